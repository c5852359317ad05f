/*
 * Builds and runs the campaign's main window: a map panel, a column of toggle buttons, time-speed
 * radio boxes and date and score labels, all placed at fixed pixel positions. Button presses
 * arrive through the old AWT action callback, which flips display flags, changes the campaign's
 * step delay, saves the game or opens dialogs. One Hashtable is shared by two kinds of entry:
 * "TRUE"/"FALSE"/"DETAIL" flag strings under BUTTON_ keys, and open dialogs under a prefix plus a
 * task force, base or list name. Every show method opens at most one dialog per key or brings the
 * existing one to the front, and the matching hide method removes the key so the next show builds
 * a new one.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GUIMainWindow extends Frame implements WindowListener, Serializable
{
	  /**
	   * Map panel built in the constructor; the Zoom button delegates to it.
	   */
	  GUIMap map;
	  Image off;
	  /**
	   * Set once addNotify has shifted the children by the frame insets, so a second addNotify
	   * does not shift them again.
	   */
	  boolean fComponentsAdjusted = false;
	  private Log log = new Log();

	  /**
	   * Holds both the display flags and the open dialogs, so key prefixes must stay distinct; it
	   * is public, so code outside this class can read the flags.
	   */
	  public Hashtable m_components = new Hashtable();
	  /**
	   * Campaign whose fields this window reads and writes: the step delay, the nation ship
	   * tables, the IO module, the AI and the exit flag.
	   */
	  FSCampaign m_fs;

	  private Button m_coastalForces;
	  private Button m_coastalAircraft;
	  private Button m_patrolzone;
	  private Button m_path;
	  private Button m_name;
	  private Button m_range;
	  private Button m_weather;
	  private Button m_convoy;
	  private Button m_patrol;
	  private Button m_battlegroup;
	  private Button m_save;
	  private Button m_zoom;
      private Button m_ships;
	   
	  private CheckboxGroup m_timeselect;
	  private Checkbox m_timereal;
	  private Checkbox m_time1;
	  private Checkbox m_time2;
	  private Checkbox m_time4;
	  private Checkbox m_time8;
      private Checkbox m_timeall;
      private Label m_timesel;
      private Label m_score;
	  
      /**
       * Background colours that show a toggle's state: on, off, and the third "detail" state used
       * only by the Name button.
       */
      private Color BTNOn = new Color(12632256);
	  private Color BTNOff = Color.gray;
	  private Color BTNDetail = Color.yellow;
	  
	  Label m_date;
	  Label m_time;
	  Label m_score_km;
	  Label m_score_rn;

      public GUIMainWindow(FSCampaign fs)
	  {
	  	 m_fs = fs;
	  	 
		 // Title text is shared by the frame and the map panel.
		 String title = fs.FSNA + " Version " + fs.version + " Build " + fs.build;
	    
		 // With no layout manager, each setBounds below gives the final place in frame coordinates
		 // before addNotify adds the insets.
		 setLayout(null);
         
		 // Goes through the overridden setVisible with false, so only the superclass call runs and
		 // no sizing happens yet.
		 setVisible(false);
		 
		 map = new GUIMap(title,this);
		 add(map);
		 
		 // The CF, CA and PZ buttons start grey and have no flag entry, so their first press takes
		 // the null branch in action and turns them on.
		 m_coastalForces = new Button();
		 m_coastalForces.setLabel("CF");
		 m_coastalForces.setBounds(5,40,35,24);
		 m_coastalForces.setBackground(BTNOff);
		 add(m_coastalForces);
		 
		 m_coastalAircraft = new Button();
		 m_coastalAircraft.setLabel("CA");
		 m_coastalAircraft.setBounds(5,65,35,24);
		 m_coastalAircraft.setBackground(BTNOff);
		 add(m_coastalAircraft);
		 
		 m_patrolzone = new Button();
		 m_patrolzone.setLabel("PZ");
		 m_patrolzone.setBounds(5,90,35,24);
		 m_patrolzone.setBackground(BTNOff);
		 add(m_patrolzone);
		 
		 m_path = new Button();
		 m_path.setLabel("Path");
		 m_path.setBounds(5,140,35,24);
		 // Path, Name, Conv, Patr and BatGr start with the on colour, and matching "TRUE" flags
		 // are stored at the end of the constructor.
		 m_path.setBackground(BTNOn);
		 add(m_path);
		 
		 m_name = new Button();
		 m_name.setLabel("Name");
		 m_name.setBounds(5,165,35,24);
		 m_name.setBackground(BTNOn);
		 add(m_name);

		 m_range = new Button();
		 m_range.setLabel("Fuel");
		 m_range.setBounds(5,190,35,24);
		 m_range.setBackground(BTNOff);
		 add(m_range);
		 
		 m_weather = new Button();
		 m_weather.setLabel("Weather");
		 m_weather.setBounds(5,210,35,24);
		 m_weather.setBackground(BTNOff);
		 add(m_weather);
		 
		 m_convoy = new Button();
		 m_convoy.setLabel("Conv");
		 m_convoy.setBounds(5,556,35,24);
		 m_convoy.setBackground(BTNOn);
		 add(m_convoy);

		 m_patrol = new Button();
		 m_patrol.setLabel("Patr");
		 m_patrol.setBounds(5,532,35,24);
		 m_patrol.setBackground(BTNOn);
		 add(m_patrol);
		 
		 m_battlegroup = new Button();
		 m_battlegroup.setLabel("BatGr");
		 m_battlegroup.setBounds(5,508,35,24);
		 m_battlegroup.setBackground(BTNOn);
		 add(m_battlegroup);
		 
         // The Sunk, Zoom and Save buttons are plain actions, not toggles, so they get no state
         // colour.
         m_ships = new Button();
         m_ships.setLabel("Sunk");
         m_ships.setBounds(720,340,35,24);
         add(m_ships);
                  
		 m_zoom = new Button();
		 m_zoom.setLabel("Zoom");
		 m_zoom.setBounds(720,370,35,24);
		 add(m_zoom);		 
		 
		 m_save = new Button();
		 m_save.setLabel("Save");
		 m_save.setBounds(720,400,35,24);
		 add(m_save);		 

         m_timesel = new Label("Timeselect");
         m_timesel.setBounds(720,458,70,24);
         add(m_timesel);
         
		 // Radio group for speed; only one box is selected at a time, and "Pause" is selected at
		 // the start.
		 m_timeselect = new CheckboxGroup();
         
         m_timereal = new Checkbox("Pause",m_timeselect,true);
		 m_timereal.setBounds(720,484,70,16);
		 add (m_timereal);
         
		 m_time1 = new Checkbox("1 x",m_timeselect,false);
		 m_time1.setBounds(720,500,70,16);
		 add (m_time1);

		 m_time2 = new Checkbox("2 x",m_timeselect,false);
		 m_time2.setBounds(720,516,70,16);
		 add (m_time2);

		 m_time4 = new Checkbox("4 x",m_timeselect,false);
		 m_time4.setBounds(720,532,70,16);
		 add (m_time4);

		 m_time8 = new Checkbox("8 x",m_timeselect,false);
		 m_time8.setBounds(720,548,70,16);
		 add (m_time8);
		 
         m_timeall =new Checkbox("Max",m_timeselect,false);
         m_timeall.setBounds(720,564,70,16);
         add (m_timeall);
         
		 m_date = new Label("");
		 m_date.setBounds(720,40,70,24);
		 add(m_date);

		 m_time = new Label("");
		 m_time.setBounds(720,65,70,24);
		 add(m_time);

		 m_score = new Label("Score");
		 m_score.setBounds(720,100,70,24);
		 add(m_score);
		 
		 
		 m_score_km = new Label("KM:");
		 m_score_km.setBounds(720,125,70,24);
		 add(m_score_km);

		 m_score_rn = new Label("RN:");
		 m_score_rn.setBounds(720,150,70,24);
		 add(m_score_rn);
		    
		 setTitle(title);
		 
         // Initialise Graphics (because they are on)
         
         m_components.put("BUTTON_PATROL","TRUE");
         // These initial flags must agree with the background colours set above, because action
         // reads the flag, not the colour, to choose the next state.
         m_components.put("BUTTON_CONVOY","TRUE");
         m_components.put("BUTTON_BATTLEGROUP","TRUE");
         m_components.put("BUTTON_PATH","TRUE");
		 m_components.put("BUTTON_NAME","TRUE");
         
         m_components.put("BUTTON_FUEL","FALSE");
		 m_components.put("BUTTON_WEATHER","FALSE");

		 // The window listens to its own close event so that closing it ends the campaign.
		 addWindowListener(this);
	  } 
	  
      /**
       * Handles every button and checkbox press; obj carries the pressed button's label, and that
       * label selects the branch. Each toggle branch reads its flag, writes the next state and
       * recolours the button so the colour and the flag stay in step. Returning true tells AWT the
       * event was handled.
       */
      public boolean action(Event evt, Object obj)
	  {
	  	  	 	  	 
	  	  log.println("[MainWindow]: " + evt.target + " : " + obj);

	  	  // Checkboxes are tested first, by their label, and set the campaign's delay between
	  	  // steps.
	  	  if (evt.target instanceof Checkbox)
		  {
		  	 String value = ((Checkbox)evt.target).getLabel();
		  	 
		  	 if (value.equals("Pause")) m_fs.fs_delay = 1800000;
		  	 // Each doubling of speed halves the delay: 1 x gives 2000, 2 x 1000, 4 x 500, 8 x
		  	 // 250; "Max" sets 0 and "Pause" sets a very long 1800000.
		  	 if (value.equals("1 x")) m_fs.fs_delay = 2000;
		  	 if (value.equals("2 x")) m_fs.fs_delay = 1000;
		  	 if (value.equals("4 x")) m_fs.fs_delay = 500;
		  	 if (value.equals("8 x")) m_fs.fs_delay = 250;
		  	 if (value.equals("Max")) m_fs.fs_delay = 0;
		  }
          else if (obj == "CF")
	  	  {
	  	  	 // A missing entry counts as off, so the first press turns the flag on; after that it
	  	  	 // alternates between "TRUE" and "FALSE".
	  	  	 String value = (String)m_components.get("BUTTON_CF");
	  	  	 if (value == null)
	  	  	 {
	  	  	 	m_components.put("BUTTON_CF","TRUE");
	  	  	 	m_coastalForces.setBackground(BTNOn);
	  	  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_CF","FALSE");
		  	 	m_coastalForces.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_CF","TRUE");
				m_coastalForces.setBackground(BTNOn);
		  	 }
		  }
          else  if (obj == "CA")
	  	  {
              String value = (String)m_components.get("BUTTON_CA");
              if (value == null)
              {
                  m_components.put("BUTTON_CA","TRUE");
                  m_coastalAircraft.setBackground(BTNOn);
              }
              else if (value.equals("TRUE"))
              {
                  m_components.put("BUTTON_CA","FALSE");
                  m_coastalAircraft.setBackground(BTNOff);
              }
              else
              {
                  m_components.put("BUTTON_CA","TRUE");
                  m_coastalAircraft.setBackground(BTNOn);
              }
          }
          else  if (obj == "PZ")
          {
              String value = (String)m_components.get("BUTTON_PZ");
              if (value == null)
              {
                  m_components.put("BUTTON_PZ","TRUE");
                  m_patrolzone.setBackground(BTNOn);
              }
              else if (value.equals("TRUE"))
              {
                  m_components.put("BUTTON_PZ","FALSE");
                  m_patrolzone.setBackground(BTNOff);
              }
              else
              {
                  m_components.put("BUTTON_PZ","TRUE");
                  m_patrolzone.setBackground(BTNOn);
              }
            	  	 
		  }
	  	  else  if (obj == "Path")
	  	  {
	  	  	 String value = (String)m_components.get("BUTTON_PATH");
	  	  	 if (value == null)
	  	  	 {
	  	  	 	m_components.put("BUTTON_PATH","TRUE");
	  	  	 	m_path.setBackground(BTNOn);
	  	  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_PATH","FALSE");
		  	 	m_path.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_PATH","TRUE");
				m_path.setBackground(BTNOn);
		  	 }
		  }
	  	  else  if (obj == "Name")
	  	  {
	  	  	 // Name cycles through three states rather than two: TRUE to DETAIL to FALSE and back
	  	  	 // to TRUE, each with its own colour.
	  	  	 String value = (String)m_components.get("BUTTON_NAME");
	  	  	 if (value == null)
	  	  	 {
	  	  	 	m_components.put("BUTTON_NAME","TRUE");
	  	  	 	m_name.setBackground(BTNOn);
	  	  	 }
             else if (value.equals("TRUE"))
            {
                m_components.put("BUTTON_NAME","DETAIL");
                m_name.setBackground(BTNDetail);
            }
            else if (value.equals("DETAIL"))
            {
                m_components.put("BUTTON_NAME","FALSE");
                m_name.setBackground(BTNOff);
            }
            else
		  	 {
		  	 	m_components.put("BUTTON_NAME","TRUE");
				m_name.setBackground(BTNOn);
		  	 }
		  }
            
	  	  else  if (obj == "PZ")
		  {
		  	 String value = (String)m_components.get("BUTTON_PZ");
		  	 if (value == null)
		  	 {
		  	 	m_components.put("BUTTON_PZ","TRUE");
		  	 	m_patrolzone.setBackground(BTNOn);
		  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_PZ","FALSE");
		  	 	m_patrolzone.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_PZ","TRUE");
				m_patrolzone.setBackground(BTNOn);
		  	 }
		  	 
		  }

	  	  else  if (obj == "Fuel")
		  {
		  	 String value = (String)m_components.get("BUTTON_FUEL");
		  	 if (value == null)
		  	 {
		  	 	m_components.put("BUTTON_FUEL","TRUE");
		  	 	m_range.setBackground(BTNOn);
		  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_FUEL","FALSE");
		  	 	m_range.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_FUEL","TRUE");
				m_range.setBackground(BTNOn);
		  	 }
		  }
         
		  else  if (obj == "Weather")
		  {
		  	 String value = (String)m_components.get("BUTTON_WEATHER");
		  	 if (value == null)
		  	 {
		  	 	m_components.put("BUTTON_WEATHER","TRUE");
		  	 	m_weather.setBackground(BTNOn);
		  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_WEATHER","FALSE");
		  	 	m_weather.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_WEATHER","TRUE");
				m_weather.setBackground(BTNOn);
		  	 }
		  }

		  else  if (obj == "BatGr")
		  {
		  	 String value = (String)m_components.get("BUTTON_BATTLEGROUP");
		  	 if (value == null)
		  	 {
		  	 	m_components.put("BUTTON_BATTLEGROUP","TRUE");
		  	 	m_battlegroup.setBackground(BTNOn);
		  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_BATTLEGROUP","FALSE");
		  	 	m_battlegroup.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_BATTLEGROUP","TRUE");
				m_battlegroup.setBackground(BTNOn);
		  	 }		  	 
		  }

		  else  if (obj == "Conv")
		  {
		  	 String value = (String)m_components.get("BUTTON_CONVOY");
		  	 if (value == null)
		  	 {
		  	 	m_components.put("BUTTON_CONVOY","TRUE");
		  	 	m_convoy.setBackground(BTNOn);
		  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_CONVOY","FALSE");
		  	 	m_convoy.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_CONVOY","TRUE");
				m_convoy.setBackground(BTNOn);
		  	 }		  	 
		  }

		  else  if (obj == "Patr")
		  {
		  	 String value = (String)m_components.get("BUTTON_PATROL");
		  	 if (value == null)
		  	 {
		  	 	m_components.put("BUTTON_PATROL","TRUE");
		  	 	m_patrol.setBackground(BTNOn);
		  	 }
             else if (value.equals("TRUE"))
		  	 {
		  	 	m_components.put("BUTTON_PATROL","FALSE");
		  	 	m_patrol.setBackground(BTNOff);
		  	 }
		  	 else
		  	 {
		  	 	m_components.put("BUTTON_PATROL","TRUE");
				m_patrol.setBackground(BTNOn);
		  	 }
		  }
		  
		  else  if (obj == "Save") 
	      {
	          // The save dialog is modal, so show returns only after the user picks a file or
	          // cancels; getFile is null on cancel and nothing is saved.
	          FileDialog fileselect = new FileDialog(this,"Save game",FileDialog.SAVE);
	          fileselect.show();
	
	          if (fileselect.getFile() != null)
	          {
                  // The game is saved in the folder chosen in the dialog.
                  m_fs.fs_iomodule.saveGame(m_fs,fileselect.getDirectory()+fileselect.getFile());
	          }
            
	      }

		  else  if (obj == "Zoom")
	      {
              map.zoomMode();
	      }
          
          else  if (obj == "Sunk")
          {
              // Collects the ships of all four nation tables whose damage value is the string "0"
              // and lists them in one dialog.
              Ships ship;
              Vector v = new Vector();
                                  
              Enumeration keys = m_fs.fs_KM.keys();
                  
              while (keys.hasMoreElements())
              {
                  String key = (String)keys.nextElement();
                  // Each nation table also holds "number", "nation" and "score" entries that are
                  // not ships, so those keys are skipped before the cast to Ships.
                  if ((!key.equals("number")) && (!key.equals("nation")) && (!key.equals("score")))
                  {
                      ship = (Ships)m_fs.fs_KM.get(key);
                      if (ship.getDamagePT().equals("0"))
                      {
                          v.addElement(ship);
                      }
                  }
              }
              
              keys = m_fs.fs_RN.keys();
              
              while (keys.hasMoreElements())
              {
                  String key = (String)keys.nextElement();
                  if ((!key.equals("number")) && (!key.equals("nation")) && (!key.equals("score")))
                  {
                      ship = (Ships)m_fs.fs_RN.get(key);
                      if (ship.getDamagePT().equals("0"))
                      {
                          v.addElement(ship);
                      }
                  }
              }
              
              keys = m_fs.fs_USN.keys();
                
              while (keys.hasMoreElements())
              {
                  String key = (String)keys.nextElement();
                  if ((!key.equals("number")) && (!key.equals("nation")) && (!key.equals("score")))
                  {
                      ship = (Ships)m_fs.fs_USN.get(key);
                      if (ship.getDamagePT().equals("0"))
                      {
                          v.addElement(ship);
                      }
                  }
              }
              
              keys = m_fs.fs_IJN.keys();
                      
              while (keys.hasMoreElements())
              {
                  String key = (String)keys.nextElement();
                  if ((!key.equals("number")) && (!key.equals("nation")) && (!key.equals("score")))
                  {
                      ship = (Ships)m_fs.fs_IJN.get(key);
                      if ((ship.getDamagePT().equals("0")))
                      {
                          v.addElement(ship);
                      }
                  }
              }
              
              // The list opens under the key "DDDIALOG_Sunken ships"; if that dialog is already
              // open it is only brought to the front and the freshly built list is not shown.
              showDivisionDialog(v,"Sunken ships",200,200,false,false,true);
              
          }

	      return true;
	  }

	  /**
	   * Opens the dialog for a task force, or raises it if one is already registered under
	   * TFDIALOG_ plus the task force name.
	   */
	  public void showTfDialog(TaskForce tf)
	  {
	     GUITFDialog tfd = (GUITFDialog)m_components.get("TFDIALOG_" + tf.getName());
	    
	     if (tfd == null)
	     {
		    tfd = new GUITFDialog(this,tf);
		    tfd.show();
		    m_components.put("TFDIALOG_" + tf.getName(),tfd);	    	
	     }
	     else
	     {
	       	tfd.toFront();
	     }
	  }

	  /**
	   * Same one-per-key pattern for a base, under BASEDIALOG_ plus the base name.
	   */
	  public void showBaseDialog(Harbor base)
	  {
	     GUIBaseDialog bad = (GUIBaseDialog)m_components.get("BASEDIALOG_" + base.getName());
	    
	     if (bad == null)
	     {
            bad = new GUIBaseDialog(this,base);
		    bad.show();
		    m_components.put("BASEDIALOG_" + base.getName(),bad);	    	
	     }
	     else
	     {
	       	bad.toFront();
	     }
	  }
	    
	  /**
	   * Keyed by the base name, so only one new-division dialog per base can be open; x, y, tf,
	   * division and maxships are handed to the dialog unchanged.
	   */
	  public void newDivisionDialog(Harbor base, int x, int y, TaskForce tf, int division, int maxships)
	  {
	     GUINewDivision ndd = (GUINewDivision)m_components.get("NEWDIVISIONDIALOG_" + base.getName());
	    
	     if (ndd == null)
	     {
            ndd = new GUINewDivision(this,base,x,y,tf,division,maxships);
		    ndd.show();
		    m_components.put("NEWDIVISIONDIALOG_" + base.getName(),ndd);
		    // The dialog is filled with the base's ships after it has been shown and registered.
		    ndd.fillUp(base.getShips());
	     }
	     else
	     {
	       	ndd.toFront();
	     }
	  }

	  public void showNewTfDialog(Harbor base)
	  {
	     // Opens the dialog for forming a new task force at a base, keyed by the base name, which
	     // hideNewDivisionDialog later uses to find it.
	     GUINewTFDialog ntfd = (GUINewTFDialog)m_components.get("NEWTFDIALOG_" + base.getName());
	    
	     if (ntfd == null)
	     {
		    // The new task force starts unnamed, with the base's nation, and is placed on the
		    // base's position.
		    TaskForce tf = new TaskForce("",base.getNation());
		    tf.setFlags(25); // 0 0 0 1  1 0 0 1
		    
		    tf.setPos(base.getXpos(),base.getYpos());
            ntfd = new GUINewTFDialog(this,base,tf);
		    ntfd.show();
		    m_components.put("NEWTFDIALOG_" + base.getName(),ntfd);	    	
	     }
	     else
	     {
	       	ntfd.toFront();
	     }
	  }

	  /**
	   * Opens the dialog for splitting a task force, keyed by its name, and fills it with every
	   * ship the force carries.
	   */
	  public void showSplitTfDialog(int x, int y, TaskForce tf)
	  {
	     GUISplitTFDialog stfd = (GUISplitTFDialog)m_components.get("STFDIALOG_" + tf.getName());
	    
	     if (stfd == null)
	     {
            stfd = new GUISplitTFDialog(this,x,y,tf);
		    stfd.show();
		    m_components.put("STFDIALOG_" + tf.getName(),stfd);   	    	

			Vector div;
			Ships ship;
			Hashtable tfships = new Hashtable();
		 
			// collect the ships of all divisions of the task force
			for (int i = 0; i < 4; i++)
			{
				// Divisions are looked up as "div0" to "div3"; a missing division is skipped, and
				// ships with the same name overwrite each other in the table.
				div = tf.getDivision("div" + i);
				if (div != null)
				{
				  	for (int j = 0; j < div.size(); j++)
				  	{
					 	ship = (Ships)div.elementAt(j);
					 	tfships.put(ship.getName(),ship);
				    }
			    }
			}
			stfd.fillUp(tfships);
			
	     }
	     else
	     {
	       	stfd.toFront();
	     }
	  }

	  /**
	   * Closes the split dialog and removes its key; newTf is null when no new force came out of
	   * the split, and otherwise it joins the map and the AI.
	   */
	  public void hideSplitTFDialog(GUISplitTFDialog stfd, TaskForce tf, TaskForce newTf)
	  {
		 m_components.remove("STFDIALOG_" + tf.getName());
		 stfd.hide();
		 stfd.dispose();
	    
		 if (newTf != null)
		 {
			 // A new force starts at three quarters of its top speed; a maximum of 32 gives 32 / 4
			 // * 3 = 24.
			 newTf.setSpeed((int) ((newTf.getMaxSpeed() / 4) * 3));
		     m_fs.fs_GUI.map.addTaskForce(newTf);
	         m_fs.fs_AI.addTaskForce(newTf);
		 }
	  }

	  /**
	   * Closes the new-force dialog; the force is added to the map and the AI only if at least one
	   * division was put into it, so an empty force is dropped.
	   */
	  public void hideNewTFDialog(GUINewTFDialog ntfd, Harbor base, TaskForce tf)
	  {
	 	 m_components.remove("NEWTFDIALOG_" + base.getName());
		 ntfd.hide();
		 ntfd.dispose();
	    
		 if (tf.getDivisionsInTF() != 0)
		 {
		 	tf.setSpeed((int) ((tf.getMaxSpeed() / 4) * 3));
		    m_fs.fs_GUI.map.addTaskForce(tf);
            m_fs.fs_AI.addTaskForce(tf);
		 }
	  }   	    

	  /**
	   * name is the base name, which is the key of both the new-division dialog and the new-force
	   * dialog of that base.
	   */
	  public void hideNewDivisionDialog(GUINewDivision ndd, String name)
	  {
	     m_components.remove("NEWDIVISIONDIALOG_" + name);
		 ndd.hide();
		 ndd.dispose();
		 
		 // If the base's new-force dialog is still open it is told to redisplay, so it can show
		 // the division just added.
		 GUINewTFDialog ntfd = (GUINewTFDialog)m_components.get("NEWTFDIALOG_" + name);
		 if (ntfd != null)
		 {
		 	ntfd.displayInfo();
		 }
	  }   	    

	  /**
	   * Each hide method removes the dialog's key before disposing of it, so the next matching
	   * show creates a new dialog instead of raising a disposed one.
	   */
	  public void hideTfDialog(GUITFDialog tfd, TaskForce tf)
	  {
		 m_components.remove("TFDIALOG_" + tf.getName());
		 tfd.hide();
		 tfd.dispose();
	  }     
	   
	  public void hideBaseDialog(GUIBaseDialog bad, Harbor base)
       {
          m_components.remove("BASEDIALOG_" + base.getName());
          bad.hide();
          bad.dispose();
       }

	  /**
	   * Opens a ship list dialog keyed by its title; input, repair and arrival are passed to the
	   * dialog together with the campaign's ship storage.
	   */
	  public void showDivisionDialog(Vector division, String name, int x, int y, boolean input, boolean repair, boolean arrival)
	  {
	     GUIDisplayDivision ddd = (GUIDisplayDivision)m_components.get("DDDIALOG_" + name);
	    
	     if (ddd == null)
	     {
		    ddd = new GUIDisplayDivision(this,division,name,x,y,m_fs.fs_ShipStorage,input,repair,arrival);
		    ddd.show();
		    m_components.put("DDDIALOG_" + name,ddd);  
		    ddd.fillUp(division);
	     }
	     else
	     {
	       	ddd.toFront();
	     }
	  }     
	    
	    
	    public void hideDisplayDivisionDialog(GUIDisplayDivision ddd, String name)
	    {
	    	m_components.remove("DDDIALOG_" + name);
	        ddd.hide();
	        ddd.dispose();
	    }

	  /**
	   * Shows the result of an engagement and blocks the calling thread until the user has closed
	   * it, then returns true. It waits 5 seconds first, then registers the dialog under BRDIALOG_
	   * followed by both task force names run together.
	   */
	  public boolean battleResult(Hashtable engagement)
	  {        
	     try { Thread.sleep(5000); } catch (Exception e) {};
		    
	     TaskForce tfa = (TaskForce)engagement.get("ForceA");
	     TaskForce tfb = (TaskForce)engagement.get("ForceB");
	    
	     // display battle result dialog and wait until it is closed
	     
	     GUIBattleresult  brDialog = new GUIBattleresult(this,tfa,tfb);
		 brDialog.show();
		 m_components.put("BRDIALOG_" + tfa.getName() + tfb.getName(),brDialog);
	    
	     boolean cont;
	    
	     String key = null;
	    
	     // Polls every 3 seconds and leaves only when no key starting with DDDIALOG or BRDIALOG is
	     // left, so any open ship list dialog also keeps the caller waiting.
	     while (true)
	     {
		    cont = true;
		    Enumeration e = m_components.keys();
		    while (e.hasMoreElements())
		    {
		   		key = (String)e.nextElement();
                if (key.startsWith("DDDIALOG"))
                {
                    cont = false;
                }
				if (key.startsWith("BRDIALOG"))
				{
			    	cont = false;
				}
		    }
		    
		    try { Thread.sleep(3000); } catch (Exception e1) {};
		    if (cont) break;
	     }
	    
	    // Remove BattleRound dialog
	    
		 m_components.remove("BRDIALOG_" + tfa.getName() + tfb.getName());
	    
	     return true;
	  }

	  /**
	   * name must be the two task force names run together, as in battleResult, or the key is not
	   * removed and battleResult keeps waiting.
	   */
	  public void hideBattleresultDialog (GUIBattleresult brd, String name)
	  {
	    m_components.remove("BRDIALOG_" + name);
	    brd.hide();
	    brd.dispose();
	  }     
	
	  
	  /**
	   * On show, the frame is fixed at 800 by 600 and centred: on a 1920 by 1080 screen it goes to
	   * 1920/2 - 400 = 560 and 1080/2 - 300 = 240.
	   */
	  public void setVisible(boolean b)
	  {
	      if(b)
	      {
			Dimension screen = getToolkit().getScreenSize();
			setLocation(screen.width/2 - 400,screen.height/2 - 300);
			setSize(800,600);
			setResizable(false);
		  }
    	  
          super.setVisible(b);
       
	  }

	  public static void main(String[] argv)
	  {
	  }

	  /**
	   * Enlarges the frame by its insets and moves each child by the left and top inset, so the
	   * fixed positions from the constructor land inside the border.
	   */
	  public void addNotify()
	  {
	     // The size is read before super.addNotify creates the native peer, which is what makes
	     // the insets known.
	     Dimension d = getSize();

	     super.addNotify();

	     if (fComponentsAdjusted)
	     {
		    return;
	     }

	     // Adjust components according to the insets
	     
	     setSize(insets().left + insets().right + d.width,
			 insets().top + insets().bottom + d.height);
	     Component components[] = getComponents();

	     for (int i = 0; i < components.length; i++)
		 {
		    Point p = components[i].getLocation();

		    // With a left inset of 4 and a top inset of 30, the CF button set at (5, 40) moves to
		    // (9, 70).
		    p.translate(insets().left, insets().top);
		    components[i].setLocation(p);
		 }

	     fComponentsAdjusted = true;
	  }

	  /**
	   * Closing the window disposes of it and sets the campaign's fsexit flag, which is how the
	   * close reaches the rest of the program.
	   */
	  public void windowClosing(WindowEvent e)
	  {
	     log.println("[MainWindow]: Closing");
		 hide();
		 dispose();
		 m_fs.fsexit = true;    
	  }

	  public void windowActivated(WindowEvent e)
	  {
	  }

	  public void windowDeactivated(WindowEvent e)
	  {
	  }

	  public void windowDeiconified(WindowEvent e)
	  {
	  }

	  public void windowOpened(WindowEvent e)
	  {
	  }

	  public void windowClosed(WindowEvent e)
	  {
	  }

		  public void windowIconified(WindowEvent e)
	  {
	  }
}
