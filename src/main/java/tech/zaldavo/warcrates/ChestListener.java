/*
 * Turns left- or right-clicks on active crate chests into crate finds while the plugin's event is
 * running. Each counted click cancels the interaction and drops the chest from the active set. It
 * optionally launches a firework, rolls each configured command against its chance, gives the
 * first configured item stack when nothing else was given, removes the chest and announces the
 * find. When no active crates remain it asks the plugin to stop the event, and an interaction
 * after the event is inactive unregisters this listener.
 */
package tech.zaldavo.warcrates;

import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class ChestListener implements Listener
{
	private WarCrates plugin;
	/**
	 * Number of crates left after the latest find; -1 means no find has been counted or the event
	 * has just ended.
	 */
	private int remain;
	private Random r;

	public ChestListener(WarCrates c) {
		this.plugin = c;
		this.remain = -1;
		this.r = new Random();
	}

	@EventHandler
	public void onClickChest(PlayerInteractEvent e)
	{
		if (this.plugin.isActive()) {
			// Only clicks on a chest whose location is in the active set count; every other
			// interaction passes through untouched.
			if (((e.getAction() == Action.RIGHT_CLICK_BLOCK) || (e.getAction() == Action.LEFT_CLICK_BLOCK)) && (e.getClickedBlock().getType() == Material.CHEST) && (this.plugin.getLoc().getActiveLocations().contains(e.getClickedBlock().getLocation()))) {
				e.setCancelled(true);
				Chest c = (Chest)e.getClickedBlock().getState();
				if (this.plugin.getLoc().getActiveLocations().contains(e.getClickedBlock().getLocation())) {
					this.plugin.getLoc().getActiveLocations().remove(e.getClickedBlock().getLocation());
				}
				// Read after the removal, so finding the last crate gives 0.
				this.remain = this.plugin.getLoc().getActiveLocations().size();
				if (this.plugin.getConf().getFireworkEnabled()) {
					Firework fw = (Firework)e.getClickedBlock().getWorld().spawnEntity(e.getClickedBlock().getLocation(), EntityType.FIREWORK);
					FireworkMeta fwm = fw.getFireworkMeta();
					FireworkEffect effect = FireworkEffect.builder().withColor(Color.YELLOW).with(this.plugin.getConf().getFireworkType()).build();
					fwm.addEffect(effect);
					// Lowest power, so the yellow burst goes off close to the chest.
					fwm.setPower(0);
					fw.setFireworkMeta(fwm);
				}
				// Counts filled slots; each dispatched command also adds one below, so chest
				// contents and commands together are capped by the configured maximum.
				int currentItems = 0;
				for (ItemStack i : c.getBlockInventory().getContents()) {
					if ((i != null) && (i.getType() != Material.AIR)) {
						currentItems++;
					}
				}
				for (String cmd : this.plugin.getCommands().keySet()) {
					if (currentItems < this.plugin.getConf().getMaxItems()) {
						double chance = this.plugin.getCommands().get(cmd);
						// nextInt(100) yields 0 to 99, so a chance of 25 passes for 25 of the 100
						// values, a 25% roll.
						int ri = this.r.nextInt(100);
						if (ri < chance) {
							System.out.println("Dispatching command...");
							// Every "@p" becomes the finder's name, and the command runs as the
							// console.
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replaceAll("@p", e.getPlayer().getName()));
							currentItems++;
						}
					}
				}
				if (currentItems == 0) {
					// Fall back to the first configured item stack only
					Iterator<ItemStack> iterator = this.plugin.getItemstacks().keySet().iterator();
					if (iterator.hasNext()) {
						ItemStack is = iterator.next();
						c.getBlockInventory().addItem(is);
					}
				}
				e.getClickedBlock().setType(Material.AIR);
				if (!this.plugin.getConf().getIntervalAnnounce()) {
					Bukkit.getServer().broadcastMessage(this.plugin.getMsg().foundCrate(e.getPlayer().getDisplayName(), this.remain));
					if (this.plugin.getConf().tEnable()) {
						for (Player op : Bukkit.getOnlinePlayers()) {
							op.sendTitle(this.plugin.getMsg().title(), this.plugin.getConf().tFound(e.getPlayer().getDisplayName()), 10, 10, 50);
						}
					}
				} else if ((this.remain % 10 == 0) || (this.remain == 5) || (this.remain == 4) || (this.remain == 3) || (this.remain == 2) || (this.remain == 1) || (this.remain == 0)) {
					// Interval mode: announce only at multiples of ten and the last five crates
					Bukkit.getServer().broadcastMessage(this.plugin.getMsg().foundCrate(e.getPlayer().getDisplayName(), this.remain));
					if (this.plugin.getConf().tEnable()) {
						for (Player op : Bukkit.getOnlinePlayers()) {
							op.sendTitle(this.plugin.getMsg().title(), this.plugin.getConf().tFound(e.getPlayer().getDisplayName()), 10, 10, 50);
						}
					}
				}
				// A remain of 0 ends the event and resets the counter for the next one.
				if (this.remain <= 0) {
					this.remain = -1;
					this.plugin.stopEvent();
				}
			}
		} else {
			// The event is over, so the listener takes itself out of interact handling.
			cancel();
		}
	}

	public void cancel() {
		PlayerInteractEvent.getHandlerList().unregister(this);
	}
}
