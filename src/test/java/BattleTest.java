/*
 * Tests of the battle steps. writeScenario turns two task forces and a Scenario header into a CRLF
 * scenario file. Entries in the division dialog and calculateBattleResult then apply damage,
 * sinkings, ammunition use, scores, and the removal of a destroyed force.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import org.junit.Test;

public class BattleTest extends Campaigns {

	@Test
	public void writeScenarioWritesHeaderAndEveryShipOfBothSides() throws Exception {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		// The KM force gets two divisions and the RN force one, so the file must number three
		// divisions with the RN one last.
		TaskForce km = Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300,
				new String[] { "Bismarck", "Prinz Eugen" }, new String[] { "Z4", "Z5" });
		TaskForce rn = Campaigns.force(fs, "HX7", "RN", 402, 301, new String[] { "Clan Ross_3", "Hood" });
		// Every header field is passed as a string, in the order the Scenario constructor takes
		// them.
		Scenario scn = new Scenario("FSNA Scenario", "12", "0", "06", "30", "17", "30", "May", "1941",
				"100", "100", "10", "90", "2", "2", "00", "0", "180", "240", "1", "Engagement between Gruppe Nord and HX7");
		fs.fs_iomodule.writeScenario(scn.getHeader(), km, rn);

		String text = new String(Files.readAllBytes(Paths.get(fs.fs_iomodule.m_Scenario)));
		// The file is always written to this fixed path, whatever the forces are called.
		assertEquals("stubs/fs/scenarios/_scenario.scn", fs.fs_iomodule.m_Scenario);
		// Once each CRLF pair is removed, no lone LF or CR may remain, so every line ends in CRLF.
		assertFalse(text.replace("\r\n", "").contains("\n") || text.replace("\r\n", "").contains("\r"));
		assertTrue(text.endsWith("\r\n"));
		assertTrue(text.startsWith("[VERSION]\r\nVERSIONNUMBER=63\r\n\r\n[SCENARIODATA]\r\nTITLE=FSNA Scenario\r\n"));
		assertTrue(text.contains("\r\nDESCRIPTION_LINE0=Automatically generated scenario by 'Fighting Steel in the North Atlantic': Engagement between Gruppe Nord and HX7\r\n"));
		// The RN division is written as DIVISION2 with SIDE=Red, and the copy "Clan Ross_3" is
		// written under its base name with its own short name.
		for (String line : new String[] { "START_TIME=12:0", "MONTH=May", "WIND_SPEED=10", "SEASTATE=2",
				"BLUE_NAVY=KM", "RED_NAVY=RN", "DIVISIONCNT=3", "[DIVISION2]", "SIDE=Red",
				"[DIVISION0SHIP1]", "NAME=Prinz Eugen", "[DIVISION1SHIP1]", "NAME=Z5",
				"[DIVISION2SHIP0]", "NAME=Clan Ross", "SHORTNAME=ClaRos3", "[DIVISION2SHIP1]", "NAME=Hood",
				"CURRENTHITPOINTS=2400", "CURRENTFLOATPOINTS=2600", "XPOSITION=100.0", "ZPOSITION=100.0",
				"XPOSITION=-10000.0", "XPOSITION=-9900.0" }) {
			// Wrapping each line in CRLF on both sides makes it match only as a whole line.
			assertTrue(line, text.contains("\r\n" + line + "\r\n"));
		}
		assertFalse(text.contains("[DIVISION3]"));
		// A position value with two decimal points, such as "100.0.0", would match this pattern.
		assertFalse(text, text.matches("(?s).*POSITION=-?[0-9]+\\.[0-9]+\\.0.*"));
		// Splitting on the NAME key gives one piece more than the number of ships, and six ships
		// are expected.
		assertEquals(6, text.split("\r\nNAME=").length - 1);
	}

	@Test
	public void damageEnteredAfterTheBattleSinksAndDamagesShips() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		TaskForce km = Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300,
				new String[] { "Scharnhorst", "Gneisenau" }, new String[] { "Z4" });
		TaskForce rn = Campaigns.force(fs, "Force H", "RN", 402, 301, new String[] { "Hood" });
		// Opens the damage dialog for div0, registered in m_components under "DDDIALOG_" plus its
		// title.
		fs.fs_GUI.showDivisionDialog(km.getDivision("div0"), "Gruppe Nord DIV1", 400, 300, true, false, false);
		GUIDisplayDivision dialog = (GUIDisplayDivision) fs.fs_GUI.m_components.get("DDDIALOG_Gruppe Nord DIV1");
		Button source = new Button();

		// An action command naming a ship selects it, and the second text field takes that ship's
		// entry.
		dialog.actionPerformed(new ActionEvent(source, 0, "Scharnhorst"));
		Campaigns.find(dialog, TextField.class, 1).setText("5");
		// Selecting another ship applies the pending "5" to Scharnhorst, which leaves it at 1600
		// damage points.
		dialog.actionPerformed(new ActionEvent(source, 0, "Gneisenau"));
		assertEquals("1600", Campaigns.ship(fs, "Scharnhorst").getDamagePT());
		// Sunk zeroes both the damage and the float points of the selected Gneisenau.
		dialog.actionPerformed(new ActionEvent(source, 0, "Sunk"));
		assertEquals("0", Campaigns.ship(fs, "Gneisenau").getDamagePT());
		assertEquals("0", Campaigns.ship(fs, "Gneisenau").getFloatPT());
		dialog.actionPerformed(new ActionEvent(source, 0, "Scharnhorst"));
		Campaigns.find(dialog, TextField.class, 1).setText("6");
		// Continue applies the pending "6" to Scharnhorst, which gives 1500, and removes the
		// dialog from m_components.
		dialog.actionPerformed(new ActionEvent(source, 0, "Continue"));
		assertNull(fs.fs_GUI.m_components.get("DDDIALOG_Gruppe Nord DIV1"));
		assertEquals("0", Campaigns.ship(fs, "Gneisenau").getDamagePT());
		assertEquals("1500", Campaigns.ship(fs, "Scharnhorst").getDamagePT());

		// With Hood at 0 damage points, the RN force has nothing left afloat.
		Campaigns.ship(fs, "Hood").setDamagePT("0");
		Hashtable engagement = new Hashtable();
		engagement.put("ForceA", km);
		engagement.put("ForceB", rn);
		fs.fs_AI.calculateBattleResult(engagement);

		// The sunk Gneisenau is dropped from div0, while the destroyer division stays.
		assertEquals(2, km.getDivisionsInTF());
		assertEquals(1, km.getDivision("div0").size());
		assertEquals("Scharnhorst", ((Ships) km.getDivision("div0").firstElement()).getName());
		assertEquals("Z4", ((Ships) km.getDivision("div1").firstElement()).getName());
		int ammo = Integer.parseInt(Campaigns.ship(fs, "Scharnhorst").getMag(1, 1));
		// The main magazine must drop from 450 by between 4×21 and 4×33 rounds.
		assertTrue(ammo >= 450 - 4 * 33 && ammo <= 450 - 4 * 21);
		assertEquals(5000, Campaigns.ship(fs, "Scharnhorst").getPropertyTimer(Ships.C_CREW));
		assertEquals(210, fs.score_rn);
		assertEquals(240, fs.score_km);
		// Force H lost its only ship, so it is removed from the AI and from the map, while Gruppe
		// Nord stays.
		assertTrue(fs.fs_AI.m_taskForces.containsKey("Gruppe Nord"));
		assertFalse(fs.fs_AI.m_taskForces.containsKey("Force H"));
		assertFalse(fs.fs_GUI.map.m_taskForces.containsKey("Force H"));
	}
}
