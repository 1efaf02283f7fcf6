package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.zaldavo.warcrates.WarCrates;

public class Commands 
{
	
	private FileConfiguration tConfig = null;
	private File tFile = null;
	private WarCrates plugin;
	
	public Commands(WarCrates warCrates) 
	{
		plugin = warCrates;
        reloadCommandsFile();
	}
	
    /**
     * Loads only on the first call. Once tFile is set, later calls return without re-reading the
     * file, so in-memory changes stay.
     */
    public void reloadCommandsFile() 
    {
    	if (tFile == null) 
    	{
    		tFile = new File(plugin.getDataFolder(), "//commands.yml");
    		tConfig = YamlConfiguration.loadConfiguration(tFile);
    	}
    }
    
    public FileConfiguration getCommandsFile() 
    {
    	if (tConfig == null) {
    		reloadCommandsFile();
    	}
    	return tConfig;
    }
    
    /**
     * Does nothing before the file is loaded. A failed write is logged, not thrown.
     */
    public void saveCommandsFile() 
    {
    	if (tConfig == null || tFile == null) 
    	{
    	return;
    	}
    	try 
    	{
    		getCommandsFile().save(tFile);
    	} 
    	catch (Exception ex) 
    	{
    		plugin.getLogger().log(Level.SEVERE, "Could not save config to " + tFile, ex);
    	}
    }
    
}
