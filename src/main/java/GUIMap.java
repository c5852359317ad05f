import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Class to visualize the map data and the data about the battle.
 */

public class GUIMap extends Canvas implements Serializable {
  private static String MAPIMAGE = "gfx/map.gif";      // filename of the image that contains the map
  private static String WEATHERIMAGE = "gfx/w";        // filename prefix of the weather images


  private static final int MODE_AWT = 0;               // Mode for mouse events
  private static final int MODE_NAV = 1;               // Mode for mouse events
  private static final int MODE_PATH = 2;              // Mode for mouse events
  private static final int MODE_ZOOM = 3;              // Mode for mouse events


  private Stack m_pathStack;             // Stack for path waypoints
  private Vector m_pathVector;           // Vector for path waypoints
  
  int xp,yp;                             // coordinates for position
  
  private boolean m_zoom;                // if map is zoomed
  private int m_zoommult;                // multiplicator for zoomed map (* 2)
  private int m_offsetx;                 // offset for drawinc if zoomed
  private int m_offsety;                 // offset for drawinc if zoomed  


  private int m_mousemode;                        // event mode
  private TaskForce m_tf;                         // TF that uses mouse event
  
  Hashtable m_taskForces;                         // List of all TF
  Hashtable m_bases;                              // List of all Bases
  private String m_version;            // string that contains the version number  
  
  private GUIMainWindow m_parent;      // instance of the main window
  private Image m_mapimage;            // the image for the map
  private Image[] m_weatherimg = new Image[10];   // the images that are drawn in the weather areas
  private int message_counter = 4;     // the counter for switching to the next message
  private Log log = new Log();         // instance of the programm log routines
  private Font TFFont = new Font("Helvecia", Font.PLAIN, 12);
  private Font MSGFont = new Font("Helvecia", Font.BOLD, 10);
  private Font MSGBoxFont = new Font("Helvecia", Font.BOLD, 12);

  private Color KMColor = Color.red;
  private Color RNColor = Color.blue;
  private Color MSGColor = Color.black;
  private Color GRIDColor = Color.gray;
  private Color MSGBoxColor = Color.white;

  int baseship;
  int tfship;
  
  int hy = 20; // Height Y for output
  /**
   * Constructor of the GUIMap object
   * @param version Version number of the program
   * @param parent Calling object
   */
  public GUIMap (String version, GUIMainWindow parent) {
    // The 670x540 size matches the weather grid and the centre point 335,270 used for zooming.
    setBounds(40,40,670,540);
    setBackground(new Color(125,162,198));
    xp = 0;
    yp = 0;
    m_taskForces = new Hashtable();
    m_bases = new Hashtable();
    
    m_version = version;
    m_parent = parent;
    m_mousemode = MODE_AWT;
    m_mapimage = getToolkit().getImage(MAPIMAGE);
    for (int i = 1 ; i <= 8 ; i++) {
      m_weatherimg[i] = getToolkit().getImage(""+WEATHERIMAGE+i+".gif");
    }
    // Only images 1 to 8 are loaded; a sea state of 0 reuses the image for 1.
    m_weatherimg[0] = m_weatherimg[1];
    m_zoom = false;
    m_zoommult = 1;
    m_offsetx = 0;
    m_offsety = 0;
  }
  /**
   * Adds a TF to the list of drawn TFs
   */
  public void addTaskForce (TaskForce tf) {
     log.println("[Map] :Adding TF "+ tf.getName() + " at " + tf.getXpos() + ":" + tf.getYpos());
     m_taskForces.put(tf.getName(),tf);
  }

  /**
   * Removes a TF from the list of drawn TFs
   */
  public void removeTaskForce (TaskForce tf) {
     log.println("[Map]: Removing TF "+ tf.getName() + " at " + tf.getXpos() + ":" + tf.getYpos());
     m_taskForces.remove(tf.getName());
  }
  
