// Stand-in for a Bukkit server's start: loads the plug-in that plugin.yml names, then reads one
// console line an action (see README) until "stop" or the end of input, and disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class ServerConsole
{
	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in, "UTF-8")), System.out);
	}

	/** Runs one server session with its plugins/ folder under dir. */
	@SuppressWarnings("unchecked")
	public static void run(File dir, BufferedReader in, PrintStream out) throws Exception {
		Server server = new Server(out);
		Bukkit.setServer(server);
		Map<String, Object> description;
		try (InputStream yml = ServerConsole.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = (Map<String, Object>) new Yaml().load(yml);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, name, new File(dir, "plugins/" + name));
		for (Object command : ((Map<String, Object>) description.get("commands")).keySet()) {
			server.registerCommand(command.toString(), plugin);
		}
		PluginManager pm = server.getPluginManager();
		pm.enablePlugin(plugin);
		World world = server.getWorld("world");
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] w = line.trim().split(" +");
			try {
				if (w[0].isEmpty()) {
					continue;
				} else if (w[0].equals("join")) {
					server.join(w[1], w.length > 2 && w[2].equals("op"));
				} else if (w[0].equals("wc")) {
					server.dispatchCommand(server.getConsoleSender(), line.trim());
				} else if (w[0].equals("look")) {
					Block b = block(world, w, 1);
					server.print("[Look] " + b + ": " + b.getType() + (b.getState() instanceof Chest ? " " + stacks(((Chest) b.getState()).getBlockInventory().getContents()) : ""));
				} else if (w[0].equals("wait")) {
					server.tick(Long.parseLong(w[1]) * 20);
				} else {
					Player p = Objects.requireNonNull(server.getPlayer(w[0]));
					String action = w[1];
					if (action.equals("wc")) {
						server.dispatchCommand(p, line.trim().substring(w[0].length()).trim());
					} else if (action.equals("hold")) {
						ItemStack stack = new ItemStack(Material.valueOf(w[2]));
						for (int i = 3; i < w.length; i++) {
							String[] e = w[i].split(":");
							if (e.length == 1) stack = new ItemStack(stack.getType(), Integer.parseInt(e[0]));
							else stack.addUnsafeEnchantment(Objects.requireNonNull(Enchantment.getByName(e[0])), Integer.parseInt(e[1]));
						}
						p.getInventory().setItemInMainHand(stack);
					} else if (action.equals("place")) {
						Block b = block(world, w, 2);
						b.setType(p.getInventory().getItemInMainHand().getType());
						// The block is set before the event and stays set even if a listener
						// cancels it; Bukkit undoes a cancelled placement.
						pm.callEvent(new BlockPlaceEvent(b, p));
					} else if (action.equals("break")) {
						Block b = block(world, w, 2);
						pm.callEvent(new BlockBreakEvent(b, p));
						// The block turns to air whatever the event's outcome; in Bukkit a
						// cancelled break leaves the block standing.
						b.setType(Material.AIR);
					} else if (action.equals("click")) {
						PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(world, w, 2));
						pm.callEvent(e);
						if (e.isCancelled()) server.print("[Server] " + p.getName() + "'s click was cancelled");
					} else if (action.equals("quit") || action.equals("kick")) {
						// A kick here fires only PlayerKickEvent; Bukkit follows a kick with a
						// PlayerQuitEvent as well.
						pm.callEvent(action.equals("quit") ? new PlayerQuitEvent(p) : new PlayerKickEvent(p));
						server.leave(p);
					} else if (action.equals("inv")) {
						server.print("[Inventory] " + p.getName() + ": " + stacks(p.getInventory().getContents()) + ", armour " + stacks(p.getInventory().getArmorContents()));
					} else {
						throw new IllegalArgumentException(action);
					}
				}
			} catch (RuntimeException e) {
				out.println("Can't read the line: " + line);
			}
		}
		pm.disablePlugin(plugin);
	}

	private static Block block(World world, String[] w, int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private static String stacks(ItemStack[] contents) {
		List<ItemStack> held = new ArrayList<>(Arrays.asList(contents));
		held.removeIf(s -> s == null);
		return held.toString();
	}
}
