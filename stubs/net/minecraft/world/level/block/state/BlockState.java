// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, Map<BooleanProperty, Boolean> values) {
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_61138_(BooleanProperty property) { return values.containsKey(property); }

    /**
     * Builds a new record each call; Minecraft returns a shared cached state, compared by
     * identity.
     */
    public BlockState m_61124_(BooleanProperty property, Boolean value) {
        if (!m_61138_(property)) throw new IllegalArgumentException(block + " has no property " + property);
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean m_60815_() { return block.occludes(); }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public FluidState m_60819_() { return FluidState.EMPTY; }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