  /**
   * Adds a Base to the map
   */
  public void addBase (Harbor base) {
     log.println("[Map]:Adding base "+ base.getName() + " at " + base.getXpos() + ":" + base.getYpos());
     m_bases.put(base.getName(),base);
  }

  /**
   * Instead of painting the background, paint onto an
   * off screen image and than draw this onto the screen
   */
  public  void update (Graphics g) {
    paint(g);
  }

  /**
   * Draws the map, the task forces, the bases, the messages and the weather
   * onto an off screen image and then onto the screen.
   * @param g The graphics to draw on
   */
  public void paint (Graphics g) {
    // The whole frame is built on an off-screen image and copied to the screen in one drawImage
    // call. This works together with update not clearing the canvas first.
    Image offImg = createImage(this.size().width,this.size().height);
    Graphics offGr = offImg.getGraphics();
    
    long free,avail,used;
    free = Runtime.getRuntime().freeMemory();
    avail = Runtime.getRuntime().totalMemory();
    // Used is the heap currently taken from the JVM's total, in bytes.
    used = avail - free;
    if (!m_zoom) {
      offGr.drawImage(m_mapimage,0,0,this);
    }
    else {
      // The zoomed map is drawn at twice its size, shifted by the same offsets that transx and
      // transy use.
      offGr.drawImage(m_mapimage,0+m_offsetx,0+m_offsety,m_mapimage.getWidth(this) * 2,m_mapimage.getHeight(this) * 2,this);
    }
    offGr.setFont(MSGFont);
    offGr.setColor(MSGColor);
    offGr.drawString("Avail: "+ avail + " Used: " + used + " Free:"+free,20,535);
    // date and time, padded with leading zeros
    String day = new Integer(m_parent.m_fs.fs_cal.get(Calendar.DAY_OF_MONTH)).toString();
    // Calendar months are zero-based, so 1 is added to show January as 01.
    String month = new Integer(m_parent.m_fs.fs_cal.get(Calendar.MONTH) + 1).toString();
    String year = new Integer(m_parent.m_fs.fs_cal.get(Calendar.YEAR)).toString();
    // HOUR runs 0-11, and AM_PM adds 12 in the afternoon, giving a 0-23 hour. For example, 3 PM
    // gives 3+12=15.
    String hour = new Integer(m_parent.m_fs.fs_cal.get(Calendar.HOUR) + 12 * m_parent.m_fs.fs_cal.get(Calendar.AM_PM)).toString();
    String minute = new Integer(m_parent.m_fs.fs_cal.get(Calendar.MINUTE)).toString();
    if (day.length() == 1) {
      day = "0".concat(day);
    }
    if (month.length() == 1) {
      month = "0".concat(month);
    }
    if (hour.length() == 1) {
      hour = "0".concat(hour);
    }
    if (minute.length() == 1) {
      minute = "0".concat(minute);
    }
    m_parent.m_date.setText(day+"."+month+"."+year);    
    m_parent.m_time.setText("Time "+hour+":"+minute+"  ");
    m_parent.m_score_km.setText("KM: " + m_parent.m_fs.score_km);
    m_parent.m_score_rn.setText("RN: " + m_parent.m_fs.score_rn);
    
    // Draw Taskforces
    Enumeration e = m_taskForces.elements();
    hy = 20;
    
    tfship = 0;
    while (e.hasMoreElements()) {
      drawTaskForce (offGr,(TaskForce)e.nextElement());
    }

    // Draw Bases
    baseship = 0;
    hy = 20;
    e = m_bases.elements();
    while (e.hasMoreElements()) {
      drawBase (offGr,(Harbor)e.nextElement());
    }
 
    // Draw Message
    if (m_parent.m_fs.fs_AI.m_message.size() > 0) {
      offGr.setColor(MSGBoxColor);
      offGr.setFont(MSGBoxFont);
      offGr.fillRect(20,500,630,20);
      offGr.setColor(MSGColor);
      offGr.drawRect(20,500,630,20);
      if (((String)m_parent.m_fs.fs_AI.m_message.firstElement()).startsWith("KM")) {
        offGr.setColor(KMColor);
      }
      else {
        offGr.setColor(RNColor);
      }
      offGr.drawString((String)m_parent.m_fs.fs_AI.m_message.firstElement(),30,515);

      // The first message stays up for four repaints because the counter starts at 4. Later
      // messages stay up for three, since the counter is reset to 3. The counter only counts down
      // while a message is queued.
      message_counter--;
      if (message_counter == 0) {
        message_counter = 3;
        m_parent.m_fs.fs_AI.m_message.removeElementAt(0);
      }
    }
    // A delay above 10000 is treated as a paused simulation.
    if (m_parent.m_fs.fs_delay > 10000) {
      offGr.setColor(MSGBoxColor);
      offGr.setFont(MSGBoxFont);
      offGr.drawString("*** PAUSED ***",300,300);
    }

    drawWeather(offGr,m_parent.m_fs.fs_weather);
    g.drawImage(offImg,0,0,this);
  }
  
  
  /**
   * Method to draw the weather areas
   * @param g The graphics to draw on
   * @param weather The weather system to draw
   */
  private void drawWeather (Graphics g,WeatherSystem weather) {
    Weather w;
    String value;
    
    value = (String)m_parent.m_components.get("BUTTON_WEATHER");
    if (value.equals("TRUE")) {
      for (int i = 0; i < 10;i++) {
        for (int j = 0; j < 10;j++) {
          w = weather.getWeather(i,j);
      
          // The 10x10 weather grid uses 67x54 pixel cells (10*67=670, 10*54=540, the canvas size).
          // Each cell is drawn from its centre at +33,+27.
          int xpos = i * 67 + 33;
          int ypos = j * 54 + 27;
      
          g.setFont(TFFont);
          g.setColor(MSGBoxColor);
          // Directions are degrees clockwise from north, and y is negated because screen y grows
          // downward. Direction 90 with wind 10 gives a line 10 pixels east.
          double XP =  Math.sin(w.getWindDirection()*Math.PI/180);
          double YP =  -Math.cos(w.getWindDirection()*Math.PI/180);
          int xp = (int) (XP*w.getWind());
          int yp = (int) (YP*w.getWind());
          // Draw icon for weather area
          try {
            g.drawImage(m_weatherimg[w.getSeastate()],transx(xpos-16),transy(ypos+20),this);
          }
          catch (Exception e) {
            // the icon is skipped if it can't be drawn
          }
          g.drawOval(transx(xpos),transy(ypos),2,2);
          g.drawLine(transx(xpos),transy(ypos),transx(xpos+xp),transy(ypos+yp));
        }
      }
    }
  }  
  /**
   * Method to draw task forces
   * @param g The graphics to draw on
   * @param tf The task force that will be draw
   */
  
