package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for a Bukkit living entity: a creature with a place, fire ticks and health, that appears in its world. */
public class LivingEntity {
	private final String name;
	private final Location location;
	private int fireTicks, health = 20;

	public LivingEntity(String name, Location location) {
		this.name = name;
		this.location = location;
		location.getWorld().getLivingEntities().add(this);
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	@Override
	public String toString() {
		return name + " " + location + " fire " + fireTicks + " health " + health;
	}
}
