// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Unlike the game's class, this record has no attenuation, looping or delay settings.
 */
public record SimpleSoundInstance(SoundEvent sound, SoundSource m_8070_, float volume, float pitch, RandomSource random,
                                  double m_7772_, double m_7780_, double m_7778_) implements SoundInstance {
    @Override public ResourceLocation m_7904_() { return sound.m_11660_(); }

    @Override public String toString() {
        return String.format("%s %s at %.2f %.2f %.2f volume %.1f pitch %.1f", sound, m_8070_, m_7772_, m_7780_, m_7778_, volume, pitch);
    }
}
