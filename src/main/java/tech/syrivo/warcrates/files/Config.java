/*
 * Reads the plugin's main config into typed fields and serves them through getters. loadValues
 * rereads the file, first adds missing keys with defaults and saves them, then reads each setting
 * inside its own try block. A read that throws there falls back to a built-in default and logs a
 * warning. Particle settings are read only when plugin.isPLIB() returns true. The constructor runs
 * loadValues once, and calling it again refreshes every field from disk.
 */
package tech.syrivo.warcrates.files;

import com.comphenix.protocol.wrappers.EnumWrappers.Particle;

import java.util.logging.Level;

import org.bukkit.FireworkEffect.Type;

import tech.zaldavo.warcrates.WarCrates;

public class Config 
{
	private boolean donationMsg, intervalAnnounce;
	private int maxItems, intervalStart, duration, minPlayers, maxCrates;
	private boolean pEnable;
	private int pAmount;
	private Particle pType;
	private float xoffset, yoffset, zoffset;
	
	private boolean tEnable;
	private String tStarted, tEnded, tFound;
	
	private boolean fireworkEnabled;
	private Type fireworkType;
	
	private WarCrates plugin;
	
	public Config(WarCrates warCrates)
	{
		plugin = warCrates;
		// Writes the bundled config.yml to the data folder only when no copy exists there, so the
		// reload below has a file to read.
		plugin.saveDefaultConfig();	
		loadValues();
	}
	
