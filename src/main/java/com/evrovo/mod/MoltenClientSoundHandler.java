package com.evrovo.mod;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.init.SoundEvents;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-only: Forge strips this class on a dedicated server, so only client-side code may
 * reference it.
 */
@SideOnly(Side.CLIENT)
public class MoltenClientSoundHandler {
    
    @SubscribeEvent
    public void onPlaySound(PlaySoundEvent event) {
        ISound original = event.getSound();
        if (original != null && original.getSoundLocation() != null) {
            // Substring match, so any sound whose path contains "water" is replaced, not only
            // water blocks.
            String soundPath = original.getSoundLocation().getResourcePath();

            // Check for water sounds by path
            if (soundPath.contains("water")) {
                // Swap water with lava ambient sound
                PositionedSoundRecord safeLavaSound = new PositionedSoundRecord(
                    SoundEvents.BLOCK_LAVA_AMBIENT, 
                    original.getCategory(), 
                    1.0F, 
                    1.0F, 
                    original.getXPosF(), 
                    original.getYPosF(), 
                    original.getZPosF()
                );
                // The replacement keeps the original category and position but always plays at
                // volume and pitch 1.0.
                event.setResultSound(safeLavaSound);
            }
        }
    }
}
