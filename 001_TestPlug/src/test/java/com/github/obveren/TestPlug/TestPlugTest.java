/*
 * Runs the plug-in compiled in target/classes on the server from the stubs and checks the console
 * text it prints. Each test places players and mobs under set light, advances ticks and issues
 * commands through "as" or from the console. It then reads the list of entities with their fire
 * ticks and health. Output mixes broadcast lines, "[to name]" lines for player messages and the
 * plug-in's "[TestPlug]" log lines, so the tests match exact substrings in order.
 */
package com.github.obveren.TestPlug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in's commands and sunburn, driven by the stand-in server's console lines on target/classes; 002's tests run them too. */
class TestPlugTest {
	@TempDir
	File dir;

	/**
	 * Every call builds a new Server over the same per-test temp folder, so a config.yml saved by
	 * one run is read by the next. The lines are fed as console input, and the run ends at stop or
	 * at their end, which disables the plug-in.
	 */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(dir, new PrintStream(out, true)).run(new File("target/classes"), new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}

	@Test
	void enableAndDisableAreLogged() throws Exception {
		assertEquals("[TestPlug] Your plugin has been enabled!\n[TestPlug] Your plugin has been disabled.\n", run("stop"));
	}

	@Test
	void sunlightUnderBothRulesBurnsShadeAndLampLightDoNotAndShadePutsTheFireOut() throws Exception {
		// Every entity stands at y 0 and light is set on the block above it (y 1). Each group of
		// four, players then animals, gets open sky 15, sky 14, sky 13 and then block light only.
		String out = run("join sun world 0 0 0", "join dusk world 1 0 0", "join shade world 2 0 0", "join lamp world 3 0 0",
				"spawn cow world 4 0 0", "spawn bat world 5 0 0", "spawn worm world 6 0 0", "spawn moth world 7 0 0",
				"light world 1 1 0 14 0", "light world 2 1 0 13 0", "light world 3 1 0 0 15",
				"light world 5 1 0 14 0", "light world 6 1 0 13 0", "light world 7 1 0 0 14", "tick", "list");
		// Sky 14 and up burns, while sky 13 or lamp light alone does not. 99999998 is the fire the
		// task set during the tick, less the one the server takes off after running its tasks.
		assertTrue(out.contains("sun world 0 0 0 fire 99999998 health 20\ndusk world 1 0 0 fire 99999998 health 20\n"
				+ "shade world 2 0 0 fire 0 health 20\nlamp world 3 0 0 fire 0 health 20\n"
				+ "cow world 4 0 0 fire 99999998 health 20\nbat world 5 0 0 fire 99999998 health 20\n"
				+ "worm world 6 0 0 fire 0 health 20\nmoth world 7 0 0 fire 0 health 20\n"), out);
		// Shade is added only after the first tick has lit both. A countdown alone would leave
		// about 99999988 after ten ticks, so 0 shows the plug-in put the fires out.
		out = run("join a world 0 0 0", "spawn cow world 1 0 0", "tick", "light world 0 1 0 13 0", "light world 1 1 0 13 0", "tick 10", "list");
		assertTrue(out.contains("a world 0 0 0 fire 0 health 20\ncow world 1 0 0 fire 0 health 20\n"), out);
	}

	@Test
	void burnWithNoArgumentsTurnsAllBurningOffAndOn() throws Exception {
		String out = run("join op world 0 0 0 op", "as op burn", "as op burn", "tick", "list");
		assertTrue(out.contains("SunBurn: Disabled\n[to op] SunBurn: Disabled\nSunBurn: Enabled\n"), out);
		assertTrue(out.contains("op world 0 0 0 fire 99999998"), out);
		// Here too, 0 rather than a near-full countdown shows that turning burning off also put
		// out the fires the first tick lit.
		out = run("join a world 0 0 0", "spawn cow world 1 0 0", "tick", "burn", "tick 10", "list");
		assertTrue(out.contains("SunBurn: Disabled\n[to a] SunBurn: Disabled\na world 0 0 0 fire 0 health 20\ncow world 1 0 0 fire 0 health 20\n"), out);
	}

	@Test
	void burnPlayerAndBurnAnimalToggleEachKind() throws Exception {
		String out = run("join op world 0 0 0 op", "spawn cow world 1 0 0", "tick", "burn animal", "as op burn player", "tick 10", "list",
				"burn animal", "tick 10", "list");
		assertTrue(out.contains("SunBurn: Animals Disabled\n"), out);
		assertTrue(out.contains("[to op] SunBurn: Players Disabled\nop world 0 0 0 fire 0 health 20\ncow world 1 0 0 fire 0 health 20\n"
				+ "SunBurn: Animals Enabled\n[to op] SunBurn: Animals Enabled\nop world 0 0 0 fire 0 health 20\ncow world 1 0 0 fire 99999998"), out);
	}

	@Test
	void burnNameTicksSetsAlightAndTellsTheTargetInSeconds() throws Exception {
		// Ticks are reported as seconds at 20 a second: 50 gives 2.5 and 70 gives 3.5. Op burning
		// itself gets no message, and the later burn b 70 replaces the 50.
		String out = run("join op world 0 0 0 op", "join b world 1 0 0", "as op burn b 50", "as op burn op 30", "burn b 70", "list");
		assertTrue(out.contains("[to b] You were set on fire for: 2.5 seconds by: op\n"
				+ "[to b] You were set on fire for: 3.5 seconds by: [CONSOLE]\nop world 0 0 0 fire 30 health 20\nb world 1 0 0 fire 70 health 20\n"), out);
		assertFalse(out.contains("[to op]"), out);
	}

	@Test
	void usmiteStrikesEveryTenTicksThenStops() throws Exception {
		// The light line shades op so that sunburn leaves the fire at 0. Each strike takes 5
		// health, and only the "[TestPlug]" disable line follows the second list, so no third
		// strike came.
		String out = run("join op world 0 0 0 op", "light world 0 1 0 0 0", "as op usmite op 2", "tick", "list", "tick 20", "list");
		assertTrue(out.contains("Lightning strikes world 0 0 0\nop world 0 0 0 fire 0 health 15\n"
				+ "Lightning strikes world 0 0 0\nop world 0 0 0 fire 0 health 10\n[TestPlug]"), out);
	}

	@Test
	void nonOpIsRefusedAndWrongArgumentsShowTheUsage() throws Exception {
		// The usmite refusal is followed by its usage line, while the burn refusal is not. The
		// console's usmite with no count and burn nobody both get the usage from plugin.yml.
		String out = run("join a world 0 0 0", "as a burn", "as a usmite a 1", "usmite a", "burn nobody");
		assertTrue(out.contains("[to a] You do not have permission to use this command!\n"
				+ "[to a] You do not have permission to use this command!\n[to a] /usmite NAME COUNT\n"
				+ "/usmite NAME COUNT\n/burn [player|animal] | /burn NAME TICKS"), out);
	}
}