	public void loadValues()
	{
		// Rereading first means a later call picks up edits made to the file since the last load.
		plugin.reloadConfig();
		
		if (!plugin.getConfig().contains("max-crates"))
		{
			plugin.getConfig().set("max-crates", -1);
			plugin.saveConfig();
		}
		
		if (!plugin.getConfig().contains("particles")) 
		{
			plugin.getConfig().set("particles.enable", true);
			plugin.getConfig().set("particles.amount", 60);
			plugin.getConfig().set("particles.type", "FLAME");
			plugin.saveConfig();
		}
		
		// This one check guards both the particle offsets and all four title keys, so a file that
		// has x-offset but no title section is not backfilled.
		if (!plugin.getConfig().contains("particles.x-offset"))
		{
			plugin.getConfig().set("particles.x-offset", 0.5F);
			plugin.getConfig().set("particles.y-offset", 10F);
			plugin.getConfig().set("particles.z-offset", 0.5F);
			plugin.getConfig().set("title.enable", true);
			plugin.getConfig().set("title.event-started", "&eA Crate Event has started!");
			plugin.getConfig().set("title.event-ended", "&eThe Crate Event has ended.");
			plugin.getConfig().set("title.crate-opened", "&c%PLAYER% &efound a crate!");
			plugin.saveConfig();
		}	
		

		try
		{
			donationMsg = !plugin.getConfig().getBoolean("no-donation");
		}
		catch (Exception e)
		{
			donationMsg = false;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		try
		{
			maxItems = plugin.getConfig().getInt("max-items");
			// Negative values become 27, so max-items: -3 yields 27, while 0 and positive values
			// are kept as read.
			if (maxItems < 0) maxItems = 27;
		}
		catch (Exception e)
		{
			maxItems = 5;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		try
		{
			intervalStart = plugin.getConfig().getInt("interval-start");
		}
		catch (Exception e)
		{
			intervalStart = 7200;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		try
		{
			duration = plugin.getConfig().getInt("interval-event");
		}
		catch (Exception e)
		{
			duration = 300;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		try
		{
			minPlayers = plugin.getConfig().getInt("min-players");
		}
		catch (Exception e)
		{
			minPlayers = 5;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		try
		{
			intervalAnnounce = plugin.getConfig().getBoolean("interval-announce");
		}
		catch (Exception e)
		{
			intervalAnnounce = true;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		
		try
		{
			fireworkEnabled = plugin.getConfig().getBoolean("firework.enabled");
			// Both values share one try. An unknown type name such as "foo" makes valueOf throw,
			// and then fireworkEnabled is also forced to true, even if the file says false.
			fireworkType = Type.valueOf(plugin.getConfig().getString("firework.type"));
		}
		catch (Exception e)
		{
			fireworkEnabled = true;
			fireworkType = Type.BALL_LARGE;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading firework data. Using default values.");
		}
		
		try
		{
			// The backfill above ensures this key is present, defaulting to -1.
			maxCrates = plugin.getConfig().getInt("max-crates");
		}
		catch (Exception e)
		{
			maxCrates = -1;
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}
		
		try
		{
			tEnable = plugin.getConfig().getBoolean("title.enable");
			// If any title string reads as null, replaceAll throws and all four title fields fall
			// back together. Each & becomes the § formatting code.
			tStarted = plugin.getConfig().getString("title.event-started").replaceAll("&", "§");
			tEnded = plugin.getConfig().getString("title.event-ended").replaceAll("&", "§");
			tFound = plugin.getConfig().getString("title.crate-opened").replaceAll("&", "§");
		}
		catch (Exception e)
		{
			tEnable = true;
			tStarted = "§eA Crate Event has started!";
			tEnded = "§eThe Crate Event has ended.";
			tFound = "§c%PLAYER% §efound a crate!";
			plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
		}		
		
		// When this is false, the particle fields keep their previous values, which on the first
		// load are false, 0, null and 0.0.
		if (plugin.isPLIB())
		{
			try
			{
				pEnable = plugin.getConfig().getBoolean("particles.enable");
				pAmount = plugin.getConfig().getInt("particles.amount");
				// Particle is ProtocolLib's wrapper enum, so the configured name must match one of
				// its constants exactly, e.g. FLAME.
				pType = Particle.valueOf(plugin.getConfig().getString("particles.type"));
				// Offsets are read as doubles and narrowed to float. The fallback values 0.5, 10
				// and 0.5 match those written by the backfill above.
				xoffset = (float) plugin.getConfig().getDouble("particles.x-offset");
				yoffset = (float) plugin.getConfig().getDouble("particles.y-offset");
				zoffset = (float) plugin.getConfig().getDouble("particles.z-offset");
			}
			catch (Exception e)
			{
				pEnable = true;
				pAmount = 60;
				pType = Particle.FLAME;
				xoffset = 0.5F;
				yoffset = 10F;
				zoffset = 0.5F;
				plugin.getLogger().log(Level.WARNING, "An error occurred loading the configuration. Using default values.");
			}
		}
	}
	
	/**
	 * True, so the donation message is shown, unless the no-donation key is set.
	 */
	public boolean getDonationMessage()
	{
		return donationMsg;
	}
	
	public int getMaxItems()
	{
		return maxItems;
	}
	
	public int getStartInterval()
	{
		return intervalStart;
	}
	
	public int getEventInterval()
	{
		return duration;
	}
	
	public int getMinPlayers()
	{
		return minPlayers;
	}
	
	public boolean getIntervalAnnounce()
	{
		return intervalAnnounce;
	}
	
	public boolean getFireworkEnabled() 
	{
		return fireworkEnabled;
	}
	
	public Type getFireworkType()
	{
		return fireworkType;
	}
	
	public int getMaxCrates()
	{
		return maxCrates;
	}
	
	public boolean pEnable()
	{
		return pEnable;
	}
	
	public int pAmount()
	{
		return pAmount;
	}
	
	public Particle pType()
	{
		return pType;
	}
	
	public float getXOffset()
	{
		return xoffset;
	}
	
	public float getYOffset()
	{
		return yoffset;
	}
	
	public float getZOffset()
	{
		return zoffset;
	}
	
	public boolean tEnable()
	{
		return tEnable;
	}
	
	public String tStarted()
	{
		return tStarted;
	}

	public String tEnded()
	{
		return tEnded;
	}
	
	/**
	 * Replaces every %PLAYER% in the stored title with the given name. The stored template itself
	 * is left unchanged for the next call.
	 */
	public String tFound(String player)
	{
		return tFound.replaceAll("%PLAYER%", player);
	}
}
