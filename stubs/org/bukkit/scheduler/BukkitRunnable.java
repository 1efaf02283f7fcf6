// Stand-in for the Bukkit server API: a task the server's scheduler runs as it ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
	private boolean cancelled;

	/** Runs after delay ticks, then every period ticks, 20 ticks a second. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, period);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
