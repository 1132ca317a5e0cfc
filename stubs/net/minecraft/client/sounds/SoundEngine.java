// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundEngine {
    /**
     * Static and returns the event's sound, unlike Minecraft's void instance method.
     */
    public static SoundInstance play(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        System.out.println("[client] " + sound + " plays as " + event.getSound());
        return event.getSound();
    }
}
