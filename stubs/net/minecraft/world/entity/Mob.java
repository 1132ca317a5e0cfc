// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // This stub registers goals on every level, while the game's Mob registers them only on a
        // server level.
        m_8099_();
    }

    protected void m_8099_() {}
    public LookControl m_21563_() { return lookControl; }
    public void m_21530_() {} // nothing despawns here
}
