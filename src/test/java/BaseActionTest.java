/*
 * Tests of the AI's per-base step, baseAction, run on campaigns built by Campaigns.start. A base
 * turns visible once the calendar passes its start date, and ship repairs count down before damage
 * and magazines are restored. An RN base holding transports and destroyers forms a convoy routed
 * to another visible RN base, and a base with cruisers sends patrols into its free patrol zones.
 * The loops zero the base counter before every call, and after a convoy forms that counter reads
 * at least 145.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class BaseActionTest extends Campaigns {

	/**
	 * Calls baseAction once on every base in storage, so each base whose start date has passed is
	 * visible before the test begins; a convoy needs another visible RN base to sail to.
	 */
	private static FSCampaign startWithVisibleBases(String scenario) {
		FSCampaign fs = Campaigns.start(scenario);
		for (Enumeration e = fs.fs_BaseStorage.elements(); e.hasMoreElements();) {
			fs.fs_AI.baseAction((Harbor) e.nextElement());
		}
		return fs;
	}

	@Test
	public void baseTurnsVisibleAfterItsStartDateAndRepairsShips() {
		FSCampaign fs = Campaigns.start("Norway1940.scn");
		Harbor reykjavik = Campaigns.base(fs, "Reykjavik");
		// The campaign starts on 1940-04-01 and Reykjavik's start date is 1940-05-10, so this
		// first call leaves it hidden.
		fs.fs_AI.baseAction(reykjavik);
		assertFalse(reykjavik.isVisible());
		// With the calendar past the start date, the next call reveals the base.
		fs.fs_cal.set(1940, Calendar.MAY, 11);
		fs.fs_AI.baseAction(reykjavik);
		assertTrue(reykjavik.isVisible());

		Harbor base = Campaigns.base(fs, "Wilhelmshaven");
		fs.fs_AI.baseAction(base);
		Ships ship = Campaigns.ship(fs, "Scharnhorst");
		base.addShip(ship);
		// Two repair steps are left, with the damage points and both magazines set low so that the
		// restore can be seen.
		ship.setRepair(2);
		ship.setDamagePT("100");
		ship.setMag(1, 1, 0);
		ship.setSecMag(1, 0);
		// The first call only counts the repair down from 2 to 1, and the damage stays at 100.
		fs.fs_AI.baseAction(base);
		assertEquals(1, ship.getRepair());
		assertEquals("100", ship.getDamagePT());
		// Once the repair reaches 0 the ship is restored: damage 2100, main magazine 450,
		// secondary 900, and a repair message is appended to the AI log.
		fs.fs_AI.baseAction(base);
		assertEquals(0, ship.getRepair());
		assertEquals("2100", ship.getDamagePT());
		assertEquals("450", ship.getMag(1, 1));
		assertEquals("900", ship.getSecMag(1));
		// The last log entry is passed as the failure text, so a mismatch shows what was logged.
		assertTrue((String) fs.fs_AI.m_message.lastElement(), ((String) fs.fs_AI.m_message.lastElement()).endsWith("Scharnhorst repaired at Wilhelmshaven"));
	}

	@Test
	public void rnBaseFormsAConvoyNamedAndRoutedToAnotherRnBase() {
		FSCampaign fs = startWithVisibleBases("Atlantic1941.scn");
		Harbor liverpool = Campaigns.base(fs, "Liverpool");
		for (Enumeration e = fs.fs_RN.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			// A type that is a substring of "TR DD" selects the transports and destroyers of the
			// RN list for Liverpool.
			if (o instanceof Ships && "TR DD".contains(((Ships) o).getType())) liverpool.addShip((Ships) o);
		}
		// Convoy forming is not certain on every call, so this loop retries up to 1000 times and
		// stops at the first task force.
		for (int i = 0; i < 1000 && fs.fs_AI.m_taskForces.isEmpty(); i++) {
			liverpool.setCounter(0);
			fs.fs_AI.baseAction(liverpool);
		}

		assertEquals(1, fs.fs_AI.m_taskForces.size());
		TaskForce convoy = (TaskForce) fs.fs_AI.m_taskForces.elements().nextElement();
		assertSame(convoy, fs.fs_GUI.map.m_taskForces.get(convoy.getName()));
		assertEquals(TaskForce.CONVOY, convoy.getType());
		assertTrue(liverpool.getCounter() >= 145);
		// The bottom of the waypoint stack is popped last, so it is the final stop of the route;
		// the destination base is found by matching its coordinates.
		Waypoint last = (Waypoint) convoy.getStack().firstElement();
		Harbor destination = null;
		for (Enumeration e = fs.fs_BaseStorage.elements(); e.hasMoreElements();) {
			Harbor b = (Harbor) e.nextElement();
			if (b.getXpos() == last.getXpos() && b.getYpos() == last.getYpos()) destination = b;
		}
		assertEquals("RN", destination.getNation());
		assertFalse(destination == liverpool);
		// The name is the fs_names prefix for the route key origin+destination plus a running
		// number, e.g. Liverpool to Halifax gives "OB" and so "OB1".
		assertEquals(fs.fs_names.get("Liverpool" + destination.getName()) + "1", convoy.getName());
		// The stack holds the base's stored path to the destination plus one more waypoint.
		assertEquals(liverpool.getPath(destination.getName()).size() + 1, convoy.getStack().size());
		Vector transports = convoy.getDivision("div0");
		assertTrue(transports.size() >= 4 && transports.size() <= 6);
		for (int i = 0; i < convoy.getDivisionsInTF(); i++) {
			for (Enumeration e = convoy.getDivision("div" + i).elements(); e.hasMoreElements();) {
				Ships ship = (Ships) e.nextElement();
				// Division div0 holds only the TR ships and every other division holds none; each
				// ship taken has left Liverpool.
				assertEquals(i == 0, ship.getType().equals("TR"));
				assertNull(liverpool.getShip(ship.getName()));
			}
		}
	}

	@Test
	public void withTooFewReadyShipsOrNoOtherBaseNoConvoyFormsAndTheBaseKeepsItsShips() {
		FSCampaign fs = startWithVisibleBases("Atlantic1941.scn");
		// Halifax holds exactly five ships, and with Zulu under repair only four are ready, which
		// is too few for a convoy in 300 tries.
		Harbor halifax = emptyBase(fs, "Halifax", "Clan Ross", "Clan Ross_1", "Clan Ross_2", "Cossack", "Zulu");
		Campaigns.ship(fs, "Zulu").setRepair(5);
		for (int i = 0; i < 300; i++) {
			halifax.setCounter(0);
			fs.fs_AI.baseAction(halifax);
		}
		assertTrue(fs.fs_AI.m_taskForces.isEmpty());
		assertEquals(5, halifax.getShips().size());

		// ships enough, but no other visible RN base to sail to
		Campaigns.ship(fs, "Zulu").setRepair(0);
		// Five more ships make ten at the base, so the count of ships is no longer what stops the
		// convoy.
		for (String s : new String[] { "Clan Ross_3", "Clan Ross_4", "Clan Ross_5", "Hood", "Renown" }) halifax.addShip(Campaigns.ship(fs, s));
		for (Object b : fs.fs_BaseStorage.values()) {
			if (b != halifax && ((Harbor) b).getNation().equals("RN")) ((Harbor) b).setVisible(false);
		}
		for (int i = 0; i < 300; i++) {
			halifax.setCounter(0);
			fs.fs_AI.baseAction(halifax);
		}
		assertTrue(fs.fs_AI.m_taskForces.isEmpty());
		assertEquals(10, halifax.getShips().size());
	}

	@Test
	public void freePatrolZoneGetsAPatrolThatGoesHomeWhenItsTimerEnds() {
		FSCampaign fs = startWithVisibleBases("Atlantic1941.scn");
		// Scapa Flow is left with six cruisers, and a single call sends two patrols, one into each
		// of its free zones.
		Harbor scapa = emptyBase(fs, "Scapa Flow", "Norfolk", "Suffolk", "Dorsetshire", "Devonshire", "Berwick", "Sheffield");
		fs.fs_AI.baseAction(scapa);

		assertEquals(2, fs.fs_AI.m_taskForces.size());
		for (Enumeration e = fs.fs_AI.m_taskForces.elements(); e.hasMoreElements();) {
			TaskForce patrol = (TaskForce) e.nextElement();
			Patrol zone = patrol.getPatrol();
			assertEquals(TaskForce.PATROL, patrol.getType());
			assertSame(zone, scapa.getPatrolZone(zone.getName()));
			assertTrue(zone.isActive());
			assertSame(scapa, patrol.getBase());
			// The first waypoint of each patrol is the waypoint of its zone.
			assertSame(zone.getWaypoint(), patrol.lookNextWaypoint());
			assertTrue(fs.fs_GUI.map.m_taskForces.containsKey(patrol.getName()));
		}

		Enumeration e = fs.fs_AI.m_taskForces.elements();
		TaskForce patrol = (TaskForce) e.nextElement();
		Patrol zone = patrol.getPatrol();
		// A timer at 0 ends the patrol: the zone is freed, the patrol link is cleared and the
		// force heads for 498:217.
		patrol.setTimer(0);
		fs.fs_AI.checkTimer(patrol);
		assertFalse(zone.isActive());
		assertNull(patrol.getPatrol());
		assertEquals("destination:498:217", patrol.lookNextWaypoint().toString());

		// a patrol short of fuel goes home before its timer ends
		TaskForce other = (TaskForce) e.nextElement();
		// The timer still runs, so only the fuel of 50 on every div0 ship can send this force
		// home.
		other.setTimer(500);
		for (Enumeration s = other.getDivision("div0").elements(); s.hasMoreElements();) ((Ships) s.nextElement()).setFuel(50);
		fs.fs_AI.checkTimer(other);
		assertNull(other.getPatrol());
		assertEquals("destination:498:217", other.lookNextWaypoint().toString());

		// with no cruisers left the free zones stay free
		scapa.setShips(new Hashtable());
		fs.fs_AI.baseAction(scapa);
		assertEquals(2, fs.fs_AI.m_taskForces.size());
		assertFalse(zone.isActive());
	}
}
