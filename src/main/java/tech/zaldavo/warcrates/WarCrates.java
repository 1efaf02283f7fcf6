/*
 * Runs a timed crate event: on enable it loads the config, message, location, item-pool and
 * command-pool files into memory, then starts a StartTask that ticks about once a second toward
 * the next event. The /wc command edits those pools, toggles a per-player Edit listener for
 * setting spawn points, and starts or stops events by hand. startEvent turns a shuffled set of
 * stored locations into chests filled by a per-item percentage roll and records them as active.
 * stopEvent empties and removes exactly those recorded chests. The itemstacks and cmds maps mirror
 * items.yml and commands.yml, and each add writes the file and the map together.
 */
package tech.zaldavo.warcrates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import tech.syrivo.warcrates.files.Commands;
import tech.syrivo.warcrates.files.Config;
import tech.syrivo.warcrates.files.Items;
import tech.syrivo.warcrates.files.Locations;
import tech.syrivo.warcrates.files.Messages;

public class WarCrates extends JavaPlugin {

    private Items items;
    private Commands commands;
    private Messages msg;
    private Locations loc;
    /**
     * Item pool mapping each stack to its percent chance of going into a crate. The chance is
     * capped at 100 only when it is added through additem. Keys rely on ItemStack equality, so
     * equal stacks share one entry.
     */
    private HashMap<ItemStack, Double> itemstacks;
    /**
     * Command pool keyed by the command text, so the same text added twice keeps one map entry
     * with the later chance.
     */
    private HashMap<String, Double> cmds;
    /**
     * Players currently in edit mode, each with the listener registered for them; whether a player
     * is in this map decides which way the edit subcommand toggles.
     */
    private HashMap<Player, Edit> edits;
    /**
     * True between startEvent and stopEvent; both methods check it, so a second start or a second
     * stop does nothing.
     */
    private boolean isActive;
    /**
     * Countdown timer created in onEnable; the time subcommand reads its remaining seconds from
     * it.
     */
    private StartTask task;
    private Config conf;
    /**
     * Decides which item-in-hand API getItemInHand calls.
     */
    private boolean isOldGameVersion;
    private boolean isProtocolLib;

    @Override
    public void onEnable() {
        super.onEnable();

        // Writing the default config.yml if it doesn't exist yet
        saveDefaultConfig();
        // Re-reads config.yml from disk so the values read below match the file just written or
        // already present.
        reloadConfig();

        this.isProtocolLib = this.getServer().getPluginManager().isPluginEnabled("ProtocolLib");
        // Creating Config after the ProtocolLib check, so the particle settings are read
        conf = new Config(this);

        // Initializing plugin values
        isActive = false;
        // The maps must exist before loadItems and loadCommands fill them, and the file wrappers
        // must exist before those loads read from them.
        itemstacks = new HashMap<>();
        items = new Items(this);
        commands = new Commands(this);
        msg = new Messages(this);
        loc = new Locations(this);
        cmds = new HashMap<>();
        edits = new HashMap<>();

        // Bukkit 1.7 and 1.8 only have the old item-in-hand API
        String version = Bukkit.getBukkitVersion();
        // Detected by a substring check on the Bukkit version string; for example, a version
        // containing 1.8 selects Player.getItemInHand in getItemInHand.
        if (version.contains("1.7") || version.contains("1.8")) this.isOldGameVersion = true;
        else this.isOldGameVersion = false;

        // Load items and commands currently in items.yml and commands.yml
        loadItems();
        loadCommands();

        // Send donation message
        if (conf.getDonationMessage()) {
            // Logged only while getDonationMessage reports true; the iDontWantToDonate subcommand
            // writes no-donation to config.yml.
            getLogger().log(Level.INFO, "\n" +
                    "====================================\n" +
                    "Thank you for downloading WarCrates!\n" +
                    "This plugin was created to bring crate\n" +
                    "functionality to servers everywhere, for\n" +
                    "free. If you like using WarCrates,\n" +
                    "please consider a donation to the\n" +
                    "developer. Donations show that you\n" +
                    "appreciate the plugin, and that you\n" +
                    "would like to see it maintained in\n" +
                    "the future. You can send a donation\n" +
                    "of any size by visiting the following\n" +
                    "website: https://donate.example/warcrates\n\n" +
                    "Use '/wc iDontWantToDonate' to\n" +
                    "disable this message from appearing\n" +
                    "in the future.\n" +
                    "====================================");
        }

        // Start the task counting down to the next event
        task = new StartTask(this);
        // A delay and period of 20 ticks make StartTask run about once a second, first one second
        // after enable. It is scheduled last, so both pools are already loaded when it first runs.
        task.runTaskTimer(this, 20, 20);
    }

