/*
 * Drives the mod end to end in an in-memory server level. start loads the mod for one dist and
 * places a player at 0.5, 64, 0.5 facing +z. Each test then ticks the level and checks block
 * states, Moltens near a player, returned sound instances and the level's log, whose lines carry
 * the tick in a leading bracket. Most tests call start first, which replaces the level and player.
 * One test calls the sound handler with nothing loaded.
 */
package com.evrovo.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Each test loads the mod through the stand-in's loader, as the example does, and drives its world. */
class EvroVoTest {
    ServerLevel level;
    ServerPlayer player;

    /**
     * Loading comes first, so the mod's handlers are on the bus before the level exists. The
     * player joined at x 0.5 is the one most tests watch.
     */
    void start(Dist dist) throws Exception {
        ModLoader.load(dist);
        level = new ServerLevel();
        player = join(0.5);
    }

    /**
     * Yaw and pitch 0 make the player face +z, so "behind" lies toward -z.
     */
    ServerPlayer join(double x) {
        ServerPlayer joined = new ServerPlayer(level, "Player");
        joined.m_7678_(x, 64, 0.5, 0, 0);
        level.m_7967_(joined);
        return joined;
    }

    /**
     * Does nothing when the level is already at or past time. Otherwise it stops exactly at time.
     */
    void tickTo(long time) {
        while (level.time < time) level.tick();
    }

    List<Long> ticksOf(String text) {
        // Each matching line must start with "[tick]": "[4800] sound block.wood.break ..." yields
        // 4800, and a line without that prefix makes parseLong throw.
        return level.log.stream().filter(l -> l.contains(text)).map(l -> Long.parseLong(l.substring(1, l.indexOf(']')))).toList();
    }

