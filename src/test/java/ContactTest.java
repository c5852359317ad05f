/*
 * Tests of how the AI reacts to contacts. A player force spotted during updatePositions draws a
 * battlegroup from the nearest base holding heavy ships. Each spotted force gets its own closest
 * responder, and buildBattlegroup refuses a base with only destroyers. testEngagement pairs enemy
 * forces in range and then holds them off through a battle counter that runs down one per call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Test;

public class ContactTest extends Campaigns {

	/**
	 * Returns the first BATTLEGROUP found in the AI's Hashtable of task forces, or null; if there
	 * are several, which one comes first is not fixed.
	 */
	private static TaskForce battlegroup(FSCampaign fs) {
		for (Enumeration e = fs.fs_AI.m_taskForces.elements(); e.hasMoreElements();) {
			TaskForce tf = (TaskForce) e.nextElement();
			if (tf.getType() == TaskForce.BATTLEGROUP) return tf;
		}
		return null;
	}

	@Test
	public void playerForceSpottedNearCpuBasesDrawsABattlegroupFromTheClosestBase() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		Harbor scapa = Campaigns.base(fs, "Scapa Flow");
		// Gives Scapa Flow capital ships and destroyers so that it can field a battlegroup.
		for (String s : new String[] { "Hood", "Renown", "Nelson", "Cossack", "Zulu" }) scapa.addShip(Campaigns.ship(fs, s));
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 470, 200, new String[] { "Bismarck" });
		tf.setSpeed(0);
		// Spotting may take several updates, so the loop runs at most 50 of them and stops once a
		// battlegroup exists.
		for (int i = 0; i < 50 && battlegroup(fs) == null; i++) {
			fs.fs_AI.updatePositions();
		}

		TaskForce hunter = battlegroup(fs);
		assertNotNull(hunter);
		assertEquals("RN", hunter.getNation());
		assertSame(scapa, hunter.getBase());
		assertTrue(fs.fs_GUI.map.m_taskForces.containsKey(hunter.getName()));
		assertTrue(tf.getSpotTimer() > 0);
		Waypoint hunt = hunter.lookNextWaypoint();
		// The hunter's next waypoint is a HUNT at the stationary KM force's position.
		assertEquals(Waypoint.HUNT, hunt.getType());
		assertEquals(470, hunt.getXpos());
		assertEquals(200, hunt.getYpos());
		assertTrue(hunter.getDivision("div0").size() > 0);
		// The hunter's ships are taken out of Scapa Flow.
		assertNull(scapa.getShip(((Ships) hunter.getDivision("div0").firstElement()).getName()));
	}

	@Test
	public void eachSpottedForceDrawsItsOwnClosestResponder() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		// Emptying every base leaves the preset Force H as the only possible responder.
		for (Object b : fs.fs_BaseStorage.values()) ((Harbor) b).setShips(new Hashtable());
		fs.fs_AI.updatePositions(); // the bases become visible
		TaskForce hunter = Campaigns.force(fs, "Force H", "RN", 305, 300, new String[] { "Hood" });
		hunter.setType(TaskForce.BATTLEGROUP);
		hunter.setTimer(100);
		for (String name : new String[] { "Gruppe Nord", "Gruppe Sued" }) {
			TaskForce tf = Campaigns.force(fs, name, "KM", 300, 300, new String[] { name.endsWith("Nord") ? "Bismarck" : "Tirpitz" });
			tf.setSpeed(0);
			tf.setSpotted(true);
		}
		// the force looked at first has the battlegroup 5 away, the other lies 15 from Halifax
		TaskForce second = (TaskForce) fs.fs_AI.getSpottedTf().get(1);
		second.setPos(64, 414);
		second.setSpotted(true);
		fs.fs_AI.updatePositions();

		Waypoint hunt = hunter.lookNextWaypoint();
		assertEquals(Waypoint.HUNT, hunt.getType());
		assertEquals(300, hunt.getXpos());
		assertEquals(300, hunt.getYpos());
	}

	@Test
	public void battlegroupNeedsCapitalShipsOrCruisers() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		Harbor base = emptyBase(fs, "Halifax", "Cossack");
		// A base holding only a destroyer yields no battlegroup and keeps its ship.
		assertNull(fs.fs_databuilder.buildBattlegroup(base, 2, 2, 3, fs.fs_AI));
		assertEquals(1, base.getShips().size());
	}

	@Test
	public void enemyForcesInRangeEngageOnceWhileTheirBattleCountersRun() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		TaskForce km = Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300, new String[] { "Bismarck" });
		TaskForce rn = Campaigns.force(fs, "Force H", "RN", 403, 300, new String[] { "Hood" });
		TaskForce sued = Campaigns.force(fs, "Gruppe Sued", "KM", 401, 301, new String[] { "Tirpitz" });
		// A running battle counter of 50 keeps Gruppe Sued out, even though it is in range.
		sued.setBattle(50);

		// The pair is returned under ForceA and ForceB, in either order.
		Hashtable engagement = fs.fs_AI.testEngagement();
		assertNotNull(engagement);
		assertTrue(engagement.get("ForceA") == km && engagement.get("ForceB") == rn
				|| engagement.get("ForceA") == rn && engagement.get("ForceB") == km);
		assertTrue(km.isSpotted() && rn.isSpotted());
		assertTrue(km.getBattle() == 10 && rn.getBattle() == 10);
		// Both counters start at 10 and drop by one per call, so the next nine calls find nothing
		// and the tenth engages again.
		for (int i = 1; i < 10; i++) {
			assertNull("call " + i, fs.fs_AI.testEngagement());
		}
		assertNotNull(fs.fs_AI.testEngagement());

		// forces of one nation never engage
		rn.setPos(500, 300);
		// Only the two KM forces are now close together and free, and forces of one nation do not
		// engage.
		km.setBattle(0);
		sued.setBattle(0);
		assertNull(fs.fs_AI.testEngagement());
		// at night the contact range shrinks to a third
		rn.setPos(403, 300);
		rn.setBattle(0);
		sued.setBattle(50);
		fs.fs_cal.set(Calendar.HOUR_OF_DAY, 23);
		// Force H is back 3 away with its counter cleared, yet at 23:00 no contact is made.
		assertNull(fs.fs_AI.testEngagement());
	}
}
