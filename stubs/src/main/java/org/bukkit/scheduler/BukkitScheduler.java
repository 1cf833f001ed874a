package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler: repeating tasks run on the stand-in server's game ticks. */
public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {delay, period});
		return tasks.size();
	}

	/** Runs the tasks due at this game tick, counted from the enable: delay, delay + period, ... */
	public void runDue(long tick) {
		tasks.forEach((task, when) -> {
			if (tick >= when[0] && (tick - when[0]) % when[1] == 0) task.run();
		});
	}
}
