/*
 * Runs whole server sessions through ServerConsole.run and checks what they print and the YAML the
 * plug-in saves in the temp folder. Each run is a new session over the same folder, so a test can
 * build state in one run, change a file with edit and let the next run load it. assertInOrder and
 * count inspect the printed text.
 */
package tech.zaldavo.warcrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.ServerConsole;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test plays console lines to the stand-in server, which loads the plug-in as a server does,
 * and reads what it prints.
 */
public class WarCratesTest
{
	/** Alice holds three diamonds at 100% in the pool, and crate locations 10 64 10 and 12 64 10. */
	private static final String[] SETUP = { "join Alice op", "Alice hold DIAMOND 3", "Alice wc additem 100", "Alice wc edit", "Alice place 10 64 10", "Alice place 12 64 10", "Alice wc edit" };

	/**
	 * JUnit gives each test a new empty folder, and all runs within one test share it.
	 */
	@TempDir
	File dir;

	/** Lines are strings, arrays of them, lines made when their turn comes, or actions run then. */
	@SuppressWarnings("unchecked")
	private String run(Object... lines) throws Exception {
		List<Object> all = new ArrayList<>();
		for (Object line : lines) {
			if (line instanceof Object[]) all.addAll(Arrays.asList((Object[]) line));
			else all.add(line);
		}
		Iterator<Object> it = all.iterator();
		BufferedReader in = new BufferedReader(new StringReader("")) {
			@Override
			public String readLine() {
				while (it.hasNext()) {
					Object line = it.next();
					// A Runnable yields no line, so it runs just after the previous line was
					// handled and the loop moves on to the next item.
					if (line instanceof Runnable) ((Runnable) line).run();
					else if (line instanceof Supplier) return ((Supplier<String>) line).get();
					else return (String) line;
				}
				// Null ends the console loop, which then disables the plug-in.
				return null;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ServerConsole.run(dir, in, new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	private String read(String name) {
		try {
			// ServerConsole names the data folder after the name in plugin.yml, so these paths
			// hold only while that name is WarCrates.
			return new String(Files.readAllBytes(new File(dir, "plugins/WarCrates/" + name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void edit(String name, String from, String to) {
		String text = read(name);
		// If a default in the file changes, the test fails here rather than running on with an
		// edit that did nothing.
		assertTrue(text.contains(from), text);
		try {
			Files.write(new File(dir, "plugins/WarCrates/" + name).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void assertInOrder(String out, String... parts) {
		int at = 0;
		for (String part : parts) {
			// Each search starts where the last match began, so a part repeated twice in a row can
			// be met by one occurrence, as the two 'must be a player' parts below could be.
			at = out.indexOf(part, at);
			assertTrue(at >= 0, "no '" + part + "' in order in:\n" + out);
		}
	}

	private static int count(String out, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts: 'a,b,'
		// split on ',' gives 3 pieces, hence 2 matches.
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enableWritesDefaultsAndRestartLoadsPoolAndLocations() throws Exception {
		// The second session must load the pool, both locations and the command from disk.
		run(SETUP, "wc addcommand 100 /say @p found it");
		assertEquals(new String(Files.readAllBytes(Paths.get(getClass().getClassLoader().getResource("config.yml").toURI())), StandardCharsets.UTF_8), read("config.yml"));
		assertTrue(read("messages.yml").contains("plugin-title"));
		String out = run("join Alice op", "wc start", "look 10 64 10", "look 12 64 10", "Alice click 10 64 10");
		assertEquals(2, count(out, "CHEST [DIAMOND x3]"), out);
		// The console runs the stored command without its slash and with @p replaced by the player
		// who opened the crate.
		assertTrue(out.contains("[Server] CONSOLE ran: say Alice found it"), out);
	}

	@Test
	public void helpAndWrongCommand() throws Exception {
		String out = run("wc", "wc foo");
		assertInOrder(out, "[Console] /wc additem <chance> - Add an item to the crate Item Pool", "[Console] :WarCrates: Invalid command! Try /wc for help.");
	}

	@Test
	public void addItemStoresTheHeldStackWithItsChance() throws Exception {
		String out = run("join Alice op", "Alice hold GOLDEN_APPLE 2 DURABILITY:3", "Alice wc additem -30", "Alice wc additem 0", "Alice hold STONE", "Alice wc additem 0", "Alice hold DIAMOND", "Alice wc additem 150", (Runnable) () -> Bukkit.getServer().getPlayer("Alice").getInventory().getItemInMainHand().setDurability((short) 9),
				"Alice wc edit", "Alice place 10 64 10", "Alice wc edit", "wc start", "look 10 64 10");
		assertInOrder(out, "Added GOLDEN_APPLE to the Item Pool!", "Added DIAMOND to the Item Pool!", "10 64 10: CHEST [DIAMOND x1]");
		// The chances -30, 0 and 150 are saved as 30.0, 0.0 and 100.0: a negative chance keeps its
		// size, and one above 100 becomes 100.
		assertInOrder(read("items.yml"), "'0':", "type: GOLDEN_APPLE", "amount: 2", "durability: 0", "chance: 30.0", "- DURABILITY:3", "'1':", "chance: 0.0", "'2':", "type: STONE", "'3':", "type: DIAMOND", "chance: 100.0");
	}

	@Test
	public void addCommandRunsForTheFinder() throws Exception {
		String out = run("join Alice op", "Alice wc edit", "Alice place 10 64 10", "Alice wc edit", "wc addcommand 100 /give @p diamond 1", "wc start", "Alice click 10 64 10");
		// The stored command loses its slash and gains a trailing space, hence the two spaces
		// before 'to the'.
		assertTrue(read("commands.yml").contains("command: 'give @p diamond 1 '"), read("commands.yml"));
		assertInOrder(out, "Added give @p diamond 1  to the Item Pool!", "The event has started!", "[Server] CONSOLE ran: give Alice diamond 1");
	}

	@Test
	public void editModeAddsAndRemovesLocationsAndEndsOnLeaving() throws Exception {
		String out = run("join Alice op", "Alice hold DIAMOND 3", "Alice wc edit", "Alice inv", "Alice place 10 64 10", "Alice place 12 64 10", "Alice break 12 64 10", "Alice wc edit", "Alice inv", "look 10 64 10",
				"join Bob op", "Bob wc edit", "look 10 64 10", "Bob quit", "look 10 64 10", "join Carol op", "Carol wc edit", "Carol kick", "look 10 64 10");
		// Edit mode swaps the three diamonds for one diamond block and gives them back when it
		// ends, clearing the marker blocks; a quit or a kick ends it the same way.
		assertInOrder(out, "EDIT MODE: ON", "[Inventory] Alice: [DIAMOND_BLOCK x1]", "location added", "location added", "location removed", "EDIT MODE: OFF", "[Inventory] Alice: [DIAMOND x3]", "10 64 10: AIR",
				"[Bob] :WarCrates: Crate location EDIT MODE: ON", "10 64 10: DIAMOND_BLOCK", "10 64 10: AIR", "[Carol] :WarCrates: Crate location EDIT MODE: ON", "10 64 10: AIR");
		assertTrue(read("locations.yml").contains("x: 10.0") && !read("locations.yml").contains("x: 12.0"), read("locations.yml"));
	}

	@Test
	public void startFillsChestsByChanceUpToTheLimits() throws Exception {
		run(SETUP, "Alice hold GOLD_INGOT", "Alice wc additem 100", "Alice hold STONE", "Alice wc additem 0");
		edit("config.yml", "max-crates: -1", "max-crates: 1");
		edit("config.yml", "max-items: 5", "max-items: 1");
		String out = run("join Alice op", "wc start", "look 10 64 10", "look 12 64 10");
		assertInOrder(out, "[Broadcast] :WarCrates: The event has started!", "[Title to Alice] :WarCrates:  / A Crate Event has started!");
		// With max-crates 1 only one location gets a chest, and with max-items 1 that chest holds
		// one stack, never the STONE at 0%.
		assertEquals(1, count(out, ": CHEST ["), out);
		assertTrue(out.contains(": CHEST [DIAMOND x3]\n") || out.contains(": CHEST [GOLD_INGOT x1]\n"), out);
	}

	@Test
	public void openingCratesDropsLootAnnouncesAndTheLastEndsTheEvent() throws Exception {
		List<String> lines = new ArrayList<>(Arrays.asList("join Alice op", "Alice hold DIAMOND 3", "Alice wc additem 0", "Alice wc edit"));
		List<String> clicks = new ArrayList<>(Arrays.asList("wc start"));
		for (int x = 0; x < 7; x++) {
			lines.add("Alice place " + x + " 64 0");
			clicks.add("Alice click " + x + " 64 0");
		}
		lines.add("Alice wc edit");
		// This first session opens one crate: the click is cancelled, the contents drop and a
		// firework goes off, without a 'found a crate' title.
		String out = run(lines.toArray(), clicks.get(0), clicks.get(1));
		assertInOrder(out, "Alice's click was cancelled");
		assertTrue(out.contains("[World] DIAMOND x3 dropped at") && out.contains("[World] firework [BALL_LARGE") && !out.contains("found a crate"), out);
		out = run("join Alice op", clicks.toArray(), "wc stop");
		assertInOrder(out, "There are 5 crates remaining.", "[Title to Alice] :WarCrates:  / Alice found a crate!", "There are 1 crates remaining.", "There are 0 crates remaining.", "The event has ended.", "An event is not running!");
		// The count of 6 after the first opening is announced only once interval-announce is
		// switched off below.
		assertFalse(out.contains("There are 6 crates"), out);
		edit("config.yml", "interval-announce: true", "interval-announce: false");
		out = run("join Alice op", clicks.get(0), clicks.get(1));
		assertTrue(out.contains("There are 6 crates remaining."), out);
	}

	@Test
	public void stopEmptiesAndRemovesTheChests() throws Exception {
		String out = run(SETUP, "wc start", "wc stop", "look 10 64 10");
		assertInOrder(out, "The event has started!", "[Broadcast] :WarCrates: The event has ended.", "[Title to Alice] :WarCrates:  / The Crate Event has ended.", "10 64 10: AIR");
		assertFalse(out.contains("dropped"), out);
		// With one crate of two locations, a chest placed at the other location is left alone
		edit("config.yml", "max-crates: -1", "max-crates: 1");
		String[] other = new String[1];
		// The Runnable records the location that has no crate. The Suppliers build their lines
		// only when they are reached, after the Runnable ran, which fixed strings could not do.
		out = run("join Alice op", "wc start", (Runnable) () -> other[0] = Bukkit.getWorld("world").getBlockAt(10, 64, 10).getType() == Material.CHEST ? "12 64 10" : "10 64 10",
				"Alice hold CHEST", (Supplier<String>) () -> "Alice place " + other[0], (Supplier<String>) () -> "Alice click " + other[0], "wc stop", (Supplier<String>) () -> "look " + other[0]);
		// The look is the last line printed, because the event has already stopped and the disable
		// adds nothing; [] is the empty chest.
		assertTrue(out.endsWith(": CHEST []\n") && !out.contains("cancelled"), out);
	}

	@Test
	public void timeShowsTheCountdownLeft() throws Exception {
		// 61 s of the default 7200 s countdown leave 7139 s, printed rounded down as 1h 58m.
		assertTrue(run("wait 61", "wc time").contains("[Console] :WarCrates: An event is starting in 1h 58m!"));
	}

	@Test
	public void reloadTakesChangedConfigAndMessages() throws Exception {
		// Both files change within the session, after SETUP, so only wc reload can bring in the
		// new texts.
		String out = run(SETUP, (Runnable) () -> edit("config.yml", "event-started: '&eA Crate Event has started!'", "event-started: Go"),
				(Runnable) () -> edit("messages.yml", "Configuration reloaded", "Reloaded anew"), "wc reload", "wc start");
		assertInOrder(out, "[Console] :WarCrates: Reloaded anew", "[Title to Alice] :WarCrates:  / Go");
	}

	@Test
	public void resetEmptiesThePool() throws Exception {
		String out = run(SETUP, "wc addcommand 100 say hi", "wc reset", "wc start");
		assertInOrder(out, "The Item Pool was reset!", "You must add at least one crate item");
		assertFalse(read("items.yml").contains("DIAMOND") || read("commands.yml").contains("say hi"));
	}

	@Test
	public void donationMessageUntilTurnedOff() throws Exception {
		assertTrue(run("wc iDontWantToDonate").contains("Thank you for downloading WarCrates!"));
		assertTrue(read("config.yml").contains("no-donation: true"));
		// An empty run only enables and disables the plug-in, so the saved no-donation: true keeps
		// the message out.
		assertFalse(run().contains("Thank you for downloading WarCrates!"));
	}

	@Test
	public void countdownWarnsStartsAndStartsAgain() throws Exception {
		run(SETUP);
		edit("config.yml", "interval-start: 7200", "interval-start: 301");
		edit("config.yml", "min-players: 5", "min-players: 1");
		String out = run("wait 302", "wc time", "join Alice op", "wait 302", "wc time");
		// The first 302 s pass with nobody online and the time still reads 0h 5m, so without
		// min-players the countdown does not run down. After Alice joins, the next 302 s go
		// through every warning to the start, and a new countdown follows.
		assertInOrder(out, "in 0h 5m!", "starting in 5 minutes!", "2 minutes", "1 minute", "30 seconds", "10 seconds", "The event has started!", "in 0h 5m!");
		assertEquals(1, count(out, "starting in 5 minutes!"), out);
	}

	@Test
	public void eventEndsAfterItsInterval() throws Exception {
		run(SETUP);
		edit("config.yml", "interval-event: 300", "interval-event: 3");
		String out = run("wc start", "wait 3", "look 10 64 10", "wait 2", "look 10 64 10");
		// The chest still stands after 3 seconds, and the event has ended within 2 more.
		assertInOrder(out, "The event has started!", "10 64 10: CHEST", "The event has ended.", "10 64 10: AIR");
	}

	@Test
	public void disableStopsARunningEvent() throws Exception {
		String out = run(SETUP, "wc start");
		// The last output is the end title, printed when the session's end disables the plug-in
		// during the event.
		assertTrue(out.trim().endsWith("[Title to Alice] :WarCrates:  / The Crate Event has ended."), out);
	}

	@Test
	public void commandsRefuseWhatTheyCannotDo() throws Exception {
		String out = run("join Bob", "Bob wc additem 5", "Bob wc addcommand 5 say hi", "Bob wc reload", "Bob wc edit", "Bob wc start", "Bob wc stop", "Bob wc time", "Bob wc reset", "Bob wc iDontWantToDonate",
				"wc additem 5", "wc edit", "join Alice op", "Alice wc additem 5", "Alice wc additem", "wc addcommand 5");
		// Bob joined without op, so all nine of his commands are refused.
		assertEquals(9, count(out, "[Bob] :WarCrates: You don't have permission to do that!"), out);
		assertInOrder(out, "[Console] :WarCrates: You must be a player to do that!", "[Console] :WarCrates: You must be a player to do that!", "[Alice] Please hold something in your main hand",
				"[Alice] :WarCrates: Invalid command!", "[Console] :WarCrates: Invalid command!");
	}

	@Test
	public void startAndStopRefuseOutOfTurn() throws Exception {
		String out = run("wc start", "wc addcommand 5 say hi", "join Alice op", "Alice wc edit", "Alice place 10 64 10", "Alice wc edit", "wc reset", "wc start", "wc stop", "wc addcommand 5 say hi", "wc start", "wc start");
		// With neither locations nor items, start names the missing locations first; after the
		// reset it names the missing items.
		assertInOrder(out, "You must add at least one crate location", "You must add at least one crate item", "An event is not running!", "The event has started!", "An event is already running!");
	}

	@Test
	public void configFallsBackForUnknownFireworkAndNegativeMaxItems() throws Exception {
		List<String> lines = new ArrayList<>(Arrays.asList(SETUP));
		for (int amount = 1; amount <= 6; amount++) {
			lines.add("Alice hold STONE " + amount);
			lines.add("Alice wc additem 100");
		}
		run(lines.toArray());
		edit("config.yml", "type: BALL_LARGE", "type: NOPE");
		edit("config.yml", "max-items: 5", "max-items: -1");
		String out = run("join Alice op", "wc start", "look 10 64 10", "Alice click 10 64 10");
		assertInOrder(out, "[WARNING] [WarCrates] An error occurred loading firework data. Using default values.", "[World] firework [BALL_LARGE");
		// Seven stacks before the firework line, six of STONE plus the diamonds, are more than the
		// default max-items of 5, so a negative limit caps nothing.
		assertEquals(7, count(out.substring(0, out.indexOf("[World] firework")), " x"), out);
	}
}