  private void drawTaskForce(Graphics g, TaskForce tf) {
    String value;
    String debug;
    Hashtable properties = m_parent.m_fs.fs_properties;
    debug = (String)properties.get("DEBUG");

    String nation = tf.getNation();
    String name = tf.getName();
    int xpos = tf.getXpos();
    int ypos = tf.getYpos();
    int xdes = tf.getXdest();
    int ydes = tf.getYdest();
    int div = tf.getDivisionsInTF();
    int ypadd = 0;
    int i;

    if (displayTf(tf)) {
      g.setColor(Color.white);
      // A task force is drawn at its true position if debug is on, if it is spotted, or if it
      // belongs to the player. An unspotted CPU task force falls through to its last spotted
      // position.
      if ((debug.equalsIgnoreCase("ON")) || (tf.isSpotted()) || !nation.equals(m_parent.m_fs.getCPU())) {
        // Draw the path of the TF
        value = (String)m_parent.m_components.get("BUTTON_PATH");
	      // Paths and waypoints are drawn only for the player's own forces, or for all forces in
	      // debug. The route is drawn from the destination through each waypoint in the order
	      // popped from the stack.
	      if ((value.equals("TRUE")) && ((debug.equalsIgnoreCase("ON")) || !nation.equals(m_parent.m_fs.getCPU()))) {
	        g.drawLine(transx(xpos),transy(ypos),transx(xdes),transy(ydes));
	        Waypoint w;
	        Stack st = tf.getStack();
	        int x,y;
	        x = tf.getXdest();
	        y = tf.getYdest();
	
	        while (!st.empty()) {
	          w = (Waypoint)st.pop();
	          g.drawLine(transx(x),transy(y),transx(w.getXpos()),transy(w.getYpos()));
	          x = w.getXpos();
	          y = w.getYpos();
	        }
		    }
        g.setColor(MSGColor);
        double XP =  Math.sin(tf.getHeading()*Math.PI/180);
        double YP =  -Math.cos(tf.getHeading()*Math.PI/180);
        // The heading line is twice the speed in length. For example, 15 kn at heading 0 gives a
        // line 30 pixels straight up.
        xp = (int) (XP*tf.getSpeed() * 2);
        yp = (int) (YP*tf.getSpeed() * 2);
        if (nation.equals(m_parent.m_fs.getCPU()) && (!tf.isSpotted())) {
          g.setColor(Color.white);
        }
        else {
          g.setColor(MSGColor);
        }
        g.drawLine(transx(xpos),transy(ypos),transx(xpos+xp),transy(ypos+yp));

        if (nation.equals("KM")) {
          g.setColor(KMColor);
        }
        else if (nation.equals("RN")) {
          g.setColor(RNColor);
        }      	

        g.setFont(TFFont);
        g.fillRect(transx(xpos)-2,transy(ypos)-2,5,5);
  	    g.drawLine(transx(xdes-2),transy(ydes),transx(xdes+2),transy(ydes));
	      g.drawLine(transx(xdes),transy(ydes-2),transx(xdes),transy(ydes+2));
        value = (String)m_parent.m_components.get("BUTTON_NAME");
        // Any value other than "FALSE" shows the name. "DETAIL" also lists divisions under the
        // keys div0, div1 and so on, 14 pixels apart.
        if (!value.equals("FALSE")) {
          name += " (" + tf.getSpeed() + " kn)";
          g.drawString(name,transx(xpos),transy(ypos)+12);
          ypadd = 24;
          if (value.equals("DETAIL")) {
            for (i=0;i < div;i++) {
              g.drawString("[Division"+i+"] "+tf.getShipsInDivision("div"+i),transx(xpos),transy(ypos)+ypadd);
              ypadd += 14;
            }
          }
        }
        value = (String)m_parent.m_components.get("BUTTON_FUEL");
        if (!value.equals("FALSE") && ((debug.equalsIgnoreCase("ON")) || !nation.equals(m_parent.m_fs.getCPU()))) {
          // The range is in map units, so the circle radius is multiplied by m_zoommult to match
          // the zoomed map.
          int range = tf.getRange();
          g.drawString("Range "+range,transx(xpos),transy(ypos)+ypadd);
          ypadd += 14;
          g.drawOval(transx(xpos)-range*m_zoommult,transy(ypos)-range*m_zoommult,range*2*m_zoommult,range*2*m_zoommult);
        }
      	if ((tf.isSpotted()) && (!nation.equals(m_parent.m_fs.getCPU()))) {
          g.drawString("SPOTTED",transx(xpos),transy(ypos)+ypadd);
        }
      }
      else {
        // Unspotted CPU TF: draw the last spotted position while the spot timer runs
        int timer = tf.getSpotTimer();
        if (timer > 0) {
          // The grey level is 150+timer. Color accepts 0-255 per channel, so a timer above 105
          // makes the constructor throw IllegalArgumentException.
          g.setColor(new Color(150+timer,150+timer,150+timer));
          xpos = tf.getSpotXpos();
          ypos = tf.getSpotYpos();

          double XP =  Math.sin(tf.getSpotHeading()*Math.PI/180);
          double YP =  -Math.cos(tf.getSpotHeading()*Math.PI/180);
          xp = (int) (XP*tf.getSpotSpeed() * 2);
          yp = (int) (YP*tf.getSpotSpeed() * 2);

        
          g.setFont(TFFont);
          g.fillRect(transx(xpos)-2,transy(ypos)-2,5,5);
          value = (String)m_parent.m_components.get("BUTTON_NAME");
          if (!value.equals("FALSE")) {
            name += " (" + tf.getSpotSpeed() + " kn)";
            g.drawString(name,transx(xpos),transy(ypos)+12);
            value = (String)m_parent.m_components.get("BUTTON_NAME");
            if (value.equals("DETAIL")) {
              ypadd = 24;
      	      for (i=0;i < div;i++) {
                g.drawString("[Division"+i+"] "+tf.getShipsInDivision("div"+i),transx(xpos),transy(ypos)+ypadd);
                ypadd += 14;
              }
            }
          }
        }
      }
      
    }
  }

