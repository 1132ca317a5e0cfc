// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final RandomSource random = RandomSource.m_216327_();
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes registered for " + type);
    }

    /**
     * Always returns true, with none of Minecraft's invulnerability checks.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        health -= amount;
        if (health <= 0) m_146870_();
        return true;
    }

    public RandomSource m_217043_() { return random; }

    public boolean m_142582_(Entity other) {
        Vec3 from = m_20299_(1.0F), path = other.m_20299_(1.0F).m_82546_(from);
        int steps = (int) Math.ceil(Math.sqrt(path.m_82526_(path)) * 8);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82520_(path.f_82479_ * i / steps, path.f_82480_ * i / steps, path.f_82481_ * i / steps);
            if (m_9236_().m_8055_(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).m_60815_()) return false;
        }
        return true;
    }
}
