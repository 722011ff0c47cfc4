/*
 * Enables Main once and checks its behaviour by reading captured standard output. On the classes
 * used here, a sent packet or message is printed as "name <- text". The helpers type and ticks
 * each clear old output first, so they return only the lines their own command or ticks caused.
 * The plug-in, the players, the scheduler and config.yml are static and shared by every test. The
 * reload test rewrites config.yml and reloads it, which changes what any later scheduled run
 * sends.
 */
package andrzej.pl.atablist;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Drives the plug-in through the stand-in server, in target/; players get what is printed.
class MainTest {
	static final Path config = Paths.get("plugins/ATabList/config.yml");
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static final Main main = new Main();
	static final Player steve = new Player("Steve", "atablist.reload"), alex = new Player("Alex");
	/**
	 * The config file's bytes just after enabling; the reload test builds its edited file from
	 * them.
	 */
	static byte[] written;

	@BeforeAll
	static void enable() throws Exception {
		// With no file left from an earlier run, saveDefaultConfig copies the bundled config.yml,
		// so written holds exactly what enabling produced.
		Files.deleteIfExists(config);
		main.onEnable();
		written = Files.readAllBytes(config);
		Bukkit.getOnlinePlayers().addAll(Arrays.asList(steve, alex));
		// Capture starts after enabling, so nothing printed by onEnable shows up; autoflush makes
		// each println reach out at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	static String[] printed() {
		String text = new String(out.toByteArray(), UTF_8);
		out.reset();
		// "".split("\n") gives one empty string, so empty output is turned into zero lines
		// instead.
		return text.isEmpty() ? new String[0] : text.split("\n");
	}

	static String[] type(CommandSender sender, String label, String... args) {
		printed();
		// getCommand also matches declared aliases, which is why the tests can use "atl".
		main.getCommand(label).execute(sender, label, args);
		return printed();
	}

	static String[] ticks(int count) {
		printed();
		for (int tick = 0; tick < count; tick++) {
			Bukkit.getScheduler().tick();
		}
		return printed();
	}

	@Test
	void enableWritesTheBundledConfigAndBindsTheCommand() throws Exception {
		assertArrayEquals(Files.readAllBytes(Paths.get(Main.class.getResource("/config.yml").toURI())), written);
		assertEquals(2, type(alex, "atablist").length);
	}

	@Test
	void eachRunSendsEveryPlayerOneConfiguredPairFilledForThem() {
		Set<String> pairs = new HashSet<>();
		for (Player player : new Player[] {steve, alex}) {
			for (int pair = 1; pair <= 10; pair++) {
				// Pair 1 reads header and footer; pairs 2 to 10 read header2 to header10 and
				// footer2 to footer10.
				String key = pair == 1 ? "" : "" + pair;
				// This rebuilds the printed packet: the name, " <- ", then the chat components map
				// as {0=header, 1=footer}, with %player_name% filled in after colouring.
				pairs.add((player.getName() + " <- {0=" + main.colorize(main.getConfig().getString("header" + key, "")) + ", 1="
						+ main.colorize(main.getConfig().getString("footer" + key, "")) + "}").replace("%player_name%", player.getName()));
			}
		}
		int period = main.getConfig().getInt("randomTime");
		// Ticks until the first run prints, so the loop below is in step with the period, whatever
		// the first delay is.
		while (ticks(1).length == 0) {
		}
		for (int run = 0; run < 50; run++) {
			// If randomTime were 20, 19 ticks print nothing and the 20th prints one line per
			// online player, Steve first because he was added first.
			assertEquals(0, ticks(period - 1).length);
			String[] sent = ticks(1);
			assertEquals(2, sent.length);
			assertTrue(sent[0].startsWith("Steve") && pairs.contains(sent[0]) && pairs.contains(sent[1]), String.join("\n", sent));
		}
	}

	@Test
	void colorizeTurnsHexTagsAndAmpersandCodesIntoColoursAndLeavesMalformedTags() {
		// <#00FF00> becomes §x followed by §-prefixed digits, and &c becomes §c. <#12345> has only
		// five digits, so it stays as typed.
		assertEquals("§x§0§0§F§F§0§0a§x§1§2§3§4§5§6§cb<#12345>", main.colorize("<#00FF00>a<#123456>&cb<#12345>"));
	}

	@Test
	void helpGoesToPlayersAndTheConsoleIsRefused() {
		assertArrayEquals(new String[] {"Alex <- §aATabList Commands:", "Alex <- §a/atl reload §7- reload conifg file"}, type(alex, "atl"));
		assertArrayEquals(new String[] {"console <- Command allowed use only for Player, not console!"}, type(new CommandSender("console"), "atl"));
	}

	@Test
	void reloadNeedsThePermissionAndTheNextRunShowsTheNewTexts() throws Exception {
		// Each header or footer line gets a quoted value, and $2 names the key without its number,
		// so all ten pairs become the same text.
		Files.write(config, new String(written, UTF_8).replaceAll("(?m)^((header|footer)\\d*): .*", "$1: '&aReloaded $2 %player_name%'").getBytes(UTF_8));
		// Alex lacks atablist.reload, so nothing is printed and the old texts stay in use.
		assertEquals(0, type(alex, "atl", "reload").length);
		assertFalse(String.join("\n", ticks(100)).contains("Reloaded"));
		assertArrayEquals(new String[] {"Steve <- §aReloaded complete!"}, type(steve, "atl", "reload"));
		// Expects exactly one run within these 100 ticks, with every pair now the reloaded text.
		assertArrayEquals(new String[] {"Steve <- {0=§aReloaded header Steve, 1=§aReloaded footer Steve}", "Alex <- {0=§aReloaded header Alex, 1=§aReloaded footer Alex}"}, ticks(100));
	}
}
