/*
 * A monster that refuses all damage and removes itself with a particle burst, depending on whether
 * the nearest player within 30 blocks looks at it. When m_5776_ is false, each m_8119_ call counts
 * its age, turns its head toward that player and runs isPlayerLookingAtMe. It calls disappear() in
 * three cases: the player watches it long enough, the player looks away after once watching, or no
 * one has looked at it after 80 calls.
 */
package com.evrovo.mod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MoltenEntity extends Monster {
    private int aliveTicks = 0;
    private int seenTicks = 0;
    private boolean hasBeenSeen = false;

    public MoltenEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 30.0f));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for every source and amount without calling super, so none of the base
        // damage handling runs.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) return;

        aliveTicks++;
        Player nearestPlayer = this.m_9236_().m_45930_(this, 30.0);
        if (nearestPlayer != null) {
            this.m_21563_().m_24960_(nearestPlayer, 360f, 360f);

            if (isPlayerLookingAtMe(nearestPlayer)) {
                hasBeenSeen = true;
                seenTicks++;
                // The limit is drawn again on every call, so the watching time needed before it
                // vanishes is not fixed.
                if (seenTicks >= 10 + this.m_217043_().m_188503_(10)) {
                    disappear();
                }
            } else {
                // Once it has been seen, a single call without the player's gaze removes it.
                if (hasBeenSeen) {
                    disappear();
                }
            }
        }

        // This timeout applies only if no player has ever looked at it.
        if (aliveTicks >= 80 && !hasBeenSeen) {
            disappear();
        }
    }

    private void disappear() {
        if (!this.m_9236_().m_5776_()) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            serverLevel.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 50, 0.5, 1.0, 0.5, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 50, 0.5, 1.0, 0.5, 0.05);
        }
        this.m_146870_();
    }

    private boolean isPlayerLookingAtMe(Player player) {
        if (!this.m_142582_(player)) return false;
        Vec3 viewVector = player.m_20252_(1.0F).m_82541_();
        Vec3 vectorToEntity = new Vec3(this.m_20185_() - player.m_20185_(), this.m_20188_() - player.m_20188_(), this.m_20189_() - player.m_20189_());
        vectorToEntity = vectorToEntity.m_82541_();
        // Both vectors have unit length, so this dot product is the cosine of the angle between
        // the gaze and the direction to this entity; 0.3 accepts up to about 73 degrees
        // off-centre.
        return viewVector.m_82526_(vectorToEntity) > 0.3;
    }
}
