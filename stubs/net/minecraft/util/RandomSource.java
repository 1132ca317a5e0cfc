// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        Random random = new Random();
        return () -> random;
    }

    Random random();
    default int m_188503_(int bound) { return random().nextInt(bound); }
    default double m_188500_() { return random().nextDouble(); }
}
