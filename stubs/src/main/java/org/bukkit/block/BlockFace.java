package org.bukkit.block;

/** Stand-in for Bukkit's BlockFace: only the face the plug-ins use. */
public enum BlockFace {
	UP
}
