package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.zaldavo.warcrates.WarCrates;

/**
 * Loads only on the first call. Once tFile is set, later calls return early, so unsaved in-memory
 * edits are kept.
 */
public class Items
{
	private FileConfiguration tConfig = null;
	private File tFile = null;
	private WarCrates plugin;
	
	public Items(WarCrates warCrates)
	{
        plugin = warCrates;
        reloadItemsFile();
	}
	
    public void reloadItemsFile() 
    {
    	if (tFile == null) 
    	{
    		tFile = new File(plugin.getDataFolder(), "//items.yml");
    		tConfig = YamlConfiguration.loadConfiguration(tFile);
    	}
    }
    
    public FileConfiguration getItemsFile() 
    {
    	if (tConfig == null) 
    	{
    		reloadItemsFile();
    	}
    	return tConfig;
    }
    
    /**
     * Silently returns before the file is loaded. Save errors are logged, not thrown.
     */
    public void saveItemsFile() 
    {
    	if (tConfig == null || tFile == null) 
    	{
    	return;
    	}
    	try 
    	{
    		getItemsFile().save(tFile);
    	} 
    	catch (Exception ex) 
    	{
    		plugin.getLogger().log(Level.SEVERE, "Could not save config to " + tFile, ex);
    	}
    }
}
