/*
 * Swaps, on the client only, each played sound whose name contains "water" for a
 * SimpleSoundInstance of SoundEvents.f_12030_ on the ambient source, at volume 1 and pitch 1,
 * placed at the original sound's position.
 */
package com.evrovo.mod;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evrovo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {
    @SubscribeEvent
    public static void onSoundPlayed(PlaySoundEvent event) {
        // The name test is a case-sensitive substring match, and the null check guards the three
        // position reads from event.getSound() below.
        if (event.getName().contains("water") && event.getSound() != null) {
            SimpleSoundInstance lavaSound = new SimpleSoundInstance(
                SoundEvents.f_12030_,
                SoundSource.AMBIENT,
                1.0f,
                1.0f,
                RandomSource.m_216327_(),
                event.getSound().m_7772_(),
                event.getSound().m_7780_(),
                event.getSound().m_7778_()
            );
            // Only the replacement plays; the original sound instance is dropped.
            event.setSound(lavaSound);
        }
    }
}
