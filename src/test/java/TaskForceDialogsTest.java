/*
 * Drives the task-force dialogs of the campaign GUI by calling, directly, the ActionListener
 * stored in fs_GUI.m_components under keys such as "BASEDIALOG_<base>", "NEWTFDIALOG_<base>",
 * "TFDIALOG_<force>" and "STFDIALOG_<force>". Each test starts Atlantic1941.scn and uses the
 * inherited Campaigns helpers to look up bases and ships, find dialog fields and build forces.
 * Commands carry the text of the button being pressed: for ships this is the type, two spaces and
 * the name. The tests check which dialogs close, which ships leave a base or force, and the speeds
 * and positions of the resulting task forces. A dialog must be open before click can reach it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Test;

public class TaskForceDialogsTest extends Campaigns {

	/**
	 * One unattached Button is the source of every event; only the command string changes between
	 * clicks.
	 */
	private final Button source = new Button();

	/**
	 * The listener runs synchronously rather than through the AWT event queue, so its effects can
	 * be checked on return; if no dialog is registered under the key, the call throws
	 * NullPointerException.
	 */
	private void click(FSCampaign fs, String dialog, String command) {
		((ActionListener) fs.fs_GUI.m_components.get(dialog)).actionPerformed(new ActionEvent(source, 0, command));
	}

	@Test
	public void newTaskForceTakesThePickedShipsOutOfTheBase() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		Harbor base = Campaigns.base(fs, "Wilhelmshaven");
		// The ships go into the base before its dialog opens.
		for (String s : new String[] { "Scharnhorst", "Gneisenau", "Z4" }) base.addShip(Campaigns.ship(fs, s));
		fs.fs_GUI.showBaseDialog(base);
		click(fs, "BASEDIALOG_Wilhelmshaven", "New TF");
		// Opening the new-task-force dialog closes the base dialog.
		assertNull(fs.fs_GUI.m_components.get("BASEDIALOG_Wilhelmshaven"));
		GUINewTFDialog dialog = (GUINewTFDialog) fs.fs_GUI.m_components.get("NEWTFDIALOG_Wilhelmshaven");
		// The first TextField of the dialog holds the task force name.
		Campaigns.find(dialog, TextField.class, 0).setText("Gruppe Nord");

		click(fs, "NEWTFDIALOG_Wilhelmshaven", "New Division");
		click(fs, "NEWDIVISIONDIALOG_Wilhelmshaven", "BB  Scharnhorst");
		click(fs, "NEWDIVISIONDIALOG_Wilhelmshaven", "BB  Gneisenau");
		// A second click on Gneisenau takes it back, so it stays in the base while Scharnhorst,
		// clicked once, leaves.
		click(fs, "NEWDIVISIONDIALOG_Wilhelmshaven", "BB  Gneisenau");
		assertNull(base.getShip("Scharnhorst"));
		assertNotNull(base.getShip("Gneisenau"));
		click(fs, "NEWDIVISIONDIALOG_Wilhelmshaven", "OK");
		click(fs, "NEWTFDIALOG_Wilhelmshaven", "New Division");
		click(fs, "NEWDIVISIONDIALOG_Wilhelmshaven", "DD  Z4");
		click(fs, "NEWDIVISIONDIALOG_Wilhelmshaven", "OK");
		click(fs, "NEWTFDIALOG_Wilhelmshaven", "Create Task Force");

		assertNull(fs.fs_GUI.m_components.get("NEWTFDIALOG_Wilhelmshaven"));
		TaskForce tf = (TaskForce) fs.fs_AI.m_taskForces.get("Gruppe Nord");
		assertSame(tf, fs.fs_GUI.map.m_taskForces.get("Gruppe Nord"));
		assertEquals(2, tf.getDivisionsInTF());
		assertEquals(1, tf.getShipsInDivision("div0"));
		// The second division becomes div1 and holds only Z4.
		assertSame(Campaigns.ship(fs, "Z4"), tf.getDivision("div1").firstElement());
		assertNull(base.getShip("Z4"));
		assertEquals(579, tf.getXpos());
		// three quarters of the slowest ship's 31 knots
		assertEquals(23.0f, tf.getSpeed(), 0f);

		// a name already in use opens no division dialog
		fs.fs_GUI.showNewTfDialog(base);
		dialog = (GUINewTFDialog) fs.fs_GUI.m_components.get("NEWTFDIALOG_Wilhelmshaven");
		Campaigns.find(dialog, TextField.class, 0).setText("Gruppe Nord");
		click(fs, "NEWTFDIALOG_Wilhelmshaven", "New Division");
		assertNull(fs.fs_GUI.m_components.get("NEWDIVISIONDIALOG_Wilhelmshaven"));
		// a task force left without divisions never reaches the map
		click(fs, "NEWTFDIALOG_Wilhelmshaven", "Create Task Force");
		// Only the first "Gruppe Nord" remains registered.
		assertEquals(1, fs.fs_AI.m_taskForces.size());
	}

	@Test
	public void taskForceDialogSetsSpeedsFromZeroToTheMaximum() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300, new String[] { "Scharnhorst", "Z4" });
		fs.fs_GUI.showTfDialog(tf);
		String dialog = "TFDIALOG_Gruppe Nord";
		click(fs, dialog, "12.5");
		assertEquals(12.5f, tf.getSpeed(), 0f);
		// A non-number, a value above the 31-knot maximum and a negative value each leave the
		// earlier 12.5 in place.
		for (String ignored : new String[] { "fast", "31.5", "-1" }) {
			click(fs, dialog, ignored);
			assertEquals(ignored, 12.5f, tf.getSpeed(), 0f);
		}
		click(fs, dialog, "0");
		assertEquals(0f, tf.getSpeed(), 0f);
		click(fs, dialog, "Max");
		// Max gives 31 knots, the top speed shared by Scharnhorst and Z4.
		assertEquals(31f, tf.getSpeed(), 0f);
		// a damaged ship lowers the maximum in proportion to its remaining points
		Campaigns.ship(fs, "Scharnhorst").setDamagePT("0");
		click(fs, dialog, "Max");
		// Traced: 31 * 2300 / 4400 is about 16.2, and the cast to int gives 16.
		assertEquals((int) (31 * 2300 / 4400f), tf.getSpeed(), 0f);
	}

	@Test
	public void speedAndRangeCountTheDivisionsLeftAfterOneIsDeleted() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300, new String[] { "Z4" }, new String[] { "Scharnhorst" });
		// With div0 (Z4) deleted, only Scharnhorst's division counts, so the maximum is its 31
		// knots and the range stays under the bound.
		tf.deleteDivision("div0");
		assertEquals(31f, tf.getMaxSpeed(), 0f);
		assertTrue(tf.getRange() < 10000000);
	}

	@Test
	public void detachMovesTheChosenShipsIntoANewTaskForce() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300,
				new String[] { "Scharnhorst", "Gneisenau" }, new String[] { "Z4" });
		fs.fs_GUI.showTfDialog(tf);
		click(fs, "TFDIALOG_Gruppe Nord", "Detach");
		assertNull(fs.fs_GUI.m_components.get("TFDIALOG_Gruppe Nord"));
		click(fs, "STFDIALOG_Gruppe Nord", "BB  Gneisenau");
		click(fs, "STFDIALOG_Gruppe Nord", "DD  Z4");
		// Z4 clicked twice is taken back, so only Gneisenau is detached.
		click(fs, "STFDIALOG_Gruppe Nord", "DD  Z4");
		click(fs, "STFDIALOG_Gruppe Nord", "OK");

		assertNull(fs.fs_GUI.m_components.get("STFDIALOG_Gruppe Nord"));
		assertEquals(1, tf.getDivision("div0").size());
		assertSame(Campaigns.ship(fs, "Scharnhorst"), tf.getDivision("div0").firstElement());
		assertSame(Campaigns.ship(fs, "Z4"), tf.getDivision("div1").firstElement());
		assertEquals(2, fs.fs_AI.m_taskForces.size());
		for (Object o : fs.fs_AI.m_taskForces.values()) {
			TaskForce newTf = (TaskForce) o;
			if (newTf == tf) continue;
			assertTrue(newTf.getName().startsWith("Gruppe Nord ("));
			assertSame(newTf, fs.fs_GUI.map.m_taskForces.get(newTf.getName()));
			assertEquals(1, newTf.getDivisionsInTF());
			assertSame(Campaigns.ship(fs, "Gneisenau"), newTf.getDivision("div0").firstElement());
			assertEquals(400, newTf.getXpos());
			// The new force starts at the old force's x of 400 with 23 knots, three quarters of 31
			// (23.25) truncated.
			assertEquals(23f, newTf.getSpeed(), 0f);
		}
		assertFalse(tf.getDivision("div0").contains(Campaigns.ship(fs, "Gneisenau")));
	}
}
