// Stand-in for ProtocolLib's PacketContainer: a packet's chat components.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

public class PacketContainer {
	/**
	 * This stub takes any index, unlike ProtocolLib, whose modifier covers only the packet's own
	 * fields.
	 */
	private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>();

	public StructureModifier<WrappedChatComponent> getChatComponents() {
		return chatComponents;
	}
}
