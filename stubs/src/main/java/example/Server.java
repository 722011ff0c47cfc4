// The server's part, for trying the plug-in here: loads it from its plugin.yml, then feeds it input lines.
package example;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		Map<String, CommandSender> senders = new HashMap<>();
		senders.put("console", new CommandSender("console"));
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			String line = in.nextLine();
			String[] words = line.split(" +");
			String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
			CommandSender sender = senders.get(words[0]);
			Command command = sender != null && line.matches("\\S+ +/\\S.*") ? plugin.getCommand(words[1].substring(1)) : null;
			if (line.matches("join +\\S.*")) {
				Player player = new Player(words[1], rest);
				senders.put(words[1], player);
				Bukkit.getOnlinePlayers().add(player);
			} else if (line.matches("tick +\\d{1,9}")) {
				// Ticks pass only when a tick line is read, unlike a real Bukkit server, which
				// ticks on its own about twenty times a second.
				for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
					Bukkit.getScheduler().tick();
				}
			} else if (command != null) {
				command.execute(sender, words[1].substring(1), rest);
			} else {
				System.out.println("Not understood: " + line);
			}
		}
	}
}
