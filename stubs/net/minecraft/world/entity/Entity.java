// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public boolean f_19794_, removed;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + eyeHeight(); }
    /**
     * Players get 0.85 of their height here too, about 1.53, whereas Minecraft puts a standing
     * player's eyes at 1.62.
     */
    protected float eyeHeight() { return 0.85F * type.height; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_20299_(float partialTick) { return new Vec3(x, m_20188_(), z); }
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot;
    }

    public void turnTo(Vec3 target) {
        double dx = target.f_82479_ - x, dy = target.f_82480_ - m_20188_(), dz = target.f_82481_ - z;
        yRot = (float) Math.toDegrees(Math.atan2(-dx, dz));
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    // Nothing moves on its own here, so gravity and motion are not kept.
    public void m_20242_(boolean noGravity) {}
    public void m_20256_(Vec3 deltaMovement) {}
    public void m_8119_() {}

    /**
     * Removes the entity from the level at once and sets only a flag, without the removal reason
     * Minecraft records.
     */
    public void m_146870_() {
        removed = true;
        level.remove(this);
    }

    @Override public String toString() { return type.toString(); }
}
