// Stand-in of the server API, not the real server (README.md).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<Runnable>();
	/** For each task, the tick it runs next and its period. */
	private final List<long[]> times = new ArrayList<long[]>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] { tick + delay, period });
		return tasks.size();
	}

	public void tick() {
		for (int i = 0; i < tasks.size(); i++)
			if (times.get(i)[0] <= tick) {
				times.get(i)[0] += times.get(i)[1];
				tasks.get(i).run();
			}
		tick++;
	}
}
