// Stand-in for ProtocolLib's ProtocolLibrary: hands out the one ProtocolManager.
package com.comphenix.protocol;

public class ProtocolLibrary {
	private static final ProtocolManager protocolManager = new ProtocolManager();

	public static ProtocolManager getProtocolManager() {
		return protocolManager;
	}
}
