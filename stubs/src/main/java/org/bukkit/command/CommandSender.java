// Stand-in for the Bukkit server API's CommandSender: a named sender with the permissions it was given.
package org.bukkit.command;

import java.util.Arrays;
import java.util.List;

public class CommandSender {
	private final String name;
	private final List<String> permissions;

	public CommandSender(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println(name + " <- " + message);
	}
}
