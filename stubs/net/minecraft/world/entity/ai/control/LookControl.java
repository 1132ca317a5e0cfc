// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }
    /**
     * Turns at once and ignores both limits, unlike Minecraft.
     */
    public void m_24960_(Entity target, float maxYRot, float maxXRot) { mob.turnTo(target.m_20299_(1.0F)); }
}
