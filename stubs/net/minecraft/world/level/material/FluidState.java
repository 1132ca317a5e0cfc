// Stand-in for Minecraft 1.20.1, not served here. No block here holds a fluid, so the one state is empty.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean m_76178_() { return this == EMPTY; }
}
