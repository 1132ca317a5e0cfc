// Stand-in for Minecraft 1.20.1, not served here: the example, a single-player game with the mod.
package net.minecraft;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        ServerLevel level = new ServerLevel();
        level.fill(-40, 63, -40, 40, 63, 40, Blocks.f_50069_);
        level.fill(-1, 63, -1, 1, 63, 1, Blocks.f_50705_);
        level.fill(3, 64, 3, 3, 64, 3, Blocks.f_50081_);
        level.fill(-4, 64, 2, -4, 64, 2, Blocks.f_50081_);
        level.tree(12, 64, 8);
        level.tree(-10, 64, 14);
        level.tree(9, 64, -13);
        level.tree(-15, 64, -9);
        ServerPlayer player = new ServerPlayer(level, "Player");
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        for (int x = 6; x < 9; x++) level.place(player, new BlockPos(x, 64, -6), Blocks.f_50330_);

        SoundEvent water = SoundEvent.m_262824_(new ResourceLocation("block.water.ambient"));
        SoundEngine.play(new SimpleSoundInstance(water, SoundSource.BLOCKS, 0.5F, 1.2F, RandomSource.m_216327_(), 2, 64, 5));

        for (int tick = 0; tick < 15000; tick++) {
            level.tick();
            level.m_45976_(Entity.class, player.m_20191_().m_82400_(64)).stream().filter(e -> e != player).forEach(e -> player.turnTo(e.m_20299_(1.0F)));
        }
        for (int x = -5; !player.removed; x++) level.place(player, new BlockPos(x, 64, 6), Blocks.f_50330_);
    }
}
