/*
 * Counts down to the next crate event while none is active, broadcasting warnings at fixed
 * remaining times. The reward count is fixed at construction from item stacks plus commands and
 * only gates the warnings. At zero it starts the event if enough players are online, at least one
 * location is saved and some reward exists. It then restarts the countdown either way.
 */
package tech.zaldavo.warcrates;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class StartTask extends BukkitRunnable
{
	private WarCrates plugin;
	private int seconds;
	private int items;

	public StartTask(WarCrates c)
	{
		this.plugin = c;
		this.seconds = this.plugin.getConf().getStartInterval();
		this.items = (this.plugin.getItemstacks().size() + this.plugin.getCommands().size());
	}

	public String getRemainingSeconds() {
		// Drops the leftover seconds: 3725 gives "1h 2m".
		int h = this.seconds / 3600;
		int m = this.seconds % 3600 / 60;
		return h + "h " + m + "m";
	}

	public void run()
	{
		if (!this.plugin.isActive())
			if (this.seconds > 0) {
				this.seconds -= 1;
				// Warnings need the minimum player count and at least one reward; the countdown
				// itself runs regardless.
				if ((Bukkit.getOnlinePlayers().size() >= this.plugin.getConf().getMinPlayers()) && (this.items > 0)) {
					// Each warning matches one exact second, so it is sent once per countdown.
					if (this.seconds == 300) {
						Bukkit.getServer().broadcastMessage(this.plugin.getMsg().eventStarting("5 minutes"));
					} else if (this.seconds == 120) {
						Bukkit.getServer().broadcastMessage(this.plugin.getMsg().eventStarting("2 minutes"));
					} else if (this.seconds == 60) {
						Bukkit.getServer().broadcastMessage(this.plugin.getMsg().eventStarting("1 minute"));
					} else if (this.seconds == 30) {
						Bukkit.getServer().broadcastMessage(this.plugin.getMsg().eventStarting("30 seconds"));
					} else if (this.seconds == 10)
						Bukkit.getServer().broadcastMessage(this.plugin.getMsg().eventStarting("10 seconds"));
				}
			}
			else {
				if ((Bukkit.getOnlinePlayers().size() >= this.plugin.getConf().getMinPlayers()) && (this.plugin.getLoc().getLocations().size() > 0) && (this.plugin.getItemstacks().size() > 0 || this.plugin.getCommands().size() > 0)) {
					this.plugin.startEvent();
				}
				// Reset even when the start conditions failed, so the next attempt waits a full
				// interval.
				this.seconds = this.plugin.getConf().getStartInterval();
			}
	}
}
