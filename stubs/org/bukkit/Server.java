// Stand-in for the Bukkit server API: a 1.12.2 server with one world, "world", whose players,
// console and scheduler are driven by ServerConsole. Everything it shows goes to one stream.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server
{
	private final PrintStream out;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<long[]> timings = new ArrayList<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private long currentTick;

	public Server(PrintStream out) {
		this.out = out;
		worlds.put("world", new World("world"));
	}

	/** Prints one line, with the colour codes left out. */
	public void print(String line) {
		out.println(line.replaceAll("§[0-9a-fk-or]", ""));
	}

	public String getBukkitVersion() {
		// A fixed version string, where Bukkit reports the version of the server actually running.
		return "1.12.2-R0.1-SNAPSHOT";
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Player join(String name, boolean op) {
		Player p = new Player(name, op, new Location(getWorld("world"), 0, 64, 0));
		players.put(name, p);
		return p;
	}

	public void leave(Player p) {
		players.remove(p.getName());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public void broadcastMessage(String message) {
		print("[Broadcast] " + message);
	}

	public void registerCommand(String name, JavaPlugin plugin) {
		commands.put(name.toLowerCase(), plugin);
	}

	/** A plug-in's command goes to its onCommand; any other is only printed as run. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		// Here such a command gives true; Bukkit, finding no command by that name, tells the
		// sender it is unknown and returns false.
		if (plugin == null) {
			print("[Server] " + sender.getName() + " ran: " + line);
			return true;
		}
		try {
			return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			plugin.getLogger().log(Level.SEVERE, "Exception executing command '" + line + "'", e);
			return true;
		}
	}

	public void schedule(BukkitRunnable task, long delay, long period) {
		tasks.add(task);
		// Every task here repeats, at least once a tick: a period of -1, which Bukkit treats as
		// run once, becomes 1.
		timings.add(new long[] { currentTick + Math.max(1, delay), Math.max(1, period) });
	}

	/** Runs the server forward, each task when it is due, in the order it was scheduled. */
	public void tick(long ticks) {
		for (long t = 0; t < ticks; t++) {
			currentTick++;
			for (int i = 0; i < tasks.size(); i++) {
				long[] timing = timings.get(i);
				if (!tasks.get(i).isCancelled() && timing[0] <= currentTick) {
					timing[0] += timing[1];
					try {
						tasks.get(i).run();
					} catch (RuntimeException e) {
						print("[SEVERE] A scheduled task threw " + e);
					}
				}
			}
			for (int i = tasks.size() - 1; i >= 0; i--) {
				if (tasks.get(i).isCancelled()) {
					tasks.remove(i);
					timings.remove(i);
				}
			}
		}
	}
}
