// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
    @Override public String toString() { return name; }
}
