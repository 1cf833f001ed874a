/*
 * Unlike Bukkit's Server, which is an interface, this is a class that loads one plug-in from a jar
 * or class folder and drives it with console lines such as join, spawn, light, tick and list.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server: worlds, players and the scheduler, and a console that loads one plug-in jar
 * as a server does and reads the lines of the person who plays the server's part (see README.md).
 */
public class Server {
	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;
	private long tick;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	/** Starts the server in the current folder with the plug-in jar args[0]. */
	public static void main(String[] args) throws Exception {
		new Server(new File("."), System.out).run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Loads and enables the plug-in, runs the console lines until stop or the end of input, then disables it. */
	@SuppressWarnings("unchecked")
	public void run(File jar, BufferedReader in) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(yml);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize((String) description.get("name"), new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");) {
			String[] w = line.split(" +");
			switch (w[0]) {
				case "join" -> players.add(new Player(w[1], at(w, 2), w.length > 6 && w[6].equals("op")));
				case "spawn" -> new LivingEntity(w[1], at(w, 2));
				case "light" -> {
					Location block = at(w, 1);
					block.world().light.put(block, new int[] {Integer.parseInt(w[5]), Integer.parseInt(w[6])});
				}
				// Each tick runs the due tasks first and then only counts every burning entity's
				// fire ticks down by one; unlike Minecraft, burning here never costs health.
				case "tick" -> {
					for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--) {
						scheduler.runDue(tick++);
						for (World world : worlds.values())
							for (LivingEntity e : world.entities) if (e.getFireTicks() > 0) e.setFireTicks(e.getFireTicks() - 1);
					}
				}
				case "as" -> {
					Player player = getPlayer(w[1]);
					if (player == null) out.println("No player " + w[1] + " is online");
					else dispatch(player, line.split(" +", 3)[2]);
				}
				case "list" -> worlds.values().forEach(world -> world.entities.forEach(out::println));
				default -> dispatch(getConsoleSender(), line);
			}
		}
		plugin.onDisable();
	}

	/** The block that w[i] (world), w[i + 1], w[i + 2] and w[i + 3] (x, y, z) name; a world is made on first use. */
	private Location at(String[] w, int i) {
		World world = worlds.computeIfAbsent(w[i], World::new);
		return new Location(world, Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]), Integer.parseInt(w[i + 3]));
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" +");
		String name = words[0].toLowerCase();
		Map<String, Object> command = commands.get(name);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage((String) command.get("usage"));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public Player getPlayer(String name) {
		for (Player player : players) if (player.getName().equalsIgnoreCase(name)) return player;
		return null;
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public void broadcastMessage(String message) {
		out.println(message);
		for (Player player : players) player.sendMessage(message);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return out::println;
	}
}
