/*
 * Intercepts client sound playback and, when a sound's path contains "water", swaps in a new
 * SimpleSoundInstance of a fixed sound event before it plays. The handler is an instance method
 * marked @SubscribeEvent, so it runs only once an instance is registered on the Forge event bus.
 */
package com.evrovo.mod;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class MoltenClientSoundHandler {
    
    @SubscribeEvent
    public void onPlaySound(PlaySoundEvent event) {
        SoundInstance original = event.getSound();
        // Both checks guard the path read on the next line, and a null at either step leaves the
        // sound unchanged.
        if (original != null && original.m_7904_() != null) {
            // The match is a plain substring test, so any path containing "water", such as one
            // with "underwater" in it, is swapped too.
            String soundPath = original.m_7904_().m_135815_();

            // Check for water sounds by path
            if (soundPath.contains("water")) {
                // Swap water with lava ambient sound
                SimpleSoundInstance safeLavaSound = new SimpleSoundInstance(
                    SoundEvents.f_12030_, 
                    original.m_8070_(), 
                    1.0F, 
                    1.0F, 
                    RandomSource.m_216327_(),
                    original.m_7772_(), 
                    original.m_7780_(), 
                    original.m_7778_()
                );
                // The replacement plays instead of the original, with volume and pitch fixed at
                // 1.0 rather than copied from it.
                event.setSound(safeLavaSound);
            }
        }
    }
}
