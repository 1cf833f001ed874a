package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's Location: a block position in a world. */
public record Location(World world, int x, int y, int z) {
	public World getWorld() {
		return world;
	}

	public Block getBlock() {
		return world.getBlockAt(x, y, z);
	}

	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
