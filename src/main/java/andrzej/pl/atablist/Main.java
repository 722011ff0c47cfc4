/*
 * Every few ticks, each online player is sent a tab-list header and footer picked at random from
 * ten configured pairs. On enable the plugin writes the default config, binds the atablist command
 * to itself, takes the ProtocolLib manager and starts a repeating synchronous task. Each run of
 * that task calls sendTabList for every online player. sendTabList colorizes and fills
 * placeholders in all ten pairs, picks one with the shared Random and sends it as a header/footer
 * packet. The reload command rereads the config, so later runs use new texts, but the period stays
 * as it was when the task was scheduled.
 */
package andrzej.pl.atablist;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.lang.reflect.InvocationTargetException;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	private ProtocolManager protocolManager;
	/**
	 * One Random serves every call, and each player gets a separate pick on each run, so players
	 * online at the same moment can see different pairs.
	 */
	private Random random = new Random();

	@Override
	public void onEnable() {
		// Writes the bundled config.yml only when no file exists yet, so edits made on the server
		// are kept.
		saveDefaultConfig();
		getCommand("atablist").setExecutor(this);
		this.protocolManager = ProtocolLibrary.getProtocolManager();
		Bukkit.getPluginManager().registerEvents(this, this);
		// Scheduled last because the task's first run, with zero delay, calls sendTabList, which
		// needs protocolManager to be set.
		this.scheduleTabListUpdates();
	}

	/**
	 * Matches a tag with exactly six hex digits such as "<#FF0000>". group() returns the whole
	 * tag, so the repeated capture group is never read.
	 */
	private final Pattern hexColorPattern = Pattern.compile("<#([A-Fa-f0-9]){6}>");

    // Replaces <#RRGGBB> tags with hex colors, then translates '&' color codes
    public String colorize(String message) {
        // The matcher is rebuilt from the new message after each replacement, because the
        // replacement changes the indices. The loop stops when no tag is left. For example,
        // "<#FF0000>Hi" gives the substring "#FF0000", which ChatColor.of turns into a colour code
        // placed before "Hi".
        for (Matcher matcher = this.hexColorPattern.matcher(message); matcher.find(); matcher = this.hexColorPattern.matcher(message)) {
            final ChatColor hexColor = ChatColor.of(matcher.group().substring(1, matcher.group().length() - 1));
            final String before = message.substring(0, matcher.start());
            final String after = message.substring(matcher.end());
            message = before + hexColor + after;
        }
        // Runs after the hex pass, so '&' codes anywhere in the text, including next to hex
        // colours, become section-sign codes.
        return org.bukkit.ChatColor.translateAlternateColorCodes('&', message);
    }

	/**
	 * The period, in ticks, is read from randomTime only once here. A later reload changes the
	 * texts but not the timing.
	 */
	private void scheduleTabListUpdates() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){@Override
		public void run() {
			for(Player all  : Bukkit.getOnlinePlayers()) {
				try {
					// A failure for one player is logged, and the loop goes on to the remaining
					// players.
					sendTabList(all);
				} catch (InvocationTargetException ex) {
					Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
				}	
			}
		}
		}, 0L, getConfig().getInt("randomTime")
				
		);
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command c, String label, String[] args) {
		// Console senders are turned away before any arguments are read.
		if(!(s instanceof Player)) {
			s.sendMessage("Command allowed use only for Player, not console!");
			return true;
		}
		if(args.length == 0) {
			s.sendMessage("§aATabList Commands:");
			s.sendMessage("§a/atl reload §7- reload conifg file");
			return true;
		}
		if(args.length == 1) {
			if(args[0].equals("reload")) {
				// The sender gets no message without the permission. The method still returns
				// true, so Bukkit shows no usage text either.
				if(s.hasPermission("atablist.reload")) {
					this.reloadSettings();
					s.sendMessage("§aReloaded complete!");
				}
				return true;
			}
		}
		// Returning false makes Bukkit print the command's usage text for any other arguments.
		return false;
	}
	
	protected void reloadSettings() {
		// The file is reread first, so saveConfig then writes back the values just loaded from
		// disk.
		this.reloadConfig();
		this.saveConfig();
	}
	
	/**
	 * All twenty strings are built on every call, even though only one pair is sent. A missing key
	 * falls back to "", which gives an empty header or footer. Colours are applied before
	 * placeholders, so colour tags in placeholder output stay unconverted.
	 */
	public void sendTabList(Player p) throws InvocationTargetException {
		String footer1 = colorize(getConfig().getString("footer", ""));
		String footer1czat = PlaceholderAPI.setPlaceholders(p, footer1);
		String header1 = colorize(getConfig().getString("header", ""));
		String header1czat = PlaceholderAPI.setPlaceholders(p, header1);

		String footer2 = colorize(getConfig().getString("footer2", "")); 
		String footer2czat = PlaceholderAPI.setPlaceholders(p, footer2);
		String header2 = colorize(getConfig().getString("header2", ""));
		String header2czat = PlaceholderAPI.setPlaceholders(p, header2);

		String footer3 = colorize(getConfig().getString("footer3", "")); 
		String footer3czat = PlaceholderAPI.setPlaceholders(p, footer3);
		String header3 = colorize(getConfig().getString("header3", ""));
		String header3czat = PlaceholderAPI.setPlaceholders(p, header3);

		String footer4 = colorize(getConfig().getString("footer4", "")); 
		String footer4czat = PlaceholderAPI.setPlaceholders(p, footer4);
		String header4 = colorize(getConfig().getString("header4", ""));
		String header4czat = PlaceholderAPI.setPlaceholders(p, header4);

		String footer5 = colorize(getConfig().getString("footer5", ""));
		String footer5czat = PlaceholderAPI.setPlaceholders(p, footer5);
		String header5 = colorize(getConfig().getString("header5", ""));
		String header5czat = PlaceholderAPI.setPlaceholders(p, header5);

		String footer6 = colorize(getConfig().getString("footer6", ""));
		String footer6czat = PlaceholderAPI.setPlaceholders(p, footer6);
		String header6 = colorize(getConfig().getString("header6", ""));
		String header6czat = PlaceholderAPI.setPlaceholders(p, header6);

		String footer7 = colorize(getConfig().getString("footer7", ""));
		String footer7czat = PlaceholderAPI.setPlaceholders(p, footer7);
		String header7 = colorize(getConfig().getString("header7", ""));
		String header7czat = PlaceholderAPI.setPlaceholders(p, header7);

		String footer8 = colorize(getConfig().getString("footer8", ""));
		String footer8czat = PlaceholderAPI.setPlaceholders(p, footer8);
		String header8 = colorize(getConfig().getString("header8", ""));
		String header8czat = PlaceholderAPI.setPlaceholders(p, header8);

		String footer9 = colorize(getConfig().getString("footer9", ""));
		String footer9czat = PlaceholderAPI.setPlaceholders(p, footer9);
		String header9 = colorize(getConfig().getString("header9", ""));
		String header9czat = PlaceholderAPI.setPlaceholders(p, header9);

		String footer10 = colorize(getConfig().getString("footer10", ""));
		String footer10czat = PlaceholderAPI.setPlaceholders(p, footer10);
		String header10 = colorize(getConfig().getString("header10", ""));
		String header10czat = PlaceholderAPI.setPlaceholders(p, header10);

		// A new packet is created for each player on each run, so one player's text never carries
		// over to another.
		final PacketContainer packet = this.protocolManager.createPacket(PacketType.Play.Server.PLAYER_LIST_HEADER_FOOTER);
		 // Pick one of the ten header/footer pairs at random
		 switch (random.nextInt(10)) {
		    // nextInt(10) returns a number from 0 to 9, and case n sends pair n+1. For example, 0
		    // sends header and footer, and 9 sends header10 and footer10. Chat component slot 0
		    // holds the header and slot 1 the footer.
		    case 0:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header1czat)).write(1, WrappedChatComponent.fromText(footer1czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 1:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header2czat)).write(1, WrappedChatComponent.fromText(footer2czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 2:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header3czat)).write(1, WrappedChatComponent.fromText(footer3czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 3:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header4czat)).write(1, WrappedChatComponent.fromText(footer4czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 4:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header5czat)).write(1, WrappedChatComponent.fromText(footer5czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 5:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header6czat)).write(1, WrappedChatComponent.fromText(footer6czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 6:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header7czat)).write(1, WrappedChatComponent.fromText(footer7czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 7:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header8czat)).write(1, WrappedChatComponent.fromText(footer8czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 8:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header9czat)).write(1, WrappedChatComponent.fromText(footer9czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    case 9:
		        packet.getChatComponents().write(0, WrappedChatComponent.fromText(header10czat)).write(1, WrappedChatComponent.fromText(footer10czat));
		        this.protocolManager.sendServerPacket(p, packet);
		        break;
		    // Never reached, since the random value is always between 0 and 9.
		    default:
		        break;
		 }
	}
}
