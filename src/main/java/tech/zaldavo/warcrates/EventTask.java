/*
 * Runs the active crate event: the constructor registers a ChestListener, and each run counts the
 * event interval down by one while the plugin stays active. While time remains it sends particle
 * packets above active crates when isPLIB and particles are both enabled. At zero it stops the
 * event. On timeout, or once the plugin reports the event inactive, it unregisters the listener
 * and cancels itself.
 */
package tech.zaldavo.warcrates;

import com.comphenix.packetwrapper.WrapperPlayServerWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EventTask extends BukkitRunnable
{
	private WarCrates plugin;
	private int seconds;
	private ChestListener cl;

	public EventTask(WarCrates c) {
		this.plugin = c;
		this.seconds = this.plugin.getConf().getEventInterval();
		this.cl = new ChestListener(this.plugin);
		Bukkit.getPluginManager().registerEvents(this.cl, this.plugin);
	}

	public void run()
	{
		if (this.plugin.isActive()) {
			if (this.seconds > 0) {
				this.seconds -= 1;
				if ((this.plugin.isPLIB()) && (this.plugin.getConf().pEnable()))
					for (Location l : this.plugin.getLoc().getActiveLocations()) {
						WrapperPlayServerWorldParticles packet = new WrapperPlayServerWorldParticles();
						packet.setParticleType(this.plugin.getConf().pType());
						// Adding 0.5 to X and Z centres the particles over the block; Y stays at
						// the block's base.
						packet.setX(l.getBlockX() + 0.5F);
						packet.setY(l.getBlockY());
						packet.setZ(l.getBlockZ() + 0.5F);
						packet.setOffsetX(this.plugin.getConf().getXOffset());
						packet.setOffsetY(this.plugin.getConf().getYOffset());
						packet.setOffsetZ(this.plugin.getConf().getZOffset());
						packet.setNumberOfParticles(this.plugin.getConf().pAmount());
						// Only players in the same world within 30 blocks see the particles
						for (Player p : Bukkit.getOnlinePlayers())
							if ((p.getWorld().getName() == l.getWorld().getName()) && (p.getLocation().distance(l) <= 30.0D)) {
								packet.sendPacket(p);
							}
					}
			}
			else
			{
				this.plugin.stopEvent();
				this.cl.cancel();
				cancel();
			}
		} else {
			// The event ended elsewhere, so only cleanup remains.
			this.cl.cancel();
			cancel();
		}
	}
}
