/*
 * Creates one network channel named "evrovo" when the class loads and registers a single message
 * type on it.
 */
package com.evrovo.mod.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class MoltenPacketHandler {
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("evrovo");

    public static void init() {
        // Discriminator 0 identifies PacketSyncGaze, and Side.SERVER makes its handler run on the
        // server that receives it.
        INSTANCE.registerMessage(PacketSyncGaze.Handler.class, PacketSyncGaze.class, 0, Side.SERVER);
    }
}
