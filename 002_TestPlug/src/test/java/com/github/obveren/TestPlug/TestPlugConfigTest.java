/*
 * Runs every test of TestPlugTest against this module's plug-in, replacing the log check. It adds
 * tests of the config.yml the plug-in reads and saves under the temp folder: the burn_animals
 * switch and the list of worlds where burning happens.
 */
package com.github.obveren.TestPlug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** 001's tests, inherited, and tests of 002's config.yml and world list. */
class TestPlugConfigTest extends TestPlugTest {
	Path config() {
		return dir.toPath().resolve("plugins/TestPlug/config.yml");
	}

	@Test
	@Override
	void enableAndDisableAreLogged() throws Exception {
		assertEquals("[TestPlug] Loading Configuration...\n[TestPlug] Loaded!\n[TestPlug] Worlds Loaded:\n[TestPlug] world\n"
				+ "[TestPlug] Saving Configuration...\n", run("stop"));
		// Saving Configuration is logged on disable, so the worlds list from the defaults, world
		// alone, is on disk once the run returns.
		assertTrue(Files.readString(config()).contains("worlds: [world]"));
	}

	@Test
	void burnAnimalsFalseInTheConfigLeavesPlayersBurning() throws Exception {
		Files.createDirectories(config().getParent());
		// Only this key is written, so the other defaults from the jar still apply.
		Files.writeString(config(), "burn_animals: false\n");
		String out = run("join a world 0 0 0", "spawn cow world 1 0 0", "tick", "list");
		assertTrue(out.contains("a world 0 0 0 fire 99999998 health 20\ncow world 1 0 0 fire 0 health 20\n"), out);
	}

	@Test
	void burningIsOnlyInListedWorldsAndBurnWorldAddsAndRemovesOne() throws Exception {
		String out = run("join n nether 0 0 0", "spawn ghast nether 1 0 0", "tick", "list", "burn world nether", "tick 10", "list");
		assertTrue(out.contains("n nether 0 0 0 fire 0 health 20\nghast nether 1 0 0 fire 0 health 20\n"
				+ "n nether 0 0 0 fire 99999998 health 20\nghast nether 1 0 0 fire 99999998 health 20\n"), out);
		assertTrue(Files.readString(config()).contains("worlds: [world, nether]"));
		// This second run reads the saved [world, nether] from the same temp folder, and the same
		// command removes nether again.
		run("burn world nether");
		assertTrue(Files.readString(config()).contains("worlds: [world]"));
	}
}
