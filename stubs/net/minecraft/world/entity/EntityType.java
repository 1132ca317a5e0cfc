// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new Builder<Player>(null).m_20712_("player");
    static { PLAYER.attributes = new AttributeSupplier(); }

    private final Builder<T> builder;
    final float width, height;
    private final String id;
    /**
     * Attributes sit on the type here, while Minecraft keeps them in a separate map.
     */
    public AttributeSupplier attributes;

    private EntityType(Builder<T> builder, String id) {
        this.builder = builder; width = builder.width; height = builder.height; this.id = id;
    }

    public T m_20615_(Level level) { return builder.factory.create(this, level); }
    @Override public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored here, unlike Minecraft, which stores it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(this, id); }
    }
}
