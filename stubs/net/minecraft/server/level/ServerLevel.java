// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerLevel extends Level {
    /**
     * Logs and returns the particle count, whereas Minecraft sends packets and returns how many
     * players received them.
     */
    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        log(String.format("particles %s x%d at %.2f %.2f %.2f", type, count, x, y, z));
        return count;
    }

    /**
     * Only advances time and ticks entities. Players get just the two PlayerTickEvent phases, with
     * no level tick events.
     */
    public void tick() {
        time++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.removed) continue;
            if (entity instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            } else {
                entity.m_8119_();
            }
        }
    }

    // Places a block as an entity (null for none) and undoes a cancelled placement.
    public boolean place(Entity by, BlockPos pos, Block block) {
        BlockState old = m_8055_(pos);
        set(pos, block.m_49966_());
        boolean canceled = MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(this, pos, block.m_49966_(), by));
        if (canceled) set(pos, old);
        log(by + (canceled ? " cannot place " : " places ") + block + " at " + pos);
        return !canceled;
    }

    public boolean destroy(Player by, BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, state, by))) return false;
        set(pos, Blocks.f_50016_.m_49966_());
        log(by + " breaks " + state + " at " + pos);
        return true;
    }

    // World building for the host: a box of blocks, and a tree of four logs under two layers of leaves.
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) set(new BlockPos(x, y, z), block.m_49966_());
    }

    public void tree(int x, int y, int z) {
        fill(x - 1, y + 3, z - 1, x + 1, y + 4, z + 1, Blocks.f_50050_);
        fill(x, y, z, x, y + 3, z, Blocks.f_49999_);
    }
}
