package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** Stand-in for a Bukkit player: a living entity that is an op or not and receives messages. */
public class Player extends LivingEntity implements CommandSender {
	private final boolean op;

	public Player(String name, Location location, boolean op) {
		super(name, location);
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage("[to " + getName() + "] " + message);
	}
}
