/*
 * Runs a per-player series of server-side scares from one tick handler, keyed by UUID in
 * playerDataMap. On each END-phase tick it increments that player's counter and checks several
 * separate deadlines in PlayerData: replacing one block of a 3x3 plank platform, removing tracked
 * Blocks.f_50330_ placements, playing footsteps behind the player, removing nearby torches,
 * stripping leaves from half the nearby trees, and a spawn-watch-remove cycle for MoltenEntity.
 * The place and break handlers edit the same PlayerData: placing f_50330_ moves the spawn deadline
 * earlier, while breaking or auto-removing it pushes the deadline later.
 */
package com.evrovo.mod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MoltenEventHandler {

    /**
     * Per-player schedule in which every next*Tick field is an absolute value of ticksPlayed; the
     * random deadlines are rolled when the object is constructed.
     */
    private static class PlayerData {
        int ticksPlayed = 0;
        int nextPlankTick = 4800;
        int nextNormalMoltenTick = generateRandomTick(7200, 12000);
        int nextRedstoneRemoveTick = generateRandomTick(4800, 7200);
        int nextFootstepTick = generateRandomTick(4800, 9600);
        boolean isPlayingFootsteps = false;
        int footstepTimer = 0;
        int nextTorchTick = 12000;
        int nextLeafTick = 14400;

        /**
         * Positions of f_50330_ blocks this player placed, oldest first, because the timed removal
         * always takes index 0.
         */
        List<BlockPos> redstoneBlocks = new ArrayList<>();

        /**
         * Phase 0 means no tracked MoltenEntity, 1 means waiting for the player to look at it, and
         * 2 means it has been looked at and is about to be removed; phaseTimer counts ticks within
         * phases 1 and 2.
         */
        int moltenPhase = 0;
        int phaseTimer = 0;
        /**
         * Counts consecutive ticks in a non-zero phase with no MoltenEntity found near the player.
         */
        int spawnGraceTicks = 0;
    }

    /**
     * A horizontal block column; equals and hashCode let it act as a HashSet key when looking up
     * trunks.
     */
    private static class Point2D {
        final int x, z;
        Point2D(int x, int z) { this.x = x; this.z = z; }
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Point2D point2D = (Point2D) o;
            return x == point2D.x && z == point2D.z;
        }
        @Override public int hashCode() { return Objects.hash(x, z); }
    }

    private static class TreeCluster {
        double centerX, centerZ;
        boolean doomed = false;
        TreeCluster(List<Point2D> trunks) {
            double sumX = 0, sumZ = 0;
            for (Point2D p : trunks) { sumX += p.x; sumZ += p.z; }
            // trunks is never empty here, because every flood-fill group contains at least its
            // seed column, so the division is defined.
            centerX = sumX / trunks.size();
            centerZ = sumZ / trunks.size();
        }
    }

    private final Map<UUID, PlayerData> playerDataMap = new HashMap<>();

    private static int generateRandomTick(int min, int max) {
        // Inclusive at both ends, so generateRandomTick(4800, 7200) can return any value from 4800
        // through 7200.
        return min + new Random().nextInt(max - min + 1);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        Player player = event.player;
        Level level = player.m_9236_();
        UUID playerId = player.m_20148_();
        playerDataMap.putIfAbsent(playerId, new PlayerData());
        PlayerData data = playerDataMap.get(playerId);
        data.ticksPlayed++;

        if (data.ticksPlayed >= data.nextPlankTick) {
            List<BlockPos> plankPlatform = getPlankPlatformUnderPlayer(level, player.m_20183_());
            // Only a full 3x3 platform counts; otherwise nextPlankTick stays in the past and the
            // check repeats every tick until the player stands on one.
            if (plankPlatform.size() == 9) {
                BlockPos targetPlank = plankPlatform.get(level.m_213780_().m_188503_(9));
                level.m_46597_(targetPlank, Blocks.f_50353_.m_49966_());
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12630_, SoundSource.BLOCKS, 0.8F, 0.5F);
                data.nextPlankTick = data.ticksPlayed + 4800;
            }
        }

        // Clears the oldest tracked position only if it still holds f_50330_, but drops it from
        // the list either way; each removal delays the next spawn by 300 ticks.
        if (!data.redstoneBlocks.isEmpty() && data.ticksPlayed >= data.nextRedstoneRemoveTick) {
            BlockPos posToRemove = data.redstoneBlocks.get(0);
            if (level.m_8055_(posToRemove).m_60713_(Blocks.f_50330_)) {
                level.m_46597_(posToRemove, Blocks.f_50016_.m_49966_());
            }
            data.redstoneBlocks.remove(0);
            data.nextNormalMoltenTick += 300;
            data.nextRedstoneRemoveTick = data.ticksPlayed + generateRandomTick(4800, 7200);
        }

        if (!data.isPlayingFootsteps && data.ticksPlayed >= data.nextFootstepTick) {
            data.isPlayingFootsteps = true;
            data.footstepTimer = 0;
        }

        if (data.isPlayingFootsteps) {
            data.footstepTimer++;
            // Fires every 10th tick over 80 ticks, giving 8 sounds, each placed 1.5 blocks against
            // the horizontal part of the look vector and at the player's height.
            if (data.footstepTimer % 10 == 0) {
                Vec3 look = player.m_20154_();
                Vec3 behind = player.m_20182_().m_82520_(-look.f_82479_ * 1.5, 0, -look.f_82481_ * 1.5);
                level.m_6263_(null, behind.f_82479_, player.m_20186_(), behind.f_82481_, SoundEvents.f_12614_, SoundSource.AMBIENT, 0.7F, 0.6F);
            }
            if (data.footstepTimer >= 80) {
                data.isPlayingFootsteps = false;
                data.nextFootstepTick = data.ticksPlayed + generateRandomTick(4800, 9600);
            }
        }

        // Once due, the scan runs only on ticks that are multiples of 20, and it acts only when it
        // finds at least two torch matches; with one torch nothing changes and the scan keeps
        // repeating.
        if (data.ticksPlayed >= data.nextTorchTick && data.ticksPlayed % 20 == 0) {
            List<BlockPos> nearbyTorches = findTorchesAroundPlayer(level, player.m_20183_(), 12);
            if (nearbyTorches.size() >= 2) {
                for (BlockPos torchPos : nearbyTorches) {
                    level.m_46597_(torchPos, Blocks.f_50016_.m_49966_());
                    level.m_6263_(null, torchPos.m_123341_(), torchPos.m_123342_(), torchPos.m_123343_(), SoundEvents.f_12630_, SoundSource.BLOCKS, 0.8F, 0.7F);
                }
                data.nextTorchTick = data.ticksPlayed + 12000;
            }
        }

        if (data.ticksPlayed >= data.nextLeafTick) {
            stripHalfTheTrees(level, player.m_20183_());
            data.nextLeafTick = data.ticksPlayed + 14400;
        }

        // Spawn cycle: phase 0 waits for nextNormalMoltenTick, and phases 1 and 2 track the first
        // MoltenEntity within 64 blocks of the player's bounding box.
        if (data.moltenPhase == 0) {
            if (data.ticksPlayed >= data.nextNormalMoltenTick) {
                spawnNormalMolten(level, player);
                data.moltenPhase = 1;
                data.phaseTimer = 0;
                data.spawnGraceTicks = 0;
            }
        } else {
            List<MoltenEntity> moltens = level.m_45976_(MoltenEntity.class, player.m_20191_().m_82400_(64.0));
            // Up to 20 empty ticks in a row are tolerated; the 21st returns to phase 0 and
            // schedules the next spawn 7200 to 12000 ticks later.
            if (moltens.isEmpty()) {
                data.spawnGraceTicks++;
                if (data.spawnGraceTicks > 20) {
                    data.moltenPhase = 0;
                    data.nextNormalMoltenTick = data.ticksPlayed + generateRandomTick(7200, 12000);
                }
            } else {
                data.spawnGraceTicks = 0;
                // When several are in range, only the first in the returned list is controlled.
                MoltenEntity molten = moltens.get(0);
                molten.m_20242_(true);
                molten.f_19794_ = true;
                molten.m_21563_().m_24960_(player, 30f, 30f);

                if (data.moltenPhase == 1) {
                    molten.m_20256_(Vec3.f_82478_);
                    data.phaseTimer++;

                    Vec3 viewVector = player.m_20252_(1.0F).m_82541_();
                    Vec3 vecToMolten = molten.m_20299_(1.0F).m_82546_(player.m_20299_(1.0F)).m_82541_();
                    // A dot product above 0.6 between the unit gaze and the unit direction to the
                    // entity's m_20299_ point (within about 53 degrees) moves the cycle to phase
                    // 2; if the entity stays unseen for 300 ticks, it is removed instead.
                    if (viewVector.m_82526_(vecToMolten) > 0.6) {
                        data.moltenPhase = 2;
                        data.phaseTimer = 0;
                    } else if (data.phaseTimer >= 300) {
                        molten.m_146870_();
                        data.moltenPhase = 0;
                        data.nextNormalMoltenTick = data.ticksPlayed + generateRandomTick(7200, 12000);
                    }
                } else if (data.moltenPhase == 2) {
                    molten.m_20256_(Vec3.f_82478_);
                    data.phaseTimer++;
                    // After 100 ticks in phase 2 the entity is removed and a new spawn is
                    // scheduled.
                    if (data.phaseTimer >= 100) {
                        molten.m_146870_();
                        data.moltenPhase = 0;
                        data.nextNormalMoltenTick = data.ticksPlayed + generateRandomTick(7200, 12000);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() == null || event.getLevel().m_5776_()) return;
        // For unknown players, getOrDefault returns a fresh PlayerData that is not stored; its
        // list is empty, so the branch below cannot run for them.
        PlayerData data = playerDataMap.getOrDefault(event.getPlayer().m_20148_(), new PlayerData());
        if (event.getState().m_60713_(Blocks.f_50330_) && data.redstoneBlocks.contains(event.getPos())) {
            data.redstoneBlocks.remove(event.getPos());
            data.nextNormalMoltenTick += 300;
            playerDataMap.put(event.getPlayer().m_20148_(), data);
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof Player) || event.getLevel().m_5776_()) return;
        Player player = (Player) event.getEntity();
        // For a player without an entry, the fresh default is kept only if an f_50330_ block is
        // placed, through the put calls below.
        PlayerData data = playerDataMap.getOrDefault(player.m_20148_(), new PlayerData());

        if (event.getState().m_60713_(Blocks.f_50330_)) {
            // Moves the spawn 300 ticks earlier but never to less than 20 ticks away: with
            // ticksPlayed at 1000 and nextNormalMoltenTick at 1100, the target of 800 gives
            // max(1020, 800) = 1020.
            int targetTick = data.nextNormalMoltenTick - 300;
            data.nextNormalMoltenTick = Math.max(data.ticksPlayed + 20, targetTick);

            // With seven positions already tracked, the eighth placement is cancelled and the list
            // is emptied. The spawn is rolled again at 7200 to 12000 ticks out, replacing the
            // clamp above, and a ServerPlayer gets a chat message.
            if (data.redstoneBlocks.size() >= 7) {
                event.setCanceled(true);
                data.nextNormalMoltenTick = data.ticksPlayed + generateRandomTick(7200, 12000);
                data.redstoneBlocks.clear();
                playerDataMap.put(player.m_20148_(), data);

                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_8906_.m_9942_(Component.m_237113_("§4Your world has been corrupted...\n§4He is already here."));
                }
                return;
            }

            data.redstoneBlocks.add(event.getPos());
            // The first tracked block starts the removal timer; later placements leave the running
            // deadline alone.
            if (data.redstoneBlocks.size() == 1) {
                data.nextRedstoneRemoveTick = data.ticksPlayed + generateRandomTick(4800, 7200);
            }
            playerDataMap.put(player.m_20148_(), data);
        }
    }

    /**
     * Scans a cylinder of radius 35 and height 33 around the player, up to 71 x 33 x 71 = 166,353
     * reads, matching block ids by the substrings log, stem and leaves.
     */
    private void stripHalfTheTrees(Level level, BlockPos playerPos) {
        Set<Point2D> trunkColumns = new HashSet<>();
        List<BlockPos> leaves = new ArrayList<>();
        int radiusH = 35, radiusV = 16;
        int radiusHSqr = radiusH * radiusH;

        for (int x = -radiusH; x <= radiusH; x++) {
            for (int y = -radiusV; y <= radiusV; y++) {
                for (int z = -radiusH; z <= radiusH; z++) {
                    if ((x * x + z * z) <= radiusHSqr) {
                        BlockPos pos = playerPos.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(pos);
                        String blockId = state.m_60734_().m_7705_(); 

                        if (blockId.contains("log") || blockId.contains("stem")) {
                            trunkColumns.add(new Point2D(pos.m_123341_(), pos.m_123343_()));
                        } else if (blockId.contains("leaves")) {
                            leaves.add(pos);
                        }
                    }
                }
            }
        }

        if (trunkColumns.isEmpty() || leaves.isEmpty()) return;

        List<TreeCluster> trees = new ArrayList<>();
        Set<Point2D> visited = new HashSet<>();

        // Group adjacent trunk columns into trees with a flood fill
        for (Point2D p : trunkColumns) {
            if (visited.contains(p)) continue;
            List<Point2D> group = new ArrayList<>();
            Queue<Point2D> queue = new LinkedList<>();
            queue.add(p); visited.add(p);

            while (!queue.isEmpty()) {
                Point2D curr = queue.poll();
                group.add(curr);
                // Neighbours include diagonals, so columns touching at a corner join one tree, and
                // each tree's centre is the mean of its columns.
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        Point2D neighbor = new Point2D(curr.x + dx, curr.z + dz);
                        if (trunkColumns.contains(neighbor) && !visited.contains(neighbor)) {
                            visited.add(neighbor);
                            queue.add(neighbor);
                        }
                    }
                }
            }
            trees.add(new TreeCluster(group));
        }

        Collections.shuffle(trees);
        // Half of the trees, rounded down, are doomed after the shuffle, so 5 trees doom 2 and a
        // single tree dooms none.
        int doomedCount = trees.size() / 2;
        for (int i = 0; i < doomedCount; i++) trees.get(i).doomed = true;

        for (BlockPos leafPos : leaves) {
            TreeCluster closestTree = null;
            double minDist = Double.MAX_VALUE;
            // Each leaf belongs to the horizontally nearest tree centre; the strict less-than
            // keeps the earlier tree in shuffled order on a tie.
            for (TreeCluster tree : trees) {
                double distSq = Math.pow(leafPos.m_123341_() - tree.centerX, 2) + Math.pow(leafPos.m_123343_() - tree.centerZ, 2);
                if (distSq < minDist) { minDist = distSq; closestTree = tree; }
            }
            if (closestTree != null) {
                // Leaves of doomed trees become the default state of Blocks.f_50016_; the others,
                // if they carry LeavesBlock.f_54419_, get it set to true with flag 2.
                if (closestTree.doomed) level.m_46597_(leafPos, Blocks.f_50016_.m_49966_());
                else {
                    BlockState state = level.m_8055_(leafPos);
                    if (state.m_61138_(LeavesBlock.f_54419_))
                        level.m_7731_(leafPos, state.m_61124_(LeavesBlock.f_54419_, true), 2);
                }
            }
        }
        level.m_6263_(null, playerPos.m_123341_(), playerPos.m_123342_(), playerPos.m_123343_(), SoundEvents.f_12601_, SoundSource.AMBIENT, 0.6F, 0.1F);
    }

    /**
     * Reads a box of (2*radius+1) by 9 by (2*radius+1); with radius 12 that is 25 x 9 x 25 = 5,625
     * positions, collecting every block whose id contains torch.
     */
    private List<BlockPos> findTorchesAroundPlayer(Level level, BlockPos playerPos, int radius) {
        List<BlockPos> torches = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -4; y <= 4; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkedPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkedPos);
                    String blockId = state.m_60734_().m_7705_(); 
                    if (blockId.contains("torch")) {
                        torches.add(checkedPos);
                    }
                }
            }
        }
        return torches;
    }

    /**
     * Checks the nine positions centred on m_7495_ of the player's block position, returning all
     * nine only if each id contains planks, and an empty list at the first miss.
     */
    private List<BlockPos> getPlankPlatformUnderPlayer(Level level, BlockPos playerPos) {
        List<BlockPos> platform = new ArrayList<>();
        BlockPos basePos = playerPos.m_7495_();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos checkedPos = basePos.m_7918_(x, 0, z);
                String blockId = level.m_8055_(checkedPos).m_60734_().m_7705_(); 
                if (!blockId.contains("planks")) {
                    return Collections.emptyList();
                }
                platform.add(checkedPos);
            }
        }
        return platform;
    }

    /**
     * If m_20615_ returns null, nothing spawns and no sound plays; the caller still enters phase 1
     * and returns to phase 0 after the grace ticks.
     */
    private void spawnNormalMolten(Level level, Player player) {
        BlockPos spawnPos = findSpawnPosition(level, player, 20, 30);
        MoltenEntity molten = EvroVo.THE_MOLTEN.get().m_20615_(level);
        if (molten != null) {
            molten.m_21530_(); 
            molten.m_20242_(true); 
            molten.f_19794_ = true; 
            molten.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_(), 0f);
            level.m_7967_(molten); 

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12031_, SoundSource.AMBIENT, 0.6F, 0.8F);
        }
    }

    private BlockPos findSpawnPosition(Level level, Player player, int minRadius, int maxRadius) {
        BlockPos spawnPos = null;
        RandomSource random = level.m_213780_();

        // Makes up to 40 random tries at a distance between minRadius and maxRadius, and the int
        // casts truncate the offsets toward zero.
        for (int i = 0; i < 40; i++) {
            double angle = random.m_188500_() * 2 * Math.PI;
            double distance = minRadius + random.m_188500_() * (maxRadius - minRadius);
            int offsetX = (int) (Math.cos(angle) * distance);
            int offsetZ = (int) (Math.sin(angle) * distance);

            int startX = player.m_20183_().m_123341_() + offsetX;
            int startZ = player.m_20183_().m_123343_() + offsetZ;
            int startY = player.m_20183_().m_123342_();

            // Checks 31 heights, from 15 below to 15 above the player, and takes the lowest that
            // passes all four tests on the block itself and the ones under and over it.
            for (int yOffset = -15; yOffset <= 15; yOffset++) {
                BlockPos pos = new BlockPos(startX, startY + yOffset, startZ);
                BlockState stateBelow = level.m_8055_(pos.m_7495_());
                BlockState stateCurrent = level.m_8055_(pos);
                BlockState stateAbove = level.m_8055_(pos.m_7494_());
                
                if (stateBelow.m_60815_() && 
                    stateBelow.m_60819_().m_76178_() && 
                    stateCurrent.m_60795_() && 
                    stateAbove.m_60795_()) {
                    spawnPos = pos;
                    break;
                }
            }
            if (spawnPos != null) break;
        }

        // Fall back to a spot just behind the player
        if (spawnPos == null) {
            Vec3 lookVec = player.m_20154_();
            Vec3 spawnVec = player.m_20182_().m_82546_(lookVec.m_82490_(2.0));
            // Uses the player's own Y without a surface search, so this spot is not checked
            // against the four tests.
            spawnPos = BlockPos.m_274561_(spawnVec.f_82479_, player.m_20186_(), spawnVec.f_82481_); 
        }

        return spawnPos;
    }
}
