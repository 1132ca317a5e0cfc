// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", false);
    public static final Block f_50069_ = new Block("stone", true);
    public static final Block f_50705_ = new Block("oak_planks", true);
    public static final Block f_49999_ = new Block("oak_log", true);
    public static final Block f_50050_ = new LeavesBlock("oak_leaves");
    public static final Block f_50081_ = new Block("torch", false);
    public static final Block f_50353_ = new Block("coal_block", true);
    public static final Block f_50330_ = new Block("redstone_block", true);
}
