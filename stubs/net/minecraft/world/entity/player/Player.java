// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /**
     * The eye height here is fixed, while the game's player lowers it when crouching or swimming.
     */
    @Override protected float eyeHeight() { return 1.62F; }
    @Override public String toString() { return name; }
}
