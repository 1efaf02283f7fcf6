/*
 * Puts one player into crate-location editing: their inventory and armor are stashed and replaced
 * by a single diamond block, and every saved location is shown as a diamond block. While
 * registered, diamond blocks that player places are added to the saved locations, and breaking a
 * saved one removes it. endEditMode restores the gear, clears the markers, saves the locations and
 * unregisters the handlers. Quitting or being kicked calls it after dropping the player from the
 * plugin's edit table.
 */
package tech.zaldavo.warcrates;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Edit implements Listener
{
	private WarCrates plugin;
	private Player p;
	private ItemStack[] inv;
	private ItemStack[] arm;

	public Edit(WarCrates c, Player pl)
	{
		this.plugin = c;
		this.p = pl;
		// Snapshot taken before the clear; endEditMode writes these arrays back.
		this.inv = this.p.getInventory().getContents();
		this.arm = this.p.getInventory().getArmorContents();
		this.p.getInventory().clear();
		this.p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_BLOCK));
		for (Location l : this.plugin.getLoc().getLocations())
			l.getBlock().setType(Material.DIAMOND_BLOCK);
	}

	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent e) {
		if ((e.getPlayer().equals(this.p)) && (e.getBlock().getType() == Material.DIAMOND_BLOCK)) {
			this.plugin.getLoc().getLocations().add(e.getBlock().getLocation());
			this.p.sendMessage(this.plugin.getMsg().locAdded());
		}
	}

	@EventHandler
	public void onBreakBlock(BlockBreakEvent e) {
		if ((e.getPlayer().equals(this.p)) && (e.getBlock().getType() == Material.DIAMOND_BLOCK)) {
			// Breaking a diamond block that was never saved changes nothing and sends no message.
			if (this.plugin.getLoc().getLocations().contains(e.getBlock().getLocation())) {
				this.plugin.getLoc().getLocations().remove(e.getBlock().getLocation());
				this.p.sendMessage(this.plugin.getMsg().locRemoved());
			}
		}
	}

	@EventHandler
	public void playerLeave(PlayerQuitEvent e) {
		if (e.getPlayer().equals(this.p)) {
			this.plugin.getEdits().remove(this.p);
			endEditMode();
		}
	}

	@EventHandler
	public void playerLeave(PlayerKickEvent e) {
		if (e.getPlayer().equals(this.p)) {
			this.plugin.getEdits().remove(this.p);
			endEditMode();
		}
	}

	public void endEditMode() {
		this.p.getInventory().setContents(this.inv);
		this.p.getInventory().setArmorContents(this.arm);
		// Every saved location, including ones added this session, is turned to air.
		for (Location l : this.plugin.getLoc().getLocations()) {
			l.getBlock().setType(Material.AIR);
		}
		this.plugin.getLoc().saveLocations();
		PlayerQuitEvent.getHandlerList().unregister(this);
		PlayerKickEvent.getHandlerList().unregister(this);
		BlockPlaceEvent.getHandlerList().unregister(this);
		BlockBreakEvent.getHandlerList().unregister(this);
	}
}