  /**
   * Checks if a Task Force should be displayed based on its type and the respective menu buttons
   * This is called in drawTaskforce
   *
   * @param tf The task force to check for display
   * @return boolean true = show tf; false = hide tf
   * @see drawTaskForce(Graphics g, TaskForce tf)
   */
  private boolean displayTf (TaskForce tf) {
    boolean display = true;
    String value;
    // A task force is hidden only when its type's button is exactly "FALSE"; types without a
    // button are always shown.
    if (tf.getType() == TaskForce.PATROL) {
      value = (String)m_parent.m_components.get("BUTTON_PATROL");
      if (value.equals("FALSE")) {
        display = false;
      }
    } 
    if (tf.getType() == TaskForce.CONVOY) {
      value = (String)m_parent.m_components.get("BUTTON_CONVOY");
      if (value.equals("FALSE")) {
        display = false;
      }
    } 
    if (tf.getType() == TaskForce.BATTLEGROUP) {
      value = (String)m_parent.m_components.get("BUTTON_BATTLEGROUP");
      if (value.equals("FALSE")) {
        display = false;
      }
    } 
    return display;   
  }
  /**
   * Method to draw a base
   * @param g The graphics to draw on
   * @param base The base to draw
   */
  private void drawBase(Graphics g, Harbor base) {
    String value;
    String nation = base.getNation();
    String name = base.getName();
    int xpos = transx(base.getXpos());
    int ypos = transy(base.getYpos());
    if (base.isVisible()) {
      if (nation.equals("KM")) {
        g.setColor(KMColor);
      }
      else if (nation.equals("RN")) {
        g.setColor(RNColor);
      }      	

      g.setFont(TFFont);
      g.fillRect(xpos-3,ypos-3,7,7);
      g.drawString(name,xpos-8,ypos+20);
      value = (String)m_parent.m_components.get("BUTTON_CF");
      // BUTTON_CF, BUTTON_CA and BUTTON_PZ may be absent from m_components, and absence leaves the
      // circles off. The BUTTON_* lookups elsewhere in this class call equals directly and so need
      // the key present.
      if (value != null) {
        if (value.equals("TRUE")) {
          // The circles have fixed radii of 50 and 60 map units, scaled for zoom.
          g.drawOval(xpos-50*m_zoommult,ypos-50*m_zoommult,100*m_zoommult,100*m_zoommult);
        }
      }
      value = (String)m_parent.m_components.get("BUTTON_CA");
      if (value != null) {
        if (value.equals("TRUE")) {
          g.drawOval(xpos-60*m_zoommult,ypos-60*m_zoommult,120*m_zoommult,120*m_zoommult);
        }
      }
      value = (String)m_parent.m_components.get("BUTTON_PZ");
      if (value != null) {
        if (value.equals("TRUE")) {
          Enumeration enu = base.getAllPatrolZones();
          while(enu.hasMoreElements()) {
            Patrol pz = (Patrol)enu.nextElement();
            Waypoint wp = pz.getWaypoint();
            int wpx = transx(wp.getXpos());
            int wpy = transy(wp.getYpos());
            int range = pz.getRange();
            // The patrol range is treated as a diameter. range/2 is truncated before scaling, so a
            // range of 25 gives 12*2=24 when zoomed.
            g.drawOval(wpx-range/2*m_zoommult,wpy-range/2*m_zoommult,range*m_zoommult,range*m_zoommult);
            g.drawString(pz.getName(),wpx-8,wpy);
          }
        }
      }
    }
  }
  /**
   * Handles the Mouse clicks
   * @param e Event object which contains the mouse info
   */
  public boolean mouseDown (Event e, int x, int y) {
    int mouse_x,mouse_y;
    Hashtable properties = m_parent.m_fs.fs_properties;
    String debug = (String)properties.get("DEBUG");

    boolean show = false;

    mouse_x = x;
    mouse_y = y;

    if (m_mousemode == MODE_AWT) {
      // Check for TFs
      Enumeration e2 = m_taskForces.elements();
      TaskForce tf;
      while (e2.hasMoreElements()) {
        tf = (TaskForce)e2.nextElement();
        if ((debug.equalsIgnoreCase("ON")) || (!tf.getNation().equals(m_parent.m_fs.m_CPU))) {
          int xpos = transx(tf.getXpos());
          int ypos = transy(tf.getYpos());
          // A hit is within 3 screen pixels on both axes. Every matching task force opens its own
          // dialog.
          if (Math.abs(mouse_x - xpos) < 4) {
 		        if (Math.abs(mouse_y - ypos) < 4) {
	            m_parent.showTfDialog(tf);
              show = true;
	          }
        	}       
        }
      }  // End check for TFs
      // Bases are checked only when no task force was hit, so a task force lying over a base takes
      // precedence.
      if (!show) {
        // Check for Bases
        Harbor h;
        e2 = m_bases.elements();
        while (e2.hasMoreElements()) {
          h = (Harbor)e2.nextElement();
          if ((debug.equalsIgnoreCase("ON")) || (!h.getNation().equals(m_parent.m_fs.m_CPU))) {
            int xpos = transx(h.getXpos());
            int ypos = transy(h.getYpos());
            if (Math.abs(mouse_x - xpos) < 4) {
      		    if (Math.abs(mouse_y - ypos) < 4) {
	              m_parent.showBaseDialog(h);
	   	      }
        	  }
          }
        }
      } // End check for Bases
    }  // End of MODE_AWT  
    else if (m_mousemode == MODE_NAV) {
      // The clicked point is converted back to map coordinates and must be navigable according to
      // m_mapnav.
      if (m_parent.m_fs.fs_AI.m_mapnav[invtransx(x)][invtransy(y)]) {
        Waypoint wp = new Waypoint(Waypoint.RANDOM,invtransx(x),invtransy(y));
        // Convoys keep their existing waypoints and get the new one added; every other type has
        // its route replaced. One click always ends MODE_NAV.
        if (!(m_tf.getType() == TaskForce.CONVOY)) {
          m_tf.clearWaypoints();
        }
        m_tf.putWaypoint(wp);
        m_tf.setDest(invtransx(x),invtransy(y));
      }
      m_mousemode = MODE_AWT;
      setCursor(Cursor.getDefaultCursor());
    }
    else if (m_mousemode == MODE_PATH) {
      if (m_parent.m_fs.fs_AI.m_mapnav[invtransx(x)][invtransy(y)]) {
        Waypoint wp = new Waypoint(Waypoint.RANDOM,invtransx(x),invtransy(y));
        m_tf.clearWaypoints();
        m_pathVector.addElement(wp);
        m_pathStack = new Stack();
        // Pushing every waypoint and then popping them hands them to putNextWaypoint from the last
        // click back to the first. The whole route is rebuilt after clearWaypoints on each click.
        for (int i = 0;i < m_pathVector.size();i++) {
          wp = (Waypoint)m_pathVector.elementAt(i);
          m_pathStack.push(wp);
        }
        while (!m_pathStack.empty()) {
          wp = (Waypoint)m_pathStack.pop();
          m_tf.putNextWaypoint(wp);
        }
        // The first clicked waypoint becomes the immediate destination. The mode stays MODE_PATH
        // until a click lands on a point that m_mapnav marks false.
        wp = (Waypoint)m_pathVector.elementAt(0);
        m_tf.setDest(wp.getXpos(),wp.getYpos());
      }
      else {
        m_mousemode = MODE_AWT;
        setCursor(Cursor.getDefaultCursor());
      }
    }
    else if (m_mousemode == MODE_ZOOM) {
      // The offset works out to 335 - 2*mouse_x, so the clicked map point lands at transx = 335,
      // the centre of the 670 pixel canvas; likewise y lands at 270. A click at x=200 gives -65,
      // while x=100 gives 135 and is clamped to 0.
      m_offsetx = 335 - mouse_x;
      m_offsetx = m_offsetx * 2 - 335;
      m_offsety = 270 - mouse_y;
      m_offsety = m_offsety * 2 - 270;
      
      // Offsets are held within [-640,0] and [-570,0], so a click near an edge stops the doubled
      // map at that edge instead of centring.
      if (m_offsetx < -640) m_offsetx = -640;
      if (m_offsetx > 0) m_offsetx = 0;
      if (m_offsety < -570) m_offsety = -570;
      if (m_offsety > 0) m_offsety = 0;
        
      m_zoom = true;
      m_zoommult = 2;
      m_mousemode = MODE_AWT;
      setCursor(Cursor.getDefaultCursor());
    }
      
    return true;
  }
  /**
   * Switches to the NAV_MODE and changes the cursor
   */

