/*
 * Drives GUIMap.mouseDown through its modes: plain clicks open the dialog of a force or base, Move
 * sets a destination only at sea, and Set Path queues points until a click on land. Zoom doubles
 * the scale around the clicked point, and a second Zoom restores it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Event;
import java.util.Stack;

import org.junit.Test;

public class MapTest extends Campaigns {

	/**
	 * Closes the task-force dialog through hideTfDialog, so the next click can open it again.
	 */
	private static void closeTfDialog(FSCampaign fs, TaskForce tf) {
		fs.fs_GUI.hideTfDialog((GUITFDialog) fs.fs_GUI.m_components.get("TFDIALOG_" + tf.getName()), tf);
	}

	@Test
	public void clicksOpenDialogsMoveForcesSetPathsAndZoom() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		GUIMap map = fs.fs_GUI.map;
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 300, 300, new String[] { "Bismarck" });
		Campaigns.force(fs, "Force H", "RN", 350, 300, new String[] { "Hood" });

		// A click a few pixels off the force's position still opens its dialog.
		map.mouseDown(null, 302, 297);
		assertNotNull(fs.fs_GUI.m_components.get("TFDIALOG_Gruppe Nord"));
		closeTfDialog(fs, tf);
		// without DEBUG the computer's forces do not answer
		map.mouseDown(null, 350, 300);
		assertNull(fs.fs_GUI.m_components.get("TFDIALOG_Force H"));
		// A click at Wilhelmshaven's position opens that base's dialog.
		map.mouseDown(null, 579, 286);
		assertNotNull(fs.fs_GUI.m_components.get("BASEDIALOG_Wilhelmshaven"));

		// Move ignores land and takes sea
		map.navMode(tf);
		map.mouseDown(null, 520, 300);
		assertEquals(300, tf.getXdest());
		map.navMode(tf);
		map.mouseDown(null, 400, 320);
		assertEquals(400, tf.getXdest());
		assertEquals(320, tf.getYdest());
		// An accepted Move click becomes a waypoint of the random type at the clicked point.
		assertEquals("random:400:320", tf.getWaypoint().toString());

		// Set Path queues the clicked points until a click on land
		map.pathMode(tf);
		map.mouseDown(null, 310, 310);
		map.mouseDown(null, 320, 330);
		map.mouseDown(null, 330, 350);
		// The click on land ends the path, so the click after it is ignored.
		map.mouseDown(null, 520, 300);
		map.mouseDown(null, 340, 370);
		assertEquals(310, tf.getXdest());
		Stack orders = tf.getStack();
		assertEquals(3, orders.size());
		// The stack pops in the order of the clicks, with the first point on top, which is also
		// the current destination.
		assertEquals("random:310:310", orders.pop().toString());
		assertEquals("random:320:330", orders.pop().toString());
		assertEquals("random:330:350", orders.pop().toString());

		// Zoom centres the clicked point, a second Zoom resets
		Event zoom = new Event(new Button("Zoom"), Event.ACTION_EVENT, "Zoom");
		fs.fs_GUI.action(zoom, "Zoom");
		// Of the two clicks after Zoom, the first picks the centre and neither opens a dialog,
		// because the force is no longer drawn at 300,300.
		map.mouseDown(null, 300, 300);
		map.mouseDown(null, 300, 300);
		assertNull(fs.fs_GUI.m_components.get("TFDIALOG_Gruppe Nord"));
		// After zooming, the force at map 300,300 is drawn at 335,270.
		map.mouseDown(null, 335, 270);
		assertNotNull(fs.fs_GUI.m_components.get("TFDIALOG_Gruppe Nord"));
		closeTfDialog(fs, tf);
		map.navMode(tf);
		// A 40-pixel offset on screen is 20 map units, so 375,310 maps to 320,320.
		map.mouseDown(null, 335 + 40, 270 + 40);
		assertEquals(320, tf.getXdest());
		assertEquals(320, tf.getYdest());
		fs.fs_GUI.action(zoom, "Zoom");
		map.mouseDown(null, 300, 300);
		// After the second Zoom, the old screen position opens the dialog again.
		assertTrue(fs.fs_GUI.m_components.containsKey("TFDIALOG_Gruppe Nord"));
	}
}
