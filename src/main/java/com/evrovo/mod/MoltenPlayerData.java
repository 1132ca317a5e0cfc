/*
 * Holds per-player counters and a last-checked block position, tied to one UUID that never
 * changes.
 */
package com.evrovo.mod;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public class MoltenPlayerData {

    private final UUID playerUUID;
    /**
     * The tick counters only rise by one or reset to zero, so callers step them each tick and
     * apply any thresholds themselves.
     */
    private int conversionTicks;
    private int lastSpawnTicks;
    /**
     * Not null at start, but setLastCheckedPos stores whatever it is given, including null.
     */
    private BlockPos lastCheckedPos;

    public MoltenPlayerData(UUID playerUUID) {
        this.playerUUID = playerUUID;
        this.conversionTicks = 0;
        this.lastSpawnTicks = 0;
        // Starts at BlockPos.ZERO rather than null.
        this.lastCheckedPos = BlockPos.f_121853_;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public int getConversionTicks() {
        return conversionTicks;
    }

    /**
     * Without a reset, the int wraps to a negative value after 2,147,483,647 increments.
     */
    public void incrementConversionTicks() {
        conversionTicks++;
    }

    public void resetConversionTicks() {
        conversionTicks = 0;
    }

    public int getLastSpawnTicks() {
        return lastSpawnTicks;
    }

    public void incrementSpawnTicks() {
        lastSpawnTicks++;
    }

    public void resetSpawnTicks() {
        lastSpawnTicks = 0;
    }

    public BlockPos getLastCheckedPos() {
        return lastCheckedPos;
    }

    public void setLastCheckedPos(BlockPos pos) {
        this.lastCheckedPos = pos;
    }
}
