// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = new BooleanProperty("persistent");

    public LeavesBlock(String name) {
        super(name, false);
        // Forge adds distance and waterlogged properties too.
        defaultState = new BlockState(this, Map.of(f_54419_, false));
    }
}