    /**
     * All bounds are inclusive, so (-1, 63, -1) to (1, 63, 1) covers nine positions.
     */
    List<BlockState> states(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        List<BlockState> found = new ArrayList<>();
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) {
            BlockState state = level.m_8055_(new BlockPos(x, y, z));
            if (state.m_60713_(block)) found.add(state);
        }
        return found;
    }

    int count(Block block) {
        // The box (x and z -12 to 12, y 60 to 68) holds the platform, both trees at ±10 and the
        // corner torch at (-12, 60, 12).
        return states(block, -12, 60, -12, 12, 68, 12).size();
    }

    List<MoltenEntity> moltens(ServerPlayer near) {
        // Searches only around the given player, which lets the forty-player test tell whose visit
        // came.
        return level.m_45976_(MoltenEntity.class, near.m_20191_().m_82400_(64));
    }

    MoltenEntity molten(double z) {
        // Fails if loading did not register the type under this id. z 10.5 puts the Molten ten
        // blocks in front of the player.
        MoltenEntity molten = (MoltenEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("evrovo:the_molten")).m_20615_(level);
        molten.m_7678_(0.5, 64, z, 0, 0);
        level.m_7967_(molten);
        return molten;
    }

    static SoundInstance sound(String name) {
        // Volume 0.5, pitch 1.3, category BLOCKS and position 1, 2, 3 differ from the lava
        // results' volume and pitch of 1.0. That difference shows when the handler has built a new
        // sound.
        return new SimpleSoundInstance(SoundEvent.m_262824_(new ResourceLocation(name)), SoundSource.BLOCKS, 0.5F, 1.3F, RandomSource.m_216327_(), 1, 2, 3);
    }

    @Test
    void loadRegistersTheMoltenWithItsAttributes() throws Exception {
        // Without attributes on the type, molten would throw, so reaching the assertion shows the
        // attribute event ran.
        start(Dist.CLIENT);
        assertInstanceOf(MoltenEntity.class, molten(10));
    }

    @Test
    void waterSoundsPlayAsLavaAmbient() throws Exception {
        start(Dist.CLIENT);
        // The result is whatever the posted event holds after the handlers ran: lava ambient in
        // AMBIENT, at the same coordinates.
        SoundInstance lava = SoundEngine.play(sound("block.water.ambient"));
        assertEquals("block.lava.ambient AMBIENT at 1.00 2.00 3.00 volume 1.0 pitch 1.0", lava.toString());
    }

    @Test
    void theSoundHandlerKeepsTheCategory() {
        // Nothing is loaded here. The handler, called straight on the event, must swap the
        // underwater loop for lava ambient while keeping BLOCKS.
        PlaySoundEvent event = new PlaySoundEvent(sound("ambient.underwater.loop"));
        new MoltenClientSoundHandler().onPlaySound(event);
        assertEquals("block.lava.ambient BLOCKS at 1.00 2.00 3.00 volume 1.0 pitch 1.0", event.getSound().toString());
    }

    @Test
    void otherSoundsAndServerLoadsAreLeftAlone() throws Exception {
        start(Dist.CLIENT);
        SoundInstance step = sound("block.stone.step");
        assertSame(step, SoundEngine.play(step));
        // After the server load the water sound must come back as the same instance, so no client
        // handler from the first load may still act.
        start(Dist.DEDICATED_SERVER);
        SoundInstance water = sound("block.water.ambient");
        assertSame(water, SoundEngine.play(water));
    }

    @Test
    void aFullPlankPlatformLosesOnePlankToCoal() throws Exception {
        start(Dist.DEDICATED_SERVER);
        // A 3 by 3 platform of f_50705_ directly under the player's feet.
        level.fill(-1, 63, -1, 1, 63, 1, Blocks.f_50705_);
        tickTo(4799);
        // At 4799 all nine still stand. One tick later exactly one is f_50353_, with a single
        // break sound at the player's position.
        assertEquals(9, count(Blocks.f_50705_));
        tickTo(4800);
        assertEquals(1, count(Blocks.f_50353_));
        assertEquals(List.of(4800L), ticksOf("sound block.wood.break BLOCKS at 0.50 64.00 0.50"));
        // Eight planks and a coal block are no platform: nothing changes, and it retries each tick.
        tickTo(9700);
        assertEquals(1, count(Blocks.f_50353_));
        // Refilling overwrites the f_50353_ block, so its count falls to zero. Another one at 9701
        // shows the check still runs each tick.
        level.fill(-1, 63, -1, 1, 63, 1, Blocks.f_50705_);
        tickTo(9701);
        assertEquals(1, count(Blocks.f_50353_));
    }

    @Test
    void eightFootstepsSoundBehindThePlayer() throws Exception {
        start(Dist.DEDICATED_SERVER);
        tickTo(9700);
        // z -1.00 is 1.5 blocks behind the player, who faces +z.
        List<Long> steps = ticksOf("sound entity.zombie.step AMBIENT at 0.50 64.00 -1.00");
        assertEquals(8, steps.size());
        // The steps are 10 ticks apart: a first step at the latest tick, 9610, puts the eighth at
        // 9680, still before 9700.
        assertTrue(steps.get(0) >= 4810 && steps.get(0) <= 9610, "first step at " + steps.get(0));
        for (int i = 0; i < 8; i++) assertEquals(steps.get(0) + 10 * i, steps.get(i));
    }

    @Test
    void torchesVanishOnlyInPairs() throws Exception {
        start(Dist.DEDICATED_SERVER);
        // A lone f_50081_ must survive to 12100.
        level.fill(5, 64, 5, 5, 64, 5, Blocks.f_50081_);
        tickTo(12100);
        assertEquals(1, count(Blocks.f_50081_));
        // A second one at the box's corner makes a pair. By 12120 both are gone, each with its own
        // break sound at that tick.
        level.fill(-12, 60, 12, -12, 60, 12, Blocks.f_50081_);
        tickTo(12120);
        assertEquals(0, count(Blocks.f_50081_));
        assertEquals(List.of(12120L, 12120L), ticksOf("sound block.wood.break BLOCKS"));
    }

    @Test
    void halfTheTreesLoseTheirLeaves() throws Exception {
        start(Dist.DEDICATED_SERVER);
        // Each tree has 17 f_50050_ blocks: the 18 of the 3 by 3 by 2 crown, less the one the top
        // log replaces.
        level.tree(10, 64, 10);
        level.tree(-10, 64, -10);
        tickTo(14400);
        List<BlockState> first = states(Blocks.f_50050_, 9, 64, 9, 11, 68, 11), second = states(Blocks.f_50050_, -11, 64, -11, -9, 68, -9);
        // A total of 17 means one tree lost all its leaves and the other kept all of them with
        // f_54419_ true.
        assertEquals(17, first.size() + second.size());
        assertTrue((first.isEmpty() ? second : first).stream().allMatch(s -> s.values().get(LeavesBlock.f_54419_)));
        assertEquals(List.of(14400L), ticksOf("sound entity.zombie.break_wooden_door"));
    }

    @Test
    void aSingleTreeKeepsItsLeavesPersistent() throws Exception {
        start(Dist.DEDICATED_SERVER);
        level.tree(10, 64, 10);
        tickTo(14400);
        List<BlockState> leaves = states(Blocks.f_50050_, 9, 64, 9, 11, 68, 11);
        assertEquals(17, leaves.size());
        assertTrue(leaves.stream().allMatch(s -> s.values().get(LeavesBlock.f_54419_)));
    }

    @Test
    void theMoltenVisitsAndComesBackAfterItIsSeen() throws Exception {
        start(Dist.DEDICATED_SERVER);
        // A 71 by 71 floor at y 63 gives the Molten ground to appear on, away from the player.
        level.fill(-35, 63, -35, 35, 63, 35, Blocks.f_50069_);
        while (moltens(player).isEmpty() && level.time < 12001) level.tick();
        long spawned = level.time;
        assertTrue(spawned >= 7200 && spawned <= 12000, "spawned at " + spawned);
        assertEquals(List.of(spawned), ticksOf("sound block.lava.extinguish"));
        MoltenEntity molten = moltens(player).get(0);
        double distance = Math.hypot(molten.m_20185_() - 0.5, molten.m_20189_() - 0.5);
        // This is the horizontal distance: a Molten at (0.5, 64, 20.5) is 20 away.
        assertTrue(distance >= 18 && distance <= 30 && molten.m_20186_() == 64, "spawned at " + molten.m_20183_());
        while (!molten.removed && level.time < spawned + 20) {
            // Turning toward the Molten's eyes each tick keeps it in view until it vanishes, which
            // must happen within 20 ticks.
            player.turnTo(molten.m_20299_(1.0F));
            level.tick();
        }
        assertTrue(molten.removed);
        long gone = level.time;
        while (moltens(player).isEmpty() && level.time < gone + 12100) level.tick();
        // The next visit is timed from the vanishing tick, with 22 ticks of slack over 12000.
        assertTrue(level.time - gone >= 7200 && level.time - gone <= 12000 + 22, "came back after " + (level.time - gone));
    }

    @Test
    void aMoltenNeverLookedAtVanishesAfter80Ticks() throws Exception {
        start(Dist.DEDICATED_SERVER);
        while (moltens(player).isEmpty() && level.time < 12001) level.tick();
        MoltenEntity molten = moltens(player).get(0);
        // With no floor, the Molten appears at block (0, 64, -2), two blocks behind the player.
        assertEquals(new BlockPos(0, 64, -2), molten.m_20183_(), "no floor: two blocks behind the player");
        long spawned = level.time;
        while (!molten.removed && level.time < spawned + 400) level.tick();
        // Never looked at, it lasts exactly 80 ticks and leaves with one burst each of 50
        // squid_ink and 50 large_smoke particles.
        assertEquals(spawned + 80, level.time);
        assertEquals(1, ticksOf("particles squid_ink x50").size());
        assertEquals(1, ticksOf("particles large_smoke x50").size());
    }

    @Test
    void aMoltenLookedAtVanishesSoonOrWhenLookedAwayFrom() throws Exception {
        start(Dist.DEDICATED_SERVER);
        MoltenEntity seen = molten(10.5);
        level.tick();
        // A z component under -0.99 means it faces along -z, back toward the player.
        assertTrue(seen.m_20154_().f_82481_ < -0.99, "looks at the player");
        while (!seen.removed && level.time < 100) level.tick();
        assertTrue(level.time >= 10 && level.time <= 19, "vanished at " + level.time);
        // Exactly two particle lines have been logged, both at the vanishing tick.
        assertEquals(List.of(level.time, level.time), ticksOf("particles"));
        MoltenEntity lookedAway = molten(10.5);
        tickTo(level.time + 5);
        // Yaw 180 turns the player to face -z, away from the second Molten, which must be gone
        // after one tick.
        player.m_146922_(180);
        level.tick();
        assertTrue(lookedAway.removed);
    }

    @Test
    void theMoltenCannotBeHurt() throws Exception {
        start(Dist.DEDICATED_SERVER);
        MoltenEntity molten = molten(10.5);
        // 1000 damage far exceeds a health of 20, yet the call must report no damage and leave the
        // Molten in the level.
        assertFalse(molten.m_6469_(new DamageSource(), 1000));
        assertFalse(molten.removed);
    }

    @Test
    void theEighthRedstoneBlockKicksThePlayerAndOthersPlaceFreely() throws Exception {
        start(Dist.DEDICATED_SERVER);
        for (int x = 0; x < 8; x++) level.place(null, new BlockPos(x, 64, 4), Blocks.f_50330_);
        for (int x = 0; x < 8; x++) level.place(player, new BlockPos(x, 64, 5), Blocks.f_50330_);
        // These are the eight placements with no entity plus seven of the player's. The player's
        // eighth, at (7, 64, 5), is undone to air and the player is removed.
        assertEquals(15, count(Blocks.f_50330_));
        assertTrue(level.m_8055_(new BlockPos(7, 64, 5)).m_60795_());
        assertTrue(player.removed);
        assertEquals(1, ticksOf("disconnect Player: §4Your world has been corrupted...\n§4He is already here.").size());
    }

    @Test
    void placedRedstoneBringsTheVisitCloserAndBrokenRedstonePutsItBack() throws Exception {
        start(Dist.DEDICATED_SERVER);
        // Forty players a hundred blocks apart each place seven blocks; every second one breaks them again.
        List<ServerPlayer> players = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            players.add(join(100.5 + 100 * i));
            // Each column of seven stands 2.5 blocks along +x from its player.
            for (int y = 0; y < 7; y++) level.place(players.get(i), new BlockPos(103 + 100 * i, 64 + y, 3), Blocks.f_50330_);
            for (int y = 0; y < 7 && i % 2 == 1; y++) level.destroy(players.get(i), new BlockPos(103 + 100 * i, 64 + y, 3));
        }
        long[] visits = new long[40];
        while (level.time < 12000) {
            level.tick();
            // Zero means "no visit yet". A visit time is never zero, because tick raises time
            // before anything runs.
            for (int i = 0; i < 40; i++) if (visits[i] == 0 && !moltens(players.get(i)).isEmpty()) visits[i] = level.time;
        }
        for (int i = 0; i < 40; i++) {
            // 7200 to 12000, 2100 earlier for seven placed blocks, 300 later for each that decays before the visit.
            boolean broken = i % 2 == 1;
            // For kept blocks, 5100 is 7200 minus 2100. 10500 is 12000 minus 2100 plus 600, which
            // leaves room for two blocks to decay before the visit.
            assertTrue(visits[i] >= (broken ? 7200 : 5100) && visits[i] <= (broken ? 12000 : 10500), "player " + i + " visited at " + visits[i]);
        }
    }

    @Test
    void theOldestRedstoneBlockDecays() throws Exception {
        start(Dist.DEDICATED_SERVER);
        // Placing at 3000 makes the expected window, 7800 to 10200, fall 4800 to 7200 ticks after
        // placement.
        tickTo(3000);
        level.place(player, new BlockPos(3, 64, 3), Blocks.f_50330_);
        level.place(player, new BlockPos(4, 64, 3), Blocks.f_50330_);
        while (level.m_8055_(new BlockPos(3, 64, 3)).m_60713_(Blocks.f_50330_) && level.time < 11000) level.tick();
        assertTrue(level.time >= 7800 && level.time <= 10200, "decayed at " + level.time);
        // The block placed just after it is still present when the first has gone.
        assertTrue(level.m_8055_(new BlockPos(4, 64, 3)).m_60713_(Blocks.f_50330_));
    }
}
