// Stand-in for the Bukkit server API's BukkitScheduler: runs repeating tasks as the server side calls tick().
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	// For each task: the ticks left before its next run, and its period.
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {delay, period});
		return tasks.size();
	}

	public void tick() {
		tasks.forEach((task, timing) -> {
			if (timing[0]-- == 0) {
				timing[0] = timing[1] - 1;
				task.run();
			}
		});
	}
}
