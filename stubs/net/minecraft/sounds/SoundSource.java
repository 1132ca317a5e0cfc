// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, AMBIENT
}
