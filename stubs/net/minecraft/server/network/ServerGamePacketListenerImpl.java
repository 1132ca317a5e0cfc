// Stand-in for Minecraft 1.20.1, not served here.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /**
     * Logs and removes the player at once; nothing is sent.
     */
    public void m_9942_(Component reason) {
        player.m_9236_().log("disconnect " + player + ": " + reason.getString());
        player.m_146870_();
    }
}
