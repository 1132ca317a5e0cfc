// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("squid_ink");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
}
