/*
 * Tests movement on the map. One updatePositions step moves a force along its heading, burns fuel
 * and adds fatigue. checkCourse puts a land-evasion waypoint in front of a course that crosses
 * land. A force arriving at its own base is dismantled into that base with a repair time, and each
 * arriving convoy scores for its transports.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MovementTest extends Campaigns {

	/**
	 * Straight-line distance from the force's fractional location to a point.
	 */
	private static double distance(TaskForce tf, int x, int y) {
		return Math.hypot(tf.getXloc() - x, tf.getYloc() - y);
	}

	@Test
	public void forceMovesTowardItsDestinationAndBurnsFuel() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 400, 300, new String[] { "Bismarck" });
		// open sea all the way (land starts at x 448 on this row)
		tf.putWaypoint(new Waypoint(Waypoint.DESTINATION, 440, 300));
		tf.setDest(440, 300);
		tf.setSpeed(20);
		// At speed 20 a single update moves the force 2 units east, from x 400 to 402, on heading
		// 90.
		fs.fs_AI.updatePositions();

		assertEquals(90, tf.getHeading());
		assertEquals(402.0, tf.getXloc(), 0.001);
		assertEquals(300, tf.getYpos());
		assertEquals(38.0, distance(tf, 440, 300), 0.001);
		Ships bismarck = Campaigns.ship(fs, "Bismarck");
		assertTrue(bismarck.getFuel() < bismarck.getShipClassObject().getFuel());
		// One update adds 2 to the fatigue timer.
		assertEquals(2, bismarck.getPropertyTimer(Ships.C_FATIGUE));
	}

	@Test
	public void courseOverLandGetsALandEvasionWaypoint() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		// from west of Ireland to the North Sea, across Ireland and Britain
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 440, 300, new String[] { "Bismarck" });
		Waypoint target = new Waypoint(Waypoint.DESTINATION, 560, 260);
		tf.putWaypoint(target);
		tf.setDest(560, 260);
		// The direct line crosses land, so a LANDEVADE waypoint becomes the current one and the
		// destination is set to its point.
		fs.fs_AI.checkCourse(tf);

		assertEquals(Waypoint.LANDEVADE, tf.getWaypoint().getType());
		assertEquals(tf.getWaypoint().getXpos(), tf.getXdest());
		// m_mapnav holds true at the evasion point.
		assertTrue(fs.fs_AI.m_mapnav[tf.getXdest()][tf.getYdest()]);
		// The original target waits next, under the evasion waypoint.
		assertSame(target, tf.lookNextWaypoint());

		// open sea: the course is kept
		TaskForce clear = Campaigns.force(fs, "Gruppe Sued", "KM", 400, 300, new String[] { "Tirpitz" });
		clear.setDest(400, 400);
		fs.fs_AI.checkCourse(clear);
		assertEquals(400, clear.getYdest());
		// On open sea no waypoint is added and the destination is kept.
		assertNull(clear.getWaypoint());
	}

	@Test
	public void forceReachingAnOwnBaseIsDismantledAndConvoysScore() {
		FSCampaign fs = Campaigns.start("Atlantic1941.scn");
		fs.fs_AI.updatePositions(); // the bases become visible
		Harbor brest = Campaigns.base(fs, "Brest");
		// Bismarck starts at speed 1 beside Brest with reduced damage points, so that its repair
		// time includes the lost points.
		TaskForce tf = Campaigns.force(fs, "Gruppe Nord", "KM", 483, 360, new String[] { "Bismarck" });
		tf.setSpeed(1);
		Ships bismarck = Campaigns.ship(fs, "Bismarck");
		bismarck.setDamagePT("2300");
		Harbor liverpool = Campaigns.base(fs, "Liverpool");
		// The convoy starts beside Liverpool with five transports in div0 and a destroyer in div1.
		TaskForce convoy = Campaigns.force(fs, "HX7", "RN", 495, 289,
				new String[] { "Clan Ross", "Clan Ross_1", "Clan Ross_2", "Clan Ross_3", "Clan Ross_4" }, new String[] { "Zulu" });
		convoy.setSpeed(1);
		convoy.setType(TaskForce.CONVOY);
		// A single update brings both forces home, removes them from the AI and the map, and hands
		// their ships to the bases.
		fs.fs_AI.updatePositions();

		for (String name : new String[] { "Gruppe Nord", "HX7" }) {
			assertFalse(fs.fs_AI.m_taskForces.containsKey(name));
			assertFalse(fs.fs_GUI.map.m_taskForces.containsKey(name));
		}
		assertSame(bismarck, brest.getShip("Bismarck"));
		// 48 + 1..336 hours, plus a third of the lost damage and float points
		assertTrue(bismarck.getRepair() >= 49 + 100 && bismarck.getRepair() <= 384 + 100);
		assertSame(Campaigns.ship(fs, "Zulu"), liverpool.getShip("Zulu"));
		assertTrue(Campaigns.ship(fs, "Zulu").getRepair() >= 49);
		// five transports of 300 damage points each
		assertEquals(15, fs.score_rn);
		assertEquals(0, fs.score_km);

		// a force still busy (flags set) or away from the base stays at sea
		TaskForce busy = Campaigns.force(fs, "Gruppe Sued", "KM", 483, 360, new String[] { "Tirpitz" });
		busy.setSpeed(1);
		// Flags of 10 keep the force at sea, and each update lowers them by one.
		busy.setFlags(10);
		TaskForce away = Campaigns.force(fs, "Gruppe West", "KM", 450, 360, new String[] { "Prinz Eugen" });
		away.setSpeed(1);
		fs.fs_AI.updatePositions();
		assertSame(busy, fs.fs_AI.m_taskForces.get("Gruppe Sued"));
		assertSame(away, fs.fs_AI.m_taskForces.get("Gruppe West"));
		assertEquals(9, busy.getFlags());
		// A ship that stays at sea gets no repair time.
		assertEquals(0, Campaigns.ship(fs, "Tirpitz").getRepair());
	}
}
