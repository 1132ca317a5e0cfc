// Stand-in for Forge 47, not served here.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

/**
 * This event keeps no original sound or sound engine, unlike Forge's event.
 */
public class PlaySoundEvent extends Event {
    private final String name;
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) {
        this.name = sound.m_7904_().m_135815_();
        this.sound = sound;
    }

    public String getName() { return name; }
    public SoundInstance getSound() { return sound; }
    public void setSound(SoundInstance sound) { this.sound = sound; }
}
