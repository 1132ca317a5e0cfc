// Stand-in for Minecraft 1.20.1, not served here. What the mod changes is printed with the tick and kept in log.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.m_216327_();
    public final List<String> log = new ArrayList<>();
    public long time;

    public void log(String line) {
        String entry = "[" + time + "] " + line;
        System.out.println(entry);
        log.add(entry);
    }

    /**
     * Always false, so code runs as on the server; Minecraft gives true client-side.
     */
    public boolean m_5776_() { return false; }
    public RandomSource m_213780_() { return random; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /**
     * Ignores flags and always returns true; Minecraft uses flags for updates and can return
     * false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        log("block " + pos + ": " + m_8055_(pos) + " -> " + state);
        set(pos, state);
        return true;
    }

    public void set(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log(String.format("sound %s %s at %.2f %.2f %.2f volume %.1f pitch %.1f", sound, source, x, y, z, volume, pitch));
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        log("add " + entity + " at " + entity.m_20183_());
        return true;
    }

    public void remove(Entity entity) {
        entities.remove(entity);
        log("remove " + entity + " at " + entity.m_20183_());
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && e.m_20191_().intersects(box)).map(type::cast).toList();
    }

    /**
     * A negative distance acts as its absolute value here; Minecraft treats it as no limit.
     */
    public Player m_45930_(Entity from, double distance) {
        Player nearest = null;
        double best = distance * distance;
        for (Entity e : entities) {
            double dx = e.m_20185_() - from.m_20185_(), dy = e.m_20186_() - from.m_20186_(), dz = e.m_20189_() - from.m_20189_();
            double squared = dx * dx + dy * dy + dz * dz;
            if (e instanceof Player player && squared < best) {
                best = squared;
                nearest = player;
            }
        }
        return nearest;
    }
}
