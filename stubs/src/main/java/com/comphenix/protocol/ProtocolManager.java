// Stand-in for ProtocolLib's ProtocolManager: a packet sent to a player is printed as that player's client gets it.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import org.bukkit.entity.Player;

public class ProtocolManager {
	public PacketContainer createPacket(PacketType type) {
		return new PacketContainer();
	}

	public void sendServerPacket(Player receiver, PacketContainer packet) {
		System.out.println(receiver.getName() + " <- " + packet.getChatComponents());
	}
}
