package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/** Stand-in for a Bukkit world: its living entities and, per block, sky and block light. */
public class World {
	private final String name;
	final List<LivingEntity> entities = new ArrayList<>();
	/** Sky light and block light of the blocks that were set; any other block has open sky by day. */
	final Map<Location, int[]> light = new HashMap<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<LivingEntity> getLivingEntities() {
		return entities;
	}

	public Block getBlockAt(int x, int y, int z) {
		Location location = new Location(this, x, y, z);
		int[] l = light.getOrDefault(location, new int[] {15, 0});
		return new Block(location, l[0], l[1]);
	}

	public void strikeLightning(Location location) {
		Bukkit.getServer().getConsoleSender().sendMessage("Lightning strikes " + location);
	}
}
