package org.bukkit.block;

import org.bukkit.Location;

/** Stand-in for a Bukkit block: its position and its light. */
public class Block {
	private final Location location;
	private final int sky, light;

	public Block(Location location, int sky, int light) {
		this.location = location;
		this.sky = sky;
		this.light = light;
	}

	/** UP is the only face there is: the block above. */
	public Block getRelative(BlockFace face) {
		return location.world().getBlockAt(location.x(), location.y() + 1, location.z());
	}

	public int getLightLevel() {
		return Math.max(sky, light);
	}

	public int getLightFromBlocks() {
		return light;
	}
}
