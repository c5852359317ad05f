import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

// AIModule for FS
// Main class to control all actions of the Ai
//      information for other classes come from here !

public class AIModule
    implements Serializable {

  private Log log = new Log();
  /**
   * Task forces and bases are each keyed by name, so adding a second one under an existing name
   * replaces the first.
   */
  Hashtable m_taskForces;
  Hashtable m_bases;
  FSCampaign m_fs;

  private Random m_rnd;
  public Vector m_message = new Vector();
  private Vector m_spotted = new Vector();

  /**
   * Indexed [x][y]; true marks a navigable cell. Movement and the bounds checks keep to x 1..669
   * and y 1..539, so one cell of neighbours always stays inside the array.
   */
  boolean m_mapnav[][] = new boolean[680][550];

  public AIModule(FSCampaign fs) {
    log.println("[AIModule] Initialized");
    m_rnd = new Random();

    m_taskForces = new Hashtable();
    m_bases = new Hashtable();
    m_fs = fs;

    // The array allocated above is replaced by the loaded map.
    m_mapnav = fs.fs_iomodule.loadNavMap(); // Load Map Nav from fs_iomodule
  }

  /**
   * Returns a whole number from 1 to value inclusive, never 0. random(3) gives 1, 2 or 3, and
   * random(0) always gives 1.
   */
  public int random(int value) {
    float rndnumber = m_rnd.nextFloat() * value;
    rndnumber++;
    return (int) rndnumber;
  }

  // get Heading from xloc,yloc to TFX,TFY

  public void getTFHeading(TaskForce tf) {
    // Picks the whole degree whose point, at the same distance as the destination, lands nearest
    // to it. Heading 0 points toward smaller y and 90 toward larger x. If position equals
    // destination, every candidate ties and the heading is 0.
    log.println("[AIModule/getTFHeading]: " + tf.getName());

    int xpos = tf.getXpos();
    int ypos = tf.getYpos();
    int xdes = tf.getXdest();
    int ydes = tf.getYdest();

    int heading; // heading from xloc.yloc to Dest

    int x = xdes - xpos;
    int y = ydes - ypos;

    double dist = Math.sqrt(x * x + y * y);

    double min = 10000;
    heading = -1;

    for (int i = 0; i < 360; i++) {
      double XP = Math.sin(i * Math.PI / 180);
      double YP = -Math.cos(i * Math.PI / 180);
      int xp = (int) (XP * dist) + xpos;
      int yp = (int) (YP * dist) + ypos;

      int xd = xdes - xp;
      int yd = ydes - yp;
      double tmp = Math.sqrt(xd * xd + yd * yd);
      if (tmp < min) {
        min = tmp;
        heading = i;
      }
    }
    tf.setHeading(heading);
  }

  /**
   * Moves speed/10 units per update along the heading, so speed 15 moves 1.5 units. A step into a
   * non-navigable cell inside the map is retried with a random cell within one unit of the current
   * position until a navigable one is found.
   */
  public void calculatePosition(TaskForce tf) {
    log.println("[AIModule/Calculate position]: " + tf.getName());
    double xloc = tf.getXloc();
    double yloc = tf.getYloc();

    double XP = Math.sin(tf.getHeading() * Math.PI / 180);
    double YP = -Math.cos(tf.getHeading() * Math.PI / 180);

    xloc = xloc + XP * (tf.getSpeed() / 10);
    yloc = yloc + YP * (tf.getSpeed() / 10);

    if ( (xloc > 0 && xloc < 670) && (yloc > 0 && yloc < 540)) {
      // Check for Map Nav
      // If not Navigatable the go back
      while (m_mapnav[(int) xloc][(int) yloc] !=
             true) {
        xloc = tf.getXpos() + random(3) - 2;
        yloc = tf.getYpos() + random(3) - 2;

      }
    }

    tf.setLoc(xloc, yloc);

    // The course is checked from the new location, so a land evasion waypoint is planned from
    // where the force now is.
    checkCourse(tf);

    tf.decFlags();

    // While the spot timer runs, the last spotted position is dead-reckoned with the spotted
    // heading and speed. The track ends when it leaves the map or reaches a non-navigable cell.
    if (tf.getSpotTimer() > 0) {
      tf.setSpotTimer( (tf.getSpotTimer() - 1));
      xloc = tf.getSpotXloc();
      yloc = tf.getSpotYloc();

      XP = Math.sin(tf.getSpotHeading() * Math.PI / 180);
      YP = -Math.cos(tf.getSpotHeading() * Math.PI / 180);

      xloc = xloc + XP * (tf.getSpotSpeed() / 10);
      yloc = yloc + YP * (tf.getSpotSpeed() / 10);
      tf.setSpotLoc(xloc, yloc);

      if ( (xloc > 0 && xloc < 670) && (yloc > 0 && yloc < 540)) {
        if (m_mapnav[(int) xloc][(int) yloc]
            != true) {
          tf.setSpotTimer(0);
        }
      }
      else {
        tf.setSpotTimer(0);
      } // tf spotted leave map
    } // tf spottet

  }

  /**
   * Arrived when within 2.5 units of the destination. A destination of (0,0) also counts as
   * arrived. checkTimer sets it for returning battlegroups, so the next update takes the next
   * waypoint.
   */
  public boolean destinationArrived(TaskForce tf) {
    log.println("[AIModule/destinationArrived]: " + tf.getName());
    boolean arrived;
    int xpos = tf.getXpos();
    int ypos = tf.getYpos();
    int xdes = tf.getXdest();
    int ydes = tf.getYdest();

    int x = xdes - xpos;
    int y = ydes - ypos;

    double dist = Math.sqrt(x * x + y * y);
    if (dist < 2.5) { // WAYPOINTRANGE
      arrived = true;
    }
    else {
      arrived = false;
    }

    if ( (xdes == 0) && (ydes == 0)) {
      arrived = true;
    }

    return arrived;
  }

  /**
   * Only a force whose flags are 0 can arrive, and only at a visible base of its own nation within
   * 2.5 units. If several bases qualify, the last one enumerated is returned; otherwise null.
   */
  public Harbor baseArrived(TaskForce tf) {
    log.println("[AIModule/baseArrived]: " + tf.getName());
    Harbor base = null;
    Harbor arrivedBase = null;
    String key;

    int xpos = tf.getXpos();
    int ypos = tf.getYpos();
    int x, y;

    if (tf.getFlags() == 0) { // Nicht aktuell beschaeftigt
      Enumeration e = m_bases.keys();
      while (e.hasMoreElements()) {
        key = (String) e.nextElement();
        base = (Harbor) m_bases.get(key);

        if (base.isVisible() && base.getNation().equals(tf.getNation())) {
          x = xpos - base.getXpos();
          y = ypos - base.getYpos();
          double dist = Math.sqrt(x * x + y * y);
          if (dist <= 2.5) {
            log.println("[AIModule/baseArrived]: " + tf.getName() +
                        "arrived at " + base.getName());
            arrivedBase = base;
          } // Arrived
        } // Visible && Nation
      } // while
    } // flags == 0

    return arrivedBase;
  }

  // AddTaskForce
  public void addTaskForce(TaskForce tf) {
    log.println("[AIModule/addTaskForce]:Adding TF " + tf.getName() + " at " +
                tf.getXpos() + ":" + tf.getYpos());
    m_taskForces.put(tf.getName(), tf);
  }

  // Remove Taskforce
  public void removeTaskForce(TaskForce tf) {
    log.println("[AIModule/removeTaskForce]:Removing TF " + tf.getName() +
                " at " + tf.getXpos() + ":" + tf.getYpos());
    m_taskForces.remove(tf.getName());
  }

  // AddBase
  public void addBase(Harbor base) {
    log.println("[AIModule/addBase]:Adding base " + base.getName() + " at " +
                base.getXpos() + ":" + base.getYpos());
    m_bases.put(base.getName(), base);

  }

  // Engagement Testen
  public Hashtable testEngagement() {
    // Test Engagments von allen ToFo.

    Hashtable engagement = null;

    // Battle counters of all forces are decremented before the pair test, so a counter set to 10
    // below keeps that force out of contact for ten calls. Each unordered pair is tested once.
    // Contact range is 5 units times the weather effect of the first force: 5 by day with sea
    // state below 10, about 1.7 at night. Only the last contacting pair is returned, null if none.
    TaskForce storage[];
    int elements = m_taskForces.size();
    storage = new TaskForce[elements];

    int i = 0;
    Enumeration e = m_taskForces.elements();
    while (e.hasMoreElements()) {
      storage[i] = (TaskForce) e.nextElement();
      storage[i].decBattle();
      i++;
    }

    int j, x1, y1, x2, y2, x, y;

    for (i = 0; i < elements - 1; i++) {

      x1 = storage[i].getXpos();
      y1 = storage[i].getYpos();

      for (j = i + 1; j < elements; j++) {
        x2 = storage[j].getXpos();
        y2 = storage[j].getYpos();

        x = x1 - x2;
        y = y1 - y2;

        double distance = Math.sqrt(x * x + y * y);

        if ( (distance < 5 * weatherEffect(storage[i])) &&
            !storage[i].getNation().equals(storage[j].getNation()) &&
            (storage[i].getBattle() == 0) && (storage[j].getBattle() == 0)) {
          log.println("[AIModule] : Contact between " + storage[i].getName() +
                      " and " + storage[j].getName());
          engagement = new Hashtable();
          engagement.put("ForceA", storage[i]);
          engagement.put("ForceB", storage[j]);

          storage[i].setSpotted(true);
          storage[j].setSpotted(true);

          addMessage(storage[i].getName() +
                     " is spotted by enemy task force " +
                     storage[j].getName(), storage[i].getNation());
          addMessage(storage[j].getName() +
                     " is spotted by enemy task force " +
                     storage[i].getName(), storage[j].getNation());

          storage[i].setBattle(10);
          storage[j].setBattle(10);

        } // engagemennt

      } // j
    } // i
    return engagement;
  }

  // Calculate Result of BAttle

  public void calculateBattleResult(Hashtable engagement) {
    TaskForce tfA,tfB;

    tfA = (TaskForce)engagement.get("ForceA");
    tfB = (TaskForce)engagement.get("ForceB");

    updateTaskForce(tfA);
    updateTaskForce(tfB);
  }

  // UpdateTaskForce

  public void updateTaskForce(TaskForce tf) {
    // Recalculate ammo and crew of the surviving ships,
    // drop sunk ships from their divisions and score them.
    // A task force without ships is removed.
    int mag, newAmmo, decAmmo, classAmmo, ammo, pos, div, j = 0;
    // Ships with zero damage or float points are dropped and their class damage points counted as
    // score. Survivors are re-added under consecutive keys from div0, so a division left empty
    // leaves no gap in the numbering.
    Vector division;
    boolean empty = true;
    Vector shadow;
    Enumeration e;
    Ships ship;
    int damage, score;

    div = tf.getDivisionsInTF();
    score = 0;

    for (int i = 0; i < div; i++) {
      shadow = new Vector();
      division = tf.getDivision("div" + i);
      e = division.elements();
      while (e.hasMoreElements()) {
        ship = (Ships) e.nextElement();

        if (ship.getDamagePT().equals("0") || ship.getFloatPT().equals("0")) {
          // Ship is damaged or sunk
          score = score +
              ship.getShipClassObject().getDamagePT();
          continue;
        }

        damage = new Integer(ship.getDamagePT()).intValue();
        if (damage < (ship.getShipClassObject().getDamagePT() / 2)) {
          // A ship below half its class damage points clears the timer, so checkTimer issues new
          // orders on the next update.
          tf.setTimer(0); // NewDest !
        }

        for (pos = 1; pos <= 3; pos++) { // foreach gun
          for (mag = 1; mag <= 2; mag++) {
            ammo = new Integer(ship.getMag(mag, pos)).intValue(); // Get Ammo
            classAmmo = new Integer(ship.getShipClassObject().getMag(mag, pos)).
                intValue(); // get ClassAmmo

            // The class amount is divided by 100 first. 250 rounds gives 2 * (21..33), so 42 to 66
            // rounds are used; below 100 rounds nothing is used.
            decAmmo = classAmmo / 100 * (20 + random(13));
            // take away 20% - 33%
            newAmmo = ammo - decAmmo;
            if (newAmmo < 0) {
              newAmmo = 0;
              // An emptied magazine also clears the timer.
              tf.setTimer(0);
            }
            ship.setMag(mag, pos, newAmmo);
          }
        }

        for (pos = 1; pos <= 3; pos++) { // foreach gun
          ammo = new Integer(ship.getSecMag(pos)).intValue(); // Get Ammo
          classAmmo = new Integer(ship.getShipClassObject().getSecMag(pos)).
              intValue(); // get ClassAmmo
          decAmmo = classAmmo / 100 * (20 + random(13));
          // take away 20% - 33%
          newAmmo = ammo - decAmmo;
          if (newAmmo < 0) {
            newAmmo = 0;
            tf.setTimer(0);
          }
          ship.setSecMag(pos, newAmmo);
        }

        // Check Crew Status

        int crew = ship.getPropertyTimer(Ships.C_CREW);
        // Raises the crew timer by 5000, while a base lowers it by only one per call.
        crew = crew + 5000; // decrease Crew quality
        ship.setPropertyTimer(Ships.C_CREW, crew);

        shadow.addElement(ship);
        empty = false;
      } // while elements
      tf.deleteDivision("div" + i);
      if (shadow.size() > 0) {
        tf.addDivision("div" + j, shadow);
        j++;
      }

    }

    // Score for sunk ships goes to the opposing side. Losses of a KM force count for RN, all
    // others for KM, in tenths, truncated.
    if (tf.getNation().equals("KM")) {
      m_fs.score_rn = m_fs.score_rn + score / 10;
    }
    else {
      m_fs.score_km = m_fs.score_km + score / 10;
    }

    // A force with no ships left gives its patrol zone back to its base and is removed from the
    // list and the map.
    if (empty == true) {
      Harbor base = tf.getBase();
      Patrol pz = tf.getPatrol();
      if (pz != null) {
        pz.setInactive();
        base.addPatrolZone(pz);
        tf.setPatrol(null);
      }
      removeTaskForce(tf);
      m_fs.fs_GUI.map.removeTaskForce(tf);
      tf = null;
    }
    else { // if (empty==true)
      float speed = getMaxSpeed(tf);
      // Check for resize of Speed.
      if (speed < tf.getSpeed()) {
        // Speed is only ever lowered here, never raised.
        tf.setSpeed(speed);
      }
    }

  }

  // BaseAction
  public void baseAction(Harbor base) {
    TaskForce tf = null;
    Harbor destination = null;

    // An invisible base becomes visible once game time passes its start date, and does nothing
    // else in that call.
    if (base.isVisible() != true) { // If Base is not active yet
      long basetime = base.getStartdate();
      long gametime = m_fs.fs_cal.getTime().getTime();
      if (gametime > basetime) {
        base.setVisible(true);
      } // if time has come
      return;
    } // If Base is not visibtle

    base.decCounter();

    Hashtable ships = base.getShips();
    Ships ship;
    String key;

    int rep, crew, fatigue;
    Enumeration enumeration = ships.keys();

    while (enumeration.hasMoreElements()) {
      key = (String) enumeration.nextElement();
      ship = (Ships) ships.get(key);

      // Fatigue and crew timers count down by one per call and stop at 0; updateShips raises them
      // while at sea.
      fatigue = ship.getPropertyTimer(Ships.C_FATIGUE);
      if (fatigue > 0) {
        fatigue--;
        ship.setPropertyTimer(Ships.C_FATIGUE, fatigue);
      }

      crew = ship.getPropertyTimer(Ships.C_CREW);
      if (crew > 0) {
        crew--;
        ship.setPropertyTimer(Ships.C_CREW, crew);
      }

      // Repair
      rep = ship.getRepair();
      if (rep > 0) {

        ship.setRepair(rep - 1);
        // Repair completes when the counter goes from 1 to 0. Magazines are then refilled to the
        // class amounts.
        if (rep == 1) { // Reparatur abgeschlossen
          ShipClass sc;
          sc = (ShipClass) m_fs.fs_ShipClassStorage.get(ship.getShipClass());
          ship.repairShip();

          addMessage(ship.getName() + " repaired at " + base.getName(),
                     base.getNation());

          int pos, mag;

          for (pos = 1; pos <= 3; pos++) { // foreach gun
            for (mag = 1; mag <= 2; mag++) {
              ship.setMag(mag, pos, new Integer(sc.getMag(mag, pos)).intValue());
            } // for 2
          } // for 3

          for (pos = 1; pos <= 3; pos++) {
            ship.setSecMag(pos, new Integer(sc.getSecMag(pos)).intValue());
          }
        }
      }
    }

    // 1st Build Convoy

    if (base.getNation().equals("RN")) {

      //  Check for new Convoys
      //  if the base counter has run out and rand < 10%
      //  then make new Transportforce from Base
      //  and reset the counter

      if ( (base.getCounter() == 0) && random(100) < 10) { // 10%
        // The counter is reset to 145..216. random(100) < 10 holds for 1 to 9 of 1 to 100.
        base.setCounter(144 + random(72));
        // Build a convoy and send it to another base
        // 4 - 6 Transporter
        int tr = random(6);
        if (tr < 4) {
          tr = 4; // 4 Min. Transporter
        }
        int bb = 0;
        int cr = 0;
        int dd = 0;

        //Chose escort by random
        int type = random(3);
        // type is always 1, 2 or 3. Each branch keeps the convoy at ten ships at most; for
        // example, 6 transports with a battleship leave random(3) destroyers.
        if (type == 1) { // 1 Battleship + Rnd if 10-Tr-BB 0..
          bb = 1;
          dd = random(10 - tr - 1);
        }
        else if (type == 2) {
          cr = random(2);
          dd = random(10 - tr - cr);
        }
        else if (type == 3) {
          dd = random(10 - tr);
        }

        // A convoy is built only while another visible base of the nation can take it.
        if (!getDestinationBases(base).isEmpty()) tf = m_fs.fs_databuilder.buildConvoy(base, tr, bb, cr, dd, this);
        if (tf != null) { // hat alles geklappt ?
          String name = null;
          // Destinations are drawn again until fs_names holds a name for this pair of bases.
          while (name == null) {
            destination = setDestinationBase(base, tf); // setzte Ziel, setze Namen
            name = (String) m_fs.fs_names.get(base.getName() + destination.getName());
          }

          // The counter stored under the convoy name is incremented and written back, so
          // successive convoys on a route get increasing numbers.
          String number = (String) m_fs.fs_names.get(name);
          int num = new Integer(number).intValue();

          num++;

          m_fs.fs_names.put(name, new Integer(num).toString());

          tf.setName(name + num);

          addTaskForce(tf);
          m_fs.fs_GUI.map.addTaskForce(tf);
          getTFHeading(tf); // Calculate Course for the Transportforce
          addMessage("New convoy " + tf.getName() + " created in " +
                     base.getName(), tf.getNation());
        }
      }

      Enumeration enu = base.getAllPatrolZones();
      Patrol pz;
      int cr = 0;
      while (enu.hasMoreElements()) {
        pz = (Patrol) enu.nextElement();

        if (pz.isActive() != true) { //Patrouille-Zone ist ohne TaskFORCE

          log.println("[AIModule]: Creating Patrol for Patrol Zone " +
                      pz.getName());
          // cr is 1 to 3. A zone is marked active only when its patrol was built, so a failed
          // build is tried again on the next call.
          cr = random(3);

          tf = m_fs.fs_databuilder.buildPatrol(base, cr, this);
          if (tf != null) {
            pz.setActive();
            base.addPatrolZone(pz);
            tf.putNextWaypoint(pz.getWaypoint());
            tf.setBase(base);
            tf.setPatrol(pz);

            addTaskForce(tf);
            m_fs.fs_GUI.map.addTaskForce(tf);
            addMessage("New patrol " + tf.getName() + " sent from " +
                       base.getName() + " to " + pz.getName(), tf.getNation());

          }
        }

      } // while Patrol

    } // nur Convoys und Patrols bei RN

    // end 1st Build Convoy

  } // base Action

  // Set a New Destination for the TF
  public Harbor setDestinationBase(Harbor homebase, TaskForce tf) {
    // Chooses at random among the other visible bases of the home base's nation. The destination
    // waypoint is added first and the stored path from the home base, if any, after it.
    Harbor destination = null;

    Vector v = getDestinationBases(homebase);
    // random(size) - 1 maps to an index from 0 to size-1.
    destination = (Harbor)v.elementAt(random(v.size()) -1 ) ;
    tf.clearWaypoints();
    Waypoint wp = new Waypoint(Waypoint.DESTINATION, destination.getXpos(), destination.getYpos());
    tf.putNextWaypoint(wp);
    Vector path = homebase.getPath(destination.getName());

    if (path != null) {
      Enumeration enu = path.elements();
      while (enu.hasMoreElements()) {
        wp = (Waypoint) enu.nextElement();
        tf.putNextWaypoint(wp);
      }

    }
    return destination;
  }

  // The other visible bases of the home base's nation, where a convoy from it can go
  public Vector getDestinationBases(Harbor homebase) {
    Enumeration e = m_bases.elements();
    Vector v = new Vector();
    Harbor base;

    while (e.hasMoreElements()) {
      base = (Harbor) e.nextElement();
      if ( (base.isVisible()) &&
          (homebase.getNation().equals(base.getNation())) &&
          (!homebase.getName().equals(base.getName()))) { // Ebenfall Nation und nicht der selbe hamen
        v.addElement(base);
      }
    }
    return v;
  }

  // GRANDMAIN FUNCTION
  public void updatePositions() {
    // Function for update the position of all current task forces.
    // If a tf is at the destination, then it will get the next waypoint
    // or if it has no ToDO, then get a new Destination.
    // If it has arrived at an own base, it is dismantled there.

    Enumeration e = m_taskForces.elements();
    // Order matters. Ships are aged before moving, a reached destination is replaced before the
    // heading is computed, and base arrival is measured after the move. Removing a force inside
    // this loop does not throw, because Hashtable enumerations are not fail-fast.
    while (e.hasMoreElements()) {
      TaskForce tf = (TaskForce) e.nextElement();

      updateShips(tf); // Update fatigue, crew and fuel of the Ships

      if (destinationArrived(tf)) {
        setNewDestination(tf);
      }

      getTFHeading(tf);

      calculatePosition(tf); // Calculate the new position based on the speed

      Harbor base = baseArrived(tf);

      checkTimer(tf); // If ToDO Timer is'nt Okay, do some action
      checkSpotted(tf);
      // Check if someone see the TF

      if (base != null) { // Have base arrived ?
        log.println("[AI Module/updatePositions] TF " + tf.getName() +
                    " has arrived in " + base.getName());
        m_fs.fs_databuilder.dismantleTF(tf, base, this);
        removeTaskForce(tf);
        m_fs.fs_GUI.map.removeTaskForce(tf);
        tf = null;
      } // base arrived
    }

    // Bases act after all forces have moved, so forces they build in this call are first moved on
    // the next.
    e = m_bases.elements();
    Harbor base;
    while (e.hasMoreElements()) {
      base = (Harbor) e.nextElement();
      baseAction(base);
    }

    // Cleanup list of spotted forces
    m_spotted = getSpottedTf();
    if (m_spotted.size() > 0) {
      huntEnemy();
    }

  }

  // Hunt for Enemy

  // Main Function wich reviews the enemy sightings

  public void huntEnemy() {

    // Step 1: Send every CPU battlegroup towards a spotted enemy force,
    //         unless an enemy base is too close to it
    // Step 2: For each spotted force choose the closest own battlegroup or base
    // Step 3: If it is a base and there are less than 3 hunters, let the base
    //         build a new battlegroup

    Enumeration e = m_spotted.elements();
    // hunters counts CPU battlegroups; step 3 builds a new group only while fewer than 3 exist.
    TaskForce tf = null, hunter = null;
    Harbor base = null;
    Object closest = null;

    double dist, min = 100000;

    int hunters = 0;

    Enumeration etf = m_taskForces.elements();
    while (etf.hasMoreElements()) {
      hunter = (TaskForce) etf.nextElement();
      if ( (hunter.getNation().equals(m_fs.getCPU())) &&
          (hunter.getType() == TaskForce.BATTLEGROUP)) {

        hunters++; // For each Hunter Count 1
        // A Hunter sucht die Spottelist down !

        e = m_spotted.elements();
        // for each spotted TF: each hunter is sent toward the one nearest to it
        min = 100000;
        TaskForce force = null;
        while (e.hasMoreElements()) {
          tf = (TaskForce) e.nextElement();

          int x = tf.getSpotXpos() - hunter.getXpos();
          int y = tf.getSpotYpos() - hunter.getYpos();

          dist = Math.sqrt(x * x + y * y);

          if (dist < min) {
            min = dist;
            force = tf;
          }
        }
        tf = force;

        Enumeration eba = m_bases.elements();

        // No hunt is ordered toward a target within 30 units of a base of the target's own nation.
        boolean tooClose = false;

        while (eba.hasMoreElements()) {
          Harbor ebase = (Harbor) eba.nextElement();
          if (ebase.getNation().equals(tf.getNation())) {
            int x = tf.getSpotXpos() - ebase.getXpos();
            int y = tf.getSpotYpos() - ebase.getYpos();
            dist = Math.sqrt(x * x + y * y);
            if (dist < 30) {
              tooClose = true;
            }
          }
        }
        // end For each Base

        if (tooClose != true) {
          Waypoint wp = new Waypoint(Waypoint.HUNT, tf.getSpotXpos(),
                                     tf.getSpotYpos());
          hunter.clearWaypoints();
          hunter.putNextWaypoint(wp);
          hunter.setDest(wp.getXpos(), wp.getYpos());
          hunter.setSpeed(getMaxSpeed(hunter));
          checkCourse(hunter);
        }

      } // for each Hunter

    } // while (Etf.hasMore)

    min = 100000;

    e = m_spotted.elements();
    while (e.hasMoreElements()) {
      tf = (TaskForce) e.nextElement();
      // Each target gets its own closest battlegroup or base.
      min = 100000;
      closest = null;

      etf = m_taskForces.elements();
      while (etf.hasMoreElements()) {
        hunter = (TaskForce) etf.nextElement();
        if ( (hunter.getNation().equals(m_fs.getCPU())) &&
            (hunter.getType() == TaskForce.BATTLEGROUP)) {
          int x = tf.getSpotXpos() - hunter.getXpos();
          int y = tf.getSpotYpos() - hunter.getYpos();
          dist = Math.sqrt(x * x + y * y);

          // random(100) < 97 holds for 1 to 96, so a nearer battlegroup is passed over in about 4%
          // of cases.
          if ( (dist < min) && ( (random(100)) < 97)) {
            min = dist;
            closest = hunter;
          }

        }
      }

      // SECOND ASSIGN IT TO ONE BASE

      Enumeration ebase = m_bases.elements();
      while (ebase.hasMoreElements()) {
        base = (Harbor) ebase.nextElement();

        if ( (base.isVisible()) &&
            (base.getNation().equals(m_fs.getCPU()))) {
          int x = tf.getSpotXpos() - base.getXpos();
          int y = tf.getSpotYpos() - base.getYpos();
          dist = Math.sqrt(x * x + y * y);
          // A CPU base wins only if it is closer than the best battlegroup found, since both
          // compare against the same min.
          if (dist < min) {
            min = dist;
            closest = base;
          }
        }
      }
      // if another ownBase have been closer

      Enumeration eba = m_bases.elements();

      boolean tooClose = false;

      while (eba.hasMoreElements()) {
        base = (Harbor) eba.nextElement();
        if (base.getNation().equals(tf.getNation())) {
          int x = tf.getSpotXpos() - base.getXpos();
          int y = tf.getSpotYpos() - base.getYpos();
          double dist2 = Math.sqrt(x * x + y * y);
          if (dist2 < 30) {
            tooClose = true;
          }
        }
      }
      // end For each Base

      if (tooClose != true) { // If Ebase too close then no action
        if (closest instanceof Harbor) { // closest Point of attraction is own base
          if (hunters < 3) { // Less Then 3 Hunters...
            base = (Harbor) closest;
            int bb = 0;
            int cr = 0;
            int dd = 0;

            // else select a battelgroup form the base
            // Parameters : Base, BB, SMALL, DD
            bb = random(3);
            cr = random(4);
            dd = random(10 - bb - cr);
            hunter = m_fs.fs_databuilder.buildBattlegroup(base, bb, cr, dd, this);
            if (hunter != null) {
              hunter.setType(TaskForce.BATTLEGROUP);
              Waypoint wp = new Waypoint(Waypoint.HUNT, tf.getSpotXpos(),
                                         tf.getSpotYpos());
              hunter.putNextWaypoint(wp);
              checkCourse(hunter);
              hunter.setBase(base);
              addTaskForce(hunter);
              m_fs.fs_GUI.map.addTaskForce(hunter);
              hunters++;
            }
          }
        }
        else {
          hunter = (TaskForce) closest;
          hunter.clearWaypoints();
          Waypoint wp = new Waypoint(Waypoint.HUNT, tf.getSpotXpos(),
                                     tf.getSpotYpos());
          hunter.putNextWaypoint(wp);
          hunter.setDest(wp.getXpos(), wp.getYpos());
          hunter.setSpeed(getMaxSpeed(hunter));
          checkCourse(hunter);

        }
      } // if To Close
    }
  }

  // end hntEnemy

  // UPDATE SHIPS
  public void updateShips(TaskForce tf) {
    // Update fatigue, crew and fuel
    // setFatigue
    // setCrew

    int div = tf.getDivisionsInTF();
    // Each update at sea adds 2 to fatigue and 3 to the crew timer. When a ship's fuel would go
    // negative, its fuel is left unchanged and the whole force is slowed to speed 1.
    int i;
    int j;
    double fuel;

    for (i = 0; i < div; i++) {
      Vector division = tf.getDivision("div" + i);
      for (j = 0; j < division.size(); j++) {

        Ships ship = (Ships) division.elementAt(j);

        int fatigue = ship.getPropertyTimer(Ships.C_FATIGUE);
        fatigue = fatigue + 2;
        ship.setPropertyTimer(Ships.C_FATIGUE, fatigue);

        int crew = ship.getPropertyTimer(Ships.C_CREW);
        crew = crew + 3;
        ship.setPropertyTimer(Ships.C_CREW, crew);

        division.setElementAt(ship, j);

        fuel = ship.getFuel();

        fuel = fuel - tf.getFuelFactor(ship);

        if (fuel >= 0) {
          ship.setFuel(fuel);
        }
        else {
          tf.setSpeed(1);
        }
      } // for elements

    } // for divisions

  } // Update Ships

  // Scan task forces for spotted
  public Vector getSpottedTf() {
    // Only non-CPU forces with a running spot timer are returned; these are the targets for
    // huntEnemy.
    Vector v = new Vector();

    Enumeration e = m_taskForces.elements();

    while (e.hasMoreElements()) {
      TaskForce tf = (TaskForce) e.nextElement();
      if ( (!tf.getNation().equals(m_fs.getCPU())) && (tf.getSpotTimer() > 0)) {
        v.addElement(tf);
      }
    }
    return v;
  }

  // Set a new Destination
  public void setNewDestination(TaskForce tf) {
    // With no queued waypoint, a new one is made by type: patrols pick a point in their zone,
    // battlegroups search nearby, and everything else roams. Otherwise the queued waypoint becomes
    // the destination.
    Waypoint wp;

    wp = tf.getNextWaypoint();
    if (wp == null) {
      if (tf.getType() == TaskForce.PATROL) { // Patrol
        Patrol pz;
        pz = tf.getPatrol();
        Waypoint wpz = pz.getWaypoint();

        int x, y;

        int xh, yh;

        // random point in the patrol zone with navigable surroundings
        do {
          // Offsets are random(range) - range/2; for range 40 that is -19..20 around the zone's
          // waypoint. A point is accepted only if all nine cells around it are navigable.
          x = random(pz.getRange()) - pz.getRange() / 2;
          y = random(pz.getRange()) - pz.getRange() / 2;

          wp = new Waypoint(Waypoint.PATROL, wpz.getXpos() + x,
                            wpz.getYpos() + y);
          xh = wpz.getXpos() + x;
          yh = wpz.getYpos() + y;

        }
        while ( (m_mapnav[xh - 1][yh - 1] != true) ||
               (m_mapnav[xh - 1][yh] != true) ||
               (m_mapnav[xh - 1][yh + 1] != true) ||
               (m_mapnav[xh][yh - 1] != true) ||
               (m_mapnav[xh][yh] != true) ||
               (m_mapnav[xh][yh + 1] != true) ||
               (m_mapnav[xh + 1][yh - 1] != true) ||
               (m_mapnav[xh + 1][yh] != true) ||
               (m_mapnav[xh + 1][yh + 1] != true));

        tf.putWaypoint(wp);

        tf.setDest(wp.getXpos(), wp.getYpos());
        checkCourse(tf);

        // Setze Speed auf normale operation speed
        // Patrol so 10 bis 15

        float speed = 10 + random(5);
        if (speed > getMaxSpeed(tf)) {
          speed = getMaxSpeed(tf);
        }
        tf.setSpeed(speed);

      }
      else if (tf.getType() == TaskForce.BATTLEGROUP) {
        while (true) {
          // Offsets are -24..25. The point must lie in the map, be navigable and be reachable in a
          // straight line without land.
          int xh = tf.getXpos() + random(50) - 25;
          int yh = tf.getYpos() + random(50) - 25;

          if (checkLand(tf.getXpos(), tf.getYpos(), xh, yh) != true) {
            wp = new Waypoint(Waypoint.HUNT, xh, yh);
            if (inMap(wp.getXpos(), wp.getYpos())) {
              if (m_mapnav[wp.getXpos()][wp.getYpos()]) {
                break;

              }
            }
          }
        }
        tf.putWaypoint(wp);
        float speed = 15;
        if (speed > getMaxSpeed(tf)) {
          speed = getMaxSpeed(tf);
        }
        tf.setSpeed(speed);
        tf.setDest(wp.getXpos(), wp.getYpos());
        checkCourse(tf);
        // Returns early, as destination and course are already set.
        return;
      } // type Battlegroup

      else { // normal routine
        do {
          // CPU forces roam anywhere in 1..500 on both axes; others move -9..10 from their
          // position.
          if (tf.getNation().equals(m_fs.m_CPU)) { //CPU
            wp = new Waypoint(Waypoint.RANDOM, random(500), random(500));
          }
          else {
            int x = random(20) - 10;
            int y = random(20) - 10;
            wp = new Waypoint(Waypoint.RANDOM, tf.getXpos() + x, tf.getYpos() + y);
          }
        }
        while (m_mapnav[wp.getXpos()][wp.getYpos()] != true);

        tf.putWaypoint(wp);
        tf.setDest(wp.getXpos(), wp.getYpos());
        checkCourse(tf);

      }
    }
    else {
      tf.setDest(wp.getXpos(), wp.getYpos());
      checkCourse(tf);
    }
  }

  // Check Course
  public void checkCourse(TaskForce tf) {
    // Check the course of tf for a crossing of land
    // if land is in the way, add a fake waypoint for the tf

    // 1st Check for Land
    // 2nd if land in way, make a new waypoint at the land and add old destinataion as nextWP

    log.println("[AIModule/CheckCourse]: TF=" + tf.getName());
    // Acts only when land lies between position and destination. It searches one degree at a time
    // from the current heading for a point at distance dist with a clear line and a fully
    // navigable 3x3 neighbourhood, then makes it a LANDEVADE destination.
    int xpos = tf.getXpos();
    int ypos = tf.getYpos();
    int xdest = tf.getXdest();
    int ydest = tf.getYdest();

    boolean land = false;
    log.println("[AIModule/CheckCourse]: Pos= " + xpos + "/" + ypos + " : " +
                xdest + "/" + ydest);

    land = checkLand(xpos, ypos, xdest, ydest);

    if (land) {
      log.println("[AIModule/CheckCourse]: " + tf.getName() +
                  " Crossing land");
      getTFHeading(tf);
      int heading = tf.getHeading();

      int headingmodifier;

      // Headings below 180 turn clockwise, others counter-clockwise. A heading below 90 toward x
      // beyond 580 turns counter-clockwise instead.
      if (heading < 180) {
        headingmodifier = 1;
      }
      else {
        headingmodifier = -1;
      }

      if ( (heading < 90) && (xdest > 580)) {
        headingmodifier = -1;
      }

      int newheading = (heading + headingmodifier);

      int x = xpos - xdest;
      int y = ypos - ydest;
      double distance = Math.sqrt(x * x + y * y);
      double dist;

      // The search radius is 100 beyond 100 units and 50 beyond 50; otherwise it is random up to
      // half the distance, so a 30-unit leg searches 1..15.
      if (distance > 100) {
        dist = 100;
      }
      else if (distance > 50) {
        dist = 50;
      }
      else {
        dist = random((int) (distance / 2));
      }

      int xh, yh, count = 0;

      log.println("[AIModule/CheckCourse]: " + tf.getName() + " Searching...");

      while (true) {
        double XP = Math.sin(newheading * Math.PI / 180);
        double YP = -Math.cos(newheading * Math.PI / 180);

        xh = (int) (xpos + dist * XP);
        yh = (int) (ypos + dist * YP);

        // For radii under 20 blocked by land, the heading mirrored across the original is tried in
        // the same step.
        if (checkLand(xpos, ypos, xh, yh) && (dist < 20)) {
          int nh = newheading - heading;
          nh = -nh;
          nh = heading + nh;
          if (nh < 0) {
            nh = nh + 360;
          }
          if (nh > 360) {
            nh = nh - 360;
          }
          XP = Math.sin(nh * Math.PI / 180);
          YP = -Math.cos(nh * Math.PI / 180);

          xh = (int) (xpos + dist * XP);
          yh = (int) (ypos + dist * YP);
        }

        newheading = newheading + headingmodifier;
        count++;
        if (newheading < 0) {
          newheading = newheading + 360;
        }
        if (newheading > 360) {
          newheading = newheading - 360;
        }

        // After a full circle the radius shrinks by 5 and the turn restarts; below 1 it goes back
        // to 100.
        if (count > 360) {
          log.println("[AIModule/CheckCourse]: " + tf.getName() +
                      " Reducing to  " + dist);
          newheading = heading + headingmodifier;
          count = 0;
          dist = dist - 5;
          if (dist < 1) {
            dist = 100;
          }
        }

        // The upper bounds 669 and 539 keep the neighbour check below inside the array.
        if ( (xh > 0 && xh <= 669) && (yh > 0 && yh <= 539)) { // Innerhalb der Karte
          if (!checkLand(xpos, ypos, xh, yh)) { // und nicht ueber Land

            // ... and the surrounding area is navigable
            if ( (m_mapnav[xh - 1][yh - 1] == true) &&
                (m_mapnav[xh - 1][yh] == true) &&
                (m_mapnav[xh - 1][yh + 1] == true) &&
                (m_mapnav[xh][yh - 1] == true) &&
                (m_mapnav[xh][yh] == true) &&
                (m_mapnav[xh][yh + 1] == true) &&
                (m_mapnav[xh + 1][yh - 1] == true) &&
                (m_mapnav[xh + 1][yh] == true) &&
                (m_mapnav[xh + 1][yh + 1] == true)) {
              break;
            }

          }

        }
      }

      log.println("[AIModule/CheckCourse]: " + tf.getName() +
                  " Adding new WP " + xh + "/" + yh);
      Waypoint wp;

      wp = tf.getWaypoint(); // nur akutelle

      // keep the current destination unless it is already a land evasion
      if ( (wp == null) || (wp.getType() != Waypoint.LANDEVADE)) {
        tf.putNextWaypoint(tf.getWaypoint());
      }

      wp = new Waypoint(Waypoint.LANDEVADE, xh, yh);
      tf.putWaypoint(wp);
      tf.setDest(wp.getXpos(), wp.getYpos());
      getTFHeading(tf);
    }
    else {
      log.println("[AIModule/CheckCourse]: " + tf.getName() + " Clear Sea");
    }
  }

  /**
   * Returns 2 under 20; otherwise a fifth of the distance, truncated, so 57 gives 11.
   */
  private int min(double distance) {
    if (distance < 20) {
      return 2;
    }
    return (int) (distance / 5);
  }

  // Check if there is something on the Way on Land
  private boolean checkLand(int x1, int y1, int x2, int y2) {
    // Walks one cell per step along the longer axis from the start point, excluding the end point.
    // It reports land if any sampled in-map cell is non-navigable; cells outside the map count as
    // sea. From (10,10) to (20,15) it samples x 10..19 with y = 10 + (int)(i * 0.5). Identical
    // points return false.
    int dx, dy;
    double m;
    double mdx, mdy;
    boolean land = false;

    dx = x2 - x1;
    dy = y2 - y1;

    mdx = dx;
    mdy = dy;

    if (Math.abs(dx) > Math.abs(dy)) { // mehr dx als dy
      m = mdy / Math.abs(mdx);
      if (dx > 0) {
        for (int i = 0; i < dx; i++) { // Nach rechts
          int calc = (int) (i * m);

          if (inMap(x1 + i, y1 + calc)) { // Innerhlab der Map
            if (m_mapnav[x1 + i][y1 + calc] != true)
            // Blockiert / Land
            {
              land = true;
            }
          }
        }
      }
      else {
        for (int i = 0; i < Math.abs(dx); i++) { // Nach links
          int calc = (int) (i * m);
          if (inMap(x1 - i, y1 + calc)) {
            if (m_mapnav[x1 - i][y1 + calc] != true)
            // Blockiert / Land
            {
              land = true;
            }
          }
        }
      } // else
    }

    else {
      m = mdx / Math.abs(mdy);
      if (dy > 0) {
        for (int i = 0; i < dy; i++) { // Nach Unten
          int calc = (int) (i * m);

          if (inMap(x1 + calc, y1 + i)) {
            if (m_mapnav[x1 + calc][y1 + i] != true)
            // Blockiert / Land
            {
              land = true;
            }
          }
        }
      }
      else {
        for (int i = 0; i < Math.abs(dy); i++) { // Nach Oben
          int calc = (int) (i * m);

          if (inMap(x1 + calc, y1 - i)) {
            if (m_mapnav[x1 + calc][y1 - i] != true)
            // Blockiert / Land
            {
              land = true;
            }
          }
        }
      } // else
    }

    return land;
  }

  // Check if an Point is in the MAP
  private boolean inMap(int x, int y) {
    // Both axes exclude 0 and stop at 669 and 539.
    boolean inMap = false;
    if (x > 0 && x < 670) {
      if (y > 0 && y < 540) {
        inMap = true;
      }
    }
    return inMap;
  }

  // Timer Handling for tf.s
  public void checkTimer(TaskForce tf) {
    // Check the Timer of the tf.
    // if != 0 reduce it by one

    // if Timer 0 then...

    // Convoys - add a zig zag waypoint
    // Patrols - return to base and free the patrol zone
    // Battlegroups - return to base

    int timer = tf.getTimer();
    // Timer 0 means new orders are due.
    Waypoint wp = null;

    // Low range forces the branch for this call only; the stored timer is not changed here.
    if (tf.getRange() < 400) {
      timer = 0; // Force new orders when range is low
    }

    if (timer == 0) {
      if (tf.getType() == TaskForce.CONVOY) {
        // Holds for 1..10 of 1..100. A distance over 80 implies a waypoint exists, so wp is
        // non-null where its type is read below.
        if (random(100) <= 10) {

          double distance;
          wp = tf.getWaypoint();
          if (wp != null) {
            int xp = wp.getXpos();
            int yp = wp.getYpos();

            int x = xp - tf.getXpos();
            int y = yp - tf.getYpos();

            distance = Math.sqrt(x * x + y * y);
          }
          else {
            distance = 0;
          }

          if (distance > 80) {
            log.println("[AIModule]: " + tf.getName() + " make new ZigZag");
            int xd = -1, yd = -1, t = 100;

            do {
              xd = -1;
              yd = -1;
              // Up to 100 tries for a leg without land. After that the last in-map navigable point
              // is used, even if the line crosses land.
              t--;
              while ( (xd <= 0) || (yd <= 0) || (xd >= 670) ||
                     (yd >= 540)) {
                int heading = tf.getHeading();
                // Heading changes by -39..40 degrees and the leg is 31..60 units long.
                int newheading = (heading + random(80) - 40);
                if (newheading < 0) {
                  newheading = newheading + 360;
                }
                if (newheading > 360) {
                  newheading = newheading - 360;
                }

                int range = (random(30)) + 30;

                double XP = Math.sin(newheading * Math.PI / 180);
                double YP = -Math.cos(newheading * Math.PI / 180);

                int xp = (int) (XP * range);
                int yp = (int) (YP * range);

                xd = tf.getXpos() + xp;
                yd = tf.getYpos() + yp;

                if (xd > 0 && yd > 0 && xd < 670 && yd < 540) {
                  if (m_mapnav[xd][yd] != true) {
                    // A non-navigable target is moved out of the map to force another draw.
                    xd = -10;
                    yd = -10;
                  }
                }
              } // while in der map

            }
            while ( (checkLand(tf.getXpos(), tf.getYpos(), xd, yd)) && (t > 0));

            // Add current Destination to Waypointlist , if waypoint not landevade ...

            if (wp.getType() != Waypoint.LANDEVADE) {
              tf.putNextWaypoint(tf.getWaypoint());
            }
            wp = new Waypoint(Waypoint.ZIGZAG, xd, yd);
            tf.putNextWaypoint(wp);
            setNewDestination(tf);
            tf.setTimer(60);
          }
        }

      }
      else if (tf.getType() == TaskForce.PATROL) {
        Harbor base = tf.getBase();
        Patrol pz = tf.getPatrol();
        // The patrol zone is released so its base can build a new patrol for it.
        wp = new Waypoint(Waypoint.DESTINATION, base.getXpos(), base.getYpos());

        // The base waypoint is added once, when the zone is released; later calls add nothing.
        if (pz != null) {
          tf.putNextWaypoint(wp);
          pz.setInactive();
          base.addPatrolZone(pz);
          tf.setPatrol(null);
        }
      }
      else if (tf.getType() == TaskForce.BATTLEGROUP) {
        Harbor base = tf.getBase();

        wp = new Waypoint(Waypoint.DESTINATION, base.getXpos(), base.getYpos());
        tf.putNextWaypoint(wp);
        wp = base.getHomeNav();
        if (wp != null) {
          tf.putNextWaypoint(wp);
        }

        // Dest (0,0) makes destinationArrived report arrival on the next update, so the base
        // waypoint and any home nav waypoint added above are taken up.
        tf.setType(TaskForce.RTB);
        tf.setDest(0, 0);
        tf.setSpeed(15);

      }

    }
    else {
      tf.setTimer(tf.getTimer() - 1);
    }

  }

  // Check if the current tf is Spotted by someone
  public void checkSpotted(TaskForce tf) {
    // Spotted state is recomputed every call. Each visible enemy base may spot: under 50 units
    // with random(100) < 60 times the weather effect (59% with effect 1), at 50..60 units with 20
    // times the effect, and otherwise 1 in 400. Messages go to the base's nation.
    Enumeration e = m_bases.elements();
    Harbor base;

    tf.setSpotted(false); // if none spott him

    while (e.hasMoreElements()) {
      base = (Harbor) e.nextElement();

      if (base.isVisible()) {
        if (!base.getNation().equals(tf.getNation())) {
          int x = base.getXpos() - tf.getXpos();
          int y = base.getYpos() - tf.getYpos();
          double distance = Math.sqrt(x * x + y * y);
          if (distance < 50) {
            if (random(100) < (60 * weatherEffect(tf))) {
              tf.setSpotted(true);
              addMessage(tf.getName() +
                         " is spotted by Costal Forces based in " +
                         base.getName(), base.getNation());
            }
          }
          else if (distance < 60) {

            if (random(100) < (20 * weatherEffect(tf))) {
              tf.setSpotted(true);
              addMessage(tf.getName() +
                         " is spotted by Costal Aircraft based in " +
                         base.getName(), base.getNation());
            }
          }

          else {
            if (random(400) == 1) {
              tf.setSpotted(true);
              addMessage(tf.getName() + " detected by Radio Transmission",
                         base.getNation());
            }
          }

        } // if Other Nation
      }

    }
  }

  // Calculate Weather Effect

  public float weatherEffect(TaskForce tf) {
    // The map is split into 10x10 weather cells of 67x54 units. seastate/10 is integer division,
    // so sea states below 10 have no effect. Night, hours 19..5, divides the effect by 3.
    float effect = 1; // Normal
    int x, y;

    x = tf.getXpos();
    y = tf.getYpos();
    Weather weather = m_fs.fs_weather.getWeather(x / 67, y / 54);

    int seastate = weather.getSeastate();

    effect = effect - seastate / 10;

    int hour = m_fs.fs_cal.get(Calendar.HOUR); // 12Stunden format
    int ampm = m_fs.fs_cal.get(Calendar.AM_PM);

    // HOUR is 0..11, so adding 12 for PM gives an hour from 0 to 23.
    hour = hour + (ampm * 12);

    if ( (hour > 18) || (hour < 6)) { // Dark / Nacht
      effect = effect / 3;
    }
    return effect;
  }

  // Add Message

  public void addMessage(String message, String side) {
    // Only messages for the non-CPU side are kept, as "side:dd.mm.yyyy, hh:mm  text".
    // Calendar.MONTH is zero-based, hence the +1.
    if (!side.equals(m_fs.m_CPU)) { // Nur f. human

      String day = new Integer(m_fs.fs_cal.get(Calendar.DATE)).toString();
      String month = new Integer(m_fs.fs_cal.get(Calendar.MONTH) + 1).toString();
      String year = new Integer(m_fs.fs_cal.get(Calendar.YEAR)).toString();

      String hour = new Integer(m_fs.fs_cal.get(Calendar.HOUR) +
                                12 * m_fs.fs_cal.get(Calendar.AM_PM)).
          toString();

      String minute = new Integer(m_fs.fs_cal.get(Calendar.MINUTE)).toString();

      if (day.length() == 1) {
        day = "0" + day;
      }
      if (month.length() == 1) {
        month = "0" + month;
      }

      if (hour.length() == 1) {
        hour = "0" + hour;
      }
      if (minute.length() == 1) {
        minute = "0" + minute;
      }

      message = day + "." + month + "." + year + ", " + hour + ":" + minute +
          "  " + message;
      m_message.addElement(side + ":" + message);
    }
  }

  // Get MAX SPEED
  public float getMaxSpeed(TaskForce tf) {
    // The slowest ship sets the speed. Each ship is scaled by its remaining damage plus float
    // points over its class total, so speed 30 with 60 of 120 points gives 15. A ship with fuel at
    // 1 or less counts as 1. The result is at least 1 and truncated to a whole number; a force
    // with no ships returns 1000.
    int i;
    float speed = 1000;

    Vector v;
    for (i = 0; i < tf.getDivisionsInTF(); i++) {
      v = tf.getDivision("div" + i);
      if (v != null) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
          Ships ship = (Ships) e.nextElement();
          int dam = new Integer(ship.getDamagePT()).intValue();
          dam = dam + new Integer(ship.getFloatPT()).intValue();
          ShipClass sclass = ship.getShipClassObject();
          int scdam = sclass.getDamagePT();
          scdam = scdam + sclass.getFloatPT();
          float shipspeed = ship.getSpeed();

          shipspeed = shipspeed * ((float) dam / scdam);

          if (ship.getFuel() <= 1) {
            shipspeed = 1;
          }
          if (shipspeed < speed) {
            speed = shipspeed;
          }
        }
      }
    }

    if (speed < 1) {
      speed = 1;
    }

    speed = (int) speed;
    return speed;

  }

}
