// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Built directly, unlike Minecraft, which registers each sound event.
     */
    public static final SoundEvent f_12030_ = of("block.lava.ambient");
    public static final SoundEvent f_12031_ = of("block.lava.extinguish");
    public static final SoundEvent f_12614_ = of("entity.zombie.step");
    public static final SoundEvent f_12601_ = of("entity.zombie.break_wooden_door");
    public static final SoundEvent f_12630_ = of("block.wood.break");

    private static SoundEvent of(String path) { return SoundEvent.m_262824_(new ResourceLocation(path)); }
}
