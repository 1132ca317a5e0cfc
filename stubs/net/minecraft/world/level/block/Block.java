// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final boolean occludes;
    protected BlockState defaultState = new BlockState(this, Map.of());

    public Block(String name, boolean occludes) { this.name = name; this.occludes = occludes; }
    public BlockState m_49966_() { return defaultState; }
    /**
     * The key here always uses the minecraft namespace, while the game's blocks use their own
     * registry id's namespace.
     */
    public String m_7705_() { return "block.minecraft." + name; }
    public boolean occludes() { return occludes; }
    @Override public String toString() { return name; }
}