    @Override
    public void onDisable() {
        // Removes the active chests on shutdown so crates do not stay in the world; stopEvent does
        // nothing if no event is running.
        stopEvent();
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect the pool that
     * startEvent rolls.
     */
    public HashMap<ItemStack, Double> getItemstacks() {
        return itemstacks;
    }

    public HashMap<String, Double> getCommands() {
        return cmds;
    }

    public Config getConf() {
        return conf;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isPLIB() {
        return isProtocolLib;

    }

    public HashMap<Player, Edit> getEdits() {
        return edits;
    }

    public Locations getLoc() {
        return loc;
    }

    public Messages getMsg() {
        return msg;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every wc path returns true. Any other command name returns false, so Bukkit treats it as
        // unhandled.
        if (cmd.getName().equalsIgnoreCase("wc")) {
            // No arguments prints the help list.
            if (args.length == 0) {
                sender.sendMessage("§c==§4==§c==§4==§c==§4==§c==§4== §f[§4§lWarCrates§f] §c==§4==§c==§4==§c==§4==§c==§4==");
                sender.sendMessage("§e/wc additem <chance> §7- Add an item to the crate Item Pool");
                sender.sendMessage("§e/wc addcommand <chance> <command> §7- Add a command to the Item Pool");
                sender.sendMessage("§e/wc edit §7- Add/Remove Crate spawn locations");
                sender.sendMessage("§e/wc start §7- Start an event");
                sender.sendMessage("§e/wc stop §7- Stop an event");
                sender.sendMessage("§e/wc time §7- View the time left until the next event");
                sender.sendMessage("§e/wc reload §7- Reload config.yml from file");
                sender.sendMessage("§e/wc reset §7- Reset the Item Pool, removing all items");
                sender.sendMessage("\n§5Created by §lExampleDev\n§5§ohttp://plugins.example");
                sender.sendMessage("§c==§4==§c==§4==§c==§4==§c==§4== §f[§4§lWarCrates§f] §c==§4==§c==§4==§c==§4==§c==§4==");
            } else if (args[0].equalsIgnoreCase("additem")) {
                if (sender.hasPermission("warcrates.additem")) {
                    if (args.length == 2) {
                        if ((sender instanceof Player)) {
                            ItemStack hand = getItemInHand((Player) sender);

                            if (hand.getType() != Material.AIR) {
                                // A chance that is not a number gets the usage message.
                                double chance;
                                try {
                                    chance = Double.parseDouble(args[1]);
                                } catch (NumberFormatException e) {
                                    sender.sendMessage(msg.wrongCommand());
                                    return true;
                                }
                                // Squaring and then taking the root gives the absolute value, so
                                // -30 becomes 30. Values above 100 are capped, so 150 is stored as
                                // 100, which already passes every roll in startEvent.
                                chance = Math.sqrt(chance * chance);
                                if (chance > 100) chance = 100.0;

                                // addItem reads the hand again itself rather than taking the stack
                                // checked here.
                                addItem((Player) sender, chance);
                                sender.sendMessage(msg.itemAdded(hand.getType().toString()));
                            } else {
                                sender.sendMessage("§cPlease hold something in your main hand");
                            }
                        } else {
                            sender.sendMessage(msg.mustBePlayer());
                        }
                    } else {
                        sender.sendMessage(msg.wrongCommand());
                    }
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else if (args[0].equalsIgnoreCase("addcommand")) {
                if (sender.hasPermission("warcrates.addcommand")) {
                    // The chance is args[1] and everything from args[2] on is the command, so at
                    // least three arguments are needed.
                    if (args.length >= 3) {
                        // Unlike additem, this chance is stored as typed, with no sign change or
                        // cap.
                        double chance;
                        try {
                            chance = Double.parseDouble(args[1]);
                        } catch (NumberFormatException e) {
                            sender.sendMessage(msg.wrongCommand());
                            return true;
                        }
                        String command = "";

                        // Each word is followed by a space, so /wc addcommand 50 say hi stores
                        // "say hi " with a trailing space; the leading slash is stripped from the
                        // joined text.
                        for (int i = 2; i < args.length; i++) {
                            command += args[i];
                            command += " ";
                        }

                        // Removing / from front of command if there at all
                        if (command.startsWith("/")) {
                            command = command.substring(1);
                        }

                        addCommand(command, chance);
                        sender.sendMessage(msg.commandAdded(command));

                        return true;
                    } else {
                        sender.sendMessage(msg.wrongCommand());
                    }
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("warcrates.reload")) {
                    // Only config and message values are re-read; the item and command pools stay
                    // as they are in memory.
                    conf.loadValues();
                    msg.loadValues();

                    sender.sendMessage(msg.reloaded());
                } else {
                    sender.sendMessage(msg.noPermission());
                }

            } else if (args[0].equalsIgnoreCase("edit")) {
                if (sender.hasPermission("warcrates.edit")) {
                    if (sender instanceof Player) {
                        Player p = (Player) sender;

                        // The same subcommand toggles: a player already in the map leaves edit
                        // mode, and anyone else enters it.
                        if (edits.containsKey(p)) {
                            Edit ce = edits.get(p);
                            // Ending edit mode
                            ce.endEditMode();
                            edits.remove(p);

                            p.sendMessage(msg.editModeOff());
                        } else {
                            // The Edit is registered as a listener and kept in edits so that the
                            // next toggle can find it and end edit mode.
                            Edit ce = new Edit(this, p);
                            // Starting edit mode
                            Bukkit.getPluginManager().registerEvents(ce, this);
                            edits.put(p, ce);

                            p.sendMessage(msg.editModeOn());
                        }
                    } else {
                        sender.sendMessage(msg.mustBePlayer());
                    }
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else if (args[0].equalsIgnoreCase("start")) {
                if (sender.hasPermission("warcrates.start")) {
                    // An event needs at least one stored location and at least one entry in either
                    // the item pool or the command pool.
                    if (loc.getLocations().size() > 0) {
                        if (itemstacks.size() > 0 || cmds.size() > 0) {
                            if (!isActive) {
                                startEvent();
                            } else {
                                sender.sendMessage(msg.eventAlreadyRunning());
                            }
                        } else {
                            sender.sendMessage("§cYou must add at least one crate item");
                        }
                    } else {
                        sender.sendMessage("§cYou must add at least one crate location");
                    }
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else if (args[0].equalsIgnoreCase("stop")) {
                if (sender.hasPermission("warcrates.stop")) {
                    if (isActive) {
                        stopEvent();
                    } else {
                        sender.sendMessage(msg.eventNotRunning());
                    }
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else if (args[0].equalsIgnoreCase("iDontWantToDonate")) {
                // Gated by the warcrates.start permission. It sets no-donation and saves
                // config.yml so the flag persists across restarts.
                if (sender.hasPermission("warcrates.start")) {
                    getConfig().set("no-donation", true);
                    saveConfig();

                    sender.sendMessage("The donation message has been disabled");
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else if (args[0].equalsIgnoreCase("time")) {
                if (sender.hasPermission("warcrates.time")) {
                    // Reads the remaining seconds from the StartTask started in onEnable.
                    sender.sendMessage(msg.eventStarting(task.getRemainingSeconds()));
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else if (args[0].equalsIgnoreCase("reset")) {
                if (sender.hasPermission("warcrates.reset")) {
                    // Setting a path to null removes that section, so both files lose every entry.
                    // The in-memory maps are cleared to match, so no old entry is rolled at the
                    // next event.
                    items.getItemsFile().set("items", null);
                    items.saveItemsFile();

                    itemstacks.clear();

                    commands.getCommandsFile().set("commands", null);
                    commands.saveCommandsFile();

                    cmds.clear();

                    sender.sendMessage(msg.reset());
                } else {
                    sender.sendMessage(msg.noPermission());
                }
            } else {
                sender.sendMessage(msg.wrongCommand());
            }

            return true;
        }

        return false;
    }

    public void startEvent() {
        // Guarded by isActive, so a call made while an event is running fills no crates a second
        // time.
        if (!isActive) {
            // Broadcasting start
            Bukkit.getServer().broadcastMessage(getMsg().eventStarted());
            if (getConf().tEnable()) {
                for (Player op : Bukkit.getOnlinePlayers()) {
                    // Title timings are in ticks: 10 to fade in, 10 to stay and 50 to fade out.
                    op.sendTitle(getMsg().title(), getConf().tStarted(), 10, 10, 50);
                }
            }

            // Starting event task
            EventTask et = new EventTask(this);
            // EventTask is scheduled at the same one-second rate before any chest is placed.
            et.runTaskTimer(this, 20, 20);

            isActive = true;

            // Going through crate locations, and filling them
            Random r = new Random();
            int crates = 0;

            // Randomizing Locations
            List<Location> list = loc.getLocations();
            // Shuffling with a time-seeded Random means a max-crates limit picks a different
            // subset of locations each event.
            Collections.shuffle(list, new Random(System.currentTimeMillis()));

            for (Location l : list) {
                // A max of -1 means no limit. With a max of 3 and five locations, only the first
                // three after the shuffle become crates; the rest are still iterated but skipped.
                if (crates < conf.getMaxCrates() || conf.getMaxCrates() == -1) {
                    crates++;

                    // Recorded as active before the chest is placed, because stopEvent clears only
                    // recorded locations.
                    loc.getActiveLocations().add(l);
                    // Setting crate location to be a chest
                    l.getBlock().setType(Material.CHEST);
                    // Setting the type to CHEST first makes the block state a Chest, so the cast
                    // holds.
                    Chest c = (Chest) l.getBlock().getState();

                    // Looping through items
                    for (ItemStack i : itemstacks.keySet()) {
                        if (i != null) {
                            if (c != null) {
                                // Occupied slots are recounted before each pool item, so the
                                // max-items limit includes items added earlier in this same loop.
                                int currentItems = 0;
                                for (ItemStack im : c.getBlockInventory().getContents()) {
                                    if (im != null) {
                                        if (im.getType() != Material.AIR) {
                                            // Counting items
                                            currentItems++;
                                        }
                                    }
                                }

                                // Adding item if we aren't past max items
                                if (currentItems < conf.getMaxItems()) {
                                    double chance = itemstacks.get(i);
                                    // nextInt(100) returns 0 to 99, so roll < chance passes with
                                    // chance-percent odds. A chance of 25 passes on rolls 0 to 24,
                                    // 100 always passes, and 0 never does. A chance of 12.5 passes
                                    // on 0 to 12, which is 13 of 100.
                                    int roll = r.nextInt(100);

                                    if (roll < chance) {
                                        // Each pool entry gets one roll per chest.
                                        c.getBlockInventory().addItem(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void stopEvent() {
        // Does nothing when no event is running, so onDisable after a normal stop leaves the world
        // untouched.
        if (isActive) {
            // Broadcasting end
            Bukkit.getServer().broadcastMessage(getMsg().eventEnded());
            if (getConf().tEnable()) {
                for (Player op : Bukkit.getOnlinePlayers()) {
                    op.sendTitle(getMsg().title(), getConf().tEnded(), 10, 10, 50);
                }
            }

            isActive = false;

            // Going through the locations that got a crate, and removing chests found there
            for (Location l : loc.getActiveLocations()) {
                // Only blocks that are still CHEST are emptied and removed; a location whose chest
                // was broken or replaced is left as it is.
                if (l.getBlock().getType() == Material.CHEST) {
                    Chest c = (Chest) l.getBlock().getState();
                    c.getBlockInventory().clear();
                    // Setting to air
                    l.getBlock().setType(Material.AIR);
                }
            }

            // Cleared so the next event starts with an empty active list and stopEvent cannot
            // revisit old locations.
            loc.getActiveLocations().clear();
        }
    }

    private void addItem(Player p, double chance) {
        ItemStack hand = getItemInHand(p);
        // The first free index in items.yml; an equal stack already in the pool doesn't grow the map
        int index = 0;
        while (this.items.getItemsFile().contains("items." + index)) index++;

        // Adding item
        this.items.getItemsFile().set("items." + index + ".type", hand.getType().toString());
        this.items.getItemsFile().set("items." + index + ".amount", hand.getAmount());
        this.items.getItemsFile().set("items." + index + ".durability", hand.getDurability());
        this.items.getItemsFile().set("items." + index + ".chance", chance);
        // Page text, title and author are saved only for writable and written books; loadItems
        // restores them for the same two types.
        if (hand.getType() == Material.BOOK_AND_QUILL || hand.getType() == Material.WRITTEN_BOOK) {
            this.items.getItemsFile().set("items." + index + ".pages", ((BookMeta) hand.getItemMeta()).getPages());

            if (((BookMeta) hand.getItemMeta()).hasTitle()) {
                this.items.getItemsFile().set("items." + index + ".title", ((BookMeta) hand.getItemMeta()).getTitle());
            }

            if (((BookMeta) hand.getItemMeta()).hasAuthor()) {
                this.items.getItemsFile().set("items." + index + ".author", ((BookMeta) hand.getItemMeta()).getAuthor());
            }
        }
        // Stored enchantments live in the book's meta rather than on the stack, so they are saved
        // under a separate key. Each entry has the form NAME:level, so a level-3 enchantment
        // becomes NAME:3.
        if (hand.getType() == Material.ENCHANTED_BOOK) {
            EnchantmentStorageMeta esm = (EnchantmentStorageMeta) hand.getItemMeta();
            Map<Enchantment, Integer> ench = esm.getStoredEnchants();

            List<String> entries = new ArrayList<>();
            for (Enchantment e : ench.keySet()) {
                int lvl = ench.get(e);
                entries.add(e.getName() + ":" + lvl);
            }
            this.items.getItemsFile().set("items." + index + ".storedenchantments", entries);
        }
        // Enchantments on the stack itself use the same NAME:level format, which loadItems reads
        // back by splitting on the colon.
        if (hand.getEnchantments().size() > 0) {
            Map<Enchantment, Integer> ench = hand.getEnchantments();
            List<String> entries = new ArrayList<>();
            for (Enchantment e : ench.keySet()) {
                int lvl = ench.get(e);
                entries.add(e.getName() + ":" + lvl);
            }
            this.items.getItemsFile().set("items." + index + ".enchantments", entries);
        }
        if (hand.hasItemMeta()) {
            if (hand.getItemMeta().hasLore()) {
                this.items.getItemsFile().set("items." + index + ".lore", hand.getItemMeta().getLore());
            }
            if (hand.getItemMeta().hasDisplayName()) {
                this.items.getItemsFile().set("items." + index + ".name", hand.getItemMeta().getDisplayName());
            }
        }

        // ItemStack equality decides the key, so a stack equal to one already in the pool replaces
        // its chance in memory. A copy is kept, since the held stack changes as the player uses it.
        itemstacks.put(hand.clone(), chance);

        // Saving once at the end writes every field set above in a single write.
        items.saveItemsFile();
    }

    private void addCommand(String command, double chance) {
        // Only indices 0 to 49 are tried. The first free index takes the command; if all fifty are
        // taken, nothing is stored but the file is still saved.
        for (int i = 0; i < 50; i++) {
            if (!commands.getCommandsFile().contains("commands." + i)) {
                commands.getCommandsFile().set("commands." + i + ".command", command);
                commands.getCommandsFile().set("commands." + i + ".chance", chance);

                // The map is updated only when a free index was found, which keeps it in step with
                // the file.
                cmds.put(command, chance);
                break;
            }
        }

        commands.saveCommandsFile();
    }

    private void loadItems() {
        if (items.getItemsFile().contains("items")) {
            // Every key under items is read, whatever its name, and each becomes one pool entry. A
            // later key whose stack equals an earlier one replaces that entry's chance.
            for (String key : items.getItemsFile().getConfigurationSection("items").getKeys(false)) {
                // The type name and amount build the stack; enchantments and meta are added below.
                ItemStack item = new ItemStack(Material.getMaterial(items.getItemsFile().getString("items." + key + ".type")), items.getItemsFile().getInt("items." + key + ".amount"));

                // Checking for enchantments
                if (items.getItemsFile().contains("items." + key + ".enchantments")) {
                    List<String> ench = items.getItemsFile().getStringList("items." + key + ".enchantments");
                    for (String e : ench) {
                        String type = e.split(":")[0];
                        // Each entry must hold a colon followed by an integer level. Names that
                        // Enchantment.getByName does not recognise are skipped.
                        int level = Integer.parseInt(e.split(":")[1]);
                        Enchantment enchant = Enchantment.getByName(type);

                        if (enchant != null) {
                            // Unsafe enchanting accepts levels and item types that normal
                            // enchanting rules would refuse, so saved stacks come back as they
                            // were.
                            item.addUnsafeEnchantment(enchant, level);
                        }
                    }
                }
                if (items.getItemsFile().contains("items." + key + ".storedenchantments")) {
                    List<String> ench = items.getItemsFile().getStringList("items." + key + ".storedenchantments");

                    // This cast needs the stored type to have enchantment-storage meta, which
                    // holds for entries that addItem wrote from an enchanted book.
                    EnchantmentStorageMeta esm = (EnchantmentStorageMeta) item.getItemMeta();

                    for (String e : ench) {
                        String type = e.split(":")[0];
                        int level = Integer.parseInt(e.split(":")[1]);
                        Enchantment enchant = Enchantment.getByName(type);

                        if (enchant != null) {
                            esm.addStoredEnchant(enchant, level, true);
                        }
                    }

                    item.setItemMeta(esm);
                }

                // Checking for item meta
                if (items.getItemsFile().contains("items." + key + ".name")) {
                    ItemMeta im = item.getItemMeta();
                    im.setDisplayName(items.getItemsFile().getString("items." + key + ".name"));
                    item.setItemMeta(im);
                }
                if (items.getItemsFile().contains("items." + key + ".lore")) {
                    ItemMeta im = item.getItemMeta();
                    im.setLore(items.getItemsFile().getStringList("items." + key + ".lore"));
                    item.setItemMeta(im);
                }
                if (item.getType() == Material.BOOK_AND_QUILL || item.getType() == Material.WRITTEN_BOOK) {
                    BookMeta bm = (BookMeta) item.getItemMeta();
                    bm.setPages(items.getItemsFile().getStringList("items." + key + ".pages"));
                    if (items.getItemsFile().contains("items." + key + ".title")) {
                        bm.setTitle(items.getItemsFile().getString("items." + key + ".title"));
                    }
                    if (items.getItemsFile().contains("items." + key + ".author")) {
                        bm.setAuthor(items.getItemsFile().getString("items." + key + ".author"));
                    }
                    item.setItemMeta(bm);
                }

                // Setting durability
                item.setDurability((short) items.getItemsFile().getInt("items." + key + ".durability"));

                // Durability is applied after all meta changes and narrowed to short; a missing
                // durability reads as 0. A missing chance reads as 0.0, which never passes the
                // roll in startEvent.
                itemstacks.put(item, items.getItemsFile().getDouble("items." + key + ".chance"));
            }
        }
    }

    private void loadCommands() {
        if (commands.getCommandsFile().contains("commands")) {
            // Indices are read in order from 0, and loading stops at the first missing one. If
            // only 0, 1 and 3 are present, entry 3 is not loaded.
            for (int i = 0; i < 50; i++) {
                if (commands.getCommandsFile().contains("commands." + i)) {
                    cmds.put(commands.getCommandsFile().getString("commands." + i + ".command"), commands.getCommandsFile().getDouble("commands." + i + ".chance"));
                } else {
                    break;
                }
            }
        }
    }

    // Method for getting the item in a players hand
    private ItemStack getItemInHand(Player p) {
        ItemStack hand;

        // 1.7 to 1.8
        if (isOldGameVersion) {
            // Older servers have only this single-hand method.
            hand = p.getItemInHand();
        }
        // Newer versions
        else {
            // Newer servers have two hands; the main hand is the one the additem message asks the
            // player to use.
            hand = p.getInventory().getItemInMainHand();
        }

        return hand;
    }
}