  public void navMode (TaskForce tf) {
    m_mousemode = MODE_NAV;
    m_tf = tf;
    setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
  }

  /**
   * Switches to the PATH_MODE and changes the cursor
   */
  public void pathMode (TaskForce tf) {
    m_mousemode = MODE_PATH;
    m_tf = tf;
    m_pathVector = new Vector();
    setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
  }

  /**
   * Leaves the zoomed view or switches to the ZOOM_MODE and changes the cursor
   */
  public void zoomMode() {
    // A second call leaves zoom and resets the offsets. Otherwise the next click chooses the zoom
    // centre.
    if (m_zoom) {
      m_offsetx = 0;
      m_offsety = 0;
      m_zoom = false;
      m_zoommult = 1;
      m_mousemode = MODE_AWT;
    }
    else {
      m_mousemode = MODE_ZOOM;
      setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
  }
  
  private int transx (int x) {
    if (m_zoom) {
      // In zoomed view map coordinates are doubled and then shifted by the offset. With
      // m_offsetx=-335, x=200 maps to screen x 65.
      return m_offsetx + x*2;
    }
    else {
      return x;
    }
  }

  private int invtransx (int x) {
    if (m_zoom) {
      // This is the inverse of transx. Integer division floors odd remainders, so screen x 66 and
      // 67 both give map x 200 when m_offsetx=-335.
      return (x - m_offsetx) / 2;
    }
    else {
      return x;
    }
  }
  
  private int transy (int y) {
    if (m_zoom) {
      return m_offsety + y*2;
    }
    else {
      return y;
    }
  }
  
  private int invtransy (int y) {
    if (m_zoom) {
      return (y - m_offsety) / 2;
    }
    else {
      return y;
    }
  }  
}
