/*
 * Lets the player pick ships docked at a harbor for one new division of a task force. fillUp loads
 * the left list with eligible ships. Double-clicking an entry in either list moves it across,
 * taking the ship out of the harbor or putting it back, and m_div holds the picked Ships. OK hands
 * a non-empty m_div to the task force under the key "div" plus the division number. Closing the
 * window instead returns every picked ship to the harbor, and both paths then ask the main window
 * to hide the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class GUINewDivision extends Dialog implements WindowListener, ActionListener, Serializable {
	private Log log = new Log();
	private GUIMainWindow 		m_parent;
	private String 				m_name;
	private Harbor 				m_base;
	private TaskForce 			m_TF;
	/**
	 * Ships already removed from m_base for this division; they stay out of the harbor until OK or
	 * the window close settles them.
	 */
	private Vector 				m_div;
	/**
	 * Division number used to build the task force key, for example 2 gives "div2".
	 */
	private int 				m_division;
	/**
	 * Upper limit on m_div's size, checked before each ship is added.
	 */
	private int					m_maxships;

	private List 	m_avail;
	private List 	m_newdiv;
	private Label 	m_ships;
	private Button 	m_ok;

	public GUINewDivision(GUIMainWindow p, Harbor base, int xpos, int ypos, TaskForce tf, int div, int maxships) {
		super(p, base.getName());
		this.resize(500, 300);
		this.setResizable(false);
		this.toFront();      
		this.setLocation(xpos + 50, ypos + 50);
		java.awt.Dimension screenSize = this.getToolkit().getScreenSize();
		// Centers the 500 by 300 dialog on screen, replacing the position set just above; 250 and
		// 150 are half its width and height.
		this.setLocation(screenSize.width/2 - 250, screenSize.height/2 - 150);
		this.setLayout(null);

		m_parent   = p;
		m_base	   = base;
		m_name     = m_base.getName();
		m_TF	   = tf;
		m_div	   = new Vector();
		m_division = div;
		m_maxships = maxships;

		m_avail = new List(0);
		this.add(m_avail);
		m_avail.setBounds(10, 30, 180, 250);
		m_newdiv = new List(0);
		this.add(m_newdiv);
		m_newdiv.setBounds(310, 30, 180, 250);

		m_ships = new Label(maxships + " ships available");
		m_ships.setBounds(200, 100, 100, 24);
		this.add(m_ships);

		m_ok = new Button();
		m_ok.setLabel("OK");
		m_ok.setBounds(200, 244, 100, 36);
		m_ok.setBackground(new Color(0xc0c0c0));
		this.add(m_ok);

		log.println("[NewDivDialog]: Creating New Div dialog for " + tf.getName() + " at " + base.getName());
		this.addWindowListener(this);
		m_avail.addActionListener(this);
		m_newdiv.addActionListener(this);
		m_ok.addActionListener(this);
	}

	/**
	 * Lists the ships in the table that have no repair value and whose date falls before the
	 * campaign calendar. It makes six passes so entries are grouped by type in the order BB, BC,
	 * CA, CL, DD, TR, and ships of any other type are not listed. Each entry reads "<type>
	 * <name>", the form actionPerformed later parses.
	 */
	public void fillUp(Hashtable ships) {
		Ships ship = null;
		
		// Fill up with BBs
		for(Enumeration e = ships.elements(); e.hasMoreElements();) {
			ship = (Ships)e.nextElement();
			if (ship.getType().equals("BB") && ship.getRepair() == 0) {
				String tmp = ship.getDate();
				GregorianCalendar date = new GregorianCalendar(); 
				// The date string is read as day in characters 0-1, month in 2-3 and year in 4-7.
				// The month is lowered by one because GregorianCalendar months start at zero, so
				// "15031940" becomes 15 March 1940.
				date.set(new Integer(tmp.substring(4, 8)).intValue(), new Integer(tmp.substring(2, 4)).intValue()-1, new Integer(tmp.substring(0, 2)).intValue(), 0, 0, 0);
				if (date.before(m_parent.m_fs.fs_cal)) {
					m_avail.addItem(ship.getType() + "  " + ship.getName());
				}
			}
		}
		// Fill up with BCs
		for(Enumeration e = ships.elements(); e.hasMoreElements();) {
			ship = (Ships)e.nextElement();
			if (ship.getType().equals("BC") && ship.getRepair() == 0) {
				String tmp = ship.getDate();
				GregorianCalendar date = new GregorianCalendar(); 
				date.set(new Integer(tmp.substring(4, 8)).intValue(), new Integer(tmp.substring(2, 4)).intValue()-1, new Integer(tmp.substring(0, 2)).intValue(), 0, 0, 0);
				if (date.before(m_parent.m_fs.fs_cal)) {
					m_avail.addItem(ship.getType() + "  " + ship.getName());
				}
			}
		}
		// Fill up with CAs
		for(Enumeration e = ships.elements(); e.hasMoreElements();) {
			ship = (Ships)e.nextElement();
			if (ship.getType().equals("CA") && ship.getRepair() == 0) {
				String tmp = ship.getDate();
				GregorianCalendar date = new GregorianCalendar(); 
				date.set(new Integer(tmp.substring(4, 8)).intValue(), new Integer(tmp.substring(2, 4)).intValue()-1, new Integer(tmp.substring(0, 2)).intValue(), 0, 0, 0);
				if (date.before(m_parent.m_fs.fs_cal)) {
					m_avail.addItem(ship.getType() + "  " + ship.getName());
				}
			}
		}
		// Fill up with CLs
		for(Enumeration e = ships.elements(); e.hasMoreElements();) {
			ship = (Ships)e.nextElement();
			if (ship.getType().equals("CL") && ship.getRepair() == 0) {
				String tmp = ship.getDate();
				GregorianCalendar date = new GregorianCalendar(); 
				date.set(new Integer(tmp.substring(4, 8)).intValue(), new Integer(tmp.substring(2, 4)).intValue()-1, new Integer(tmp.substring(0, 2)).intValue(), 0, 0, 0);
				if (date.before(m_parent.m_fs.fs_cal)) {
					m_avail.addItem(ship.getType() + "  " + ship.getName());
				}
			}
		}

		// Fill up with DDs
		for(Enumeration e = ships.elements(); e.hasMoreElements();) {
			ship = (Ships)e.nextElement();
			if (ship.getType().equals("DD") && ship.getRepair() == 0) {
				String tmp = ship.getDate();
				GregorianCalendar date = new GregorianCalendar(); 
				date.set(new Integer(tmp.substring(4, 8)).intValue(), new Integer(tmp.substring(2, 4)).intValue()-1, new Integer(tmp.substring(0, 2)).intValue(), 0, 0, 0);
				if (date.before(m_parent.m_fs.fs_cal)) {
					m_avail.addItem(ship.getType() + "  " + ship.getName());
				}
			}
		}
		// Fill up with TRs
		for(Enumeration e = ships.elements(); e.hasMoreElements();) {
			ship = (Ships)e.nextElement();
			if (ship.getType().equals("TR") && ship.getRepair() == 0) {
				String tmp = ship.getDate();
				GregorianCalendar date = new GregorianCalendar(); 
				date.set(new Integer(tmp.substring(4, 8)).intValue(), new Integer(tmp.substring(2, 4)).intValue()-1, new Integer(tmp.substring(0, 2)).intValue(), 0, 0, 0);
				if (date.before(m_parent.m_fs.fs_cal)) {
					m_avail.addItem(ship.getType() + "  " + ship.getName());
				}
			}
		}

	}
	/**
	 * Handles the OK button and double-clicks on either list, whose action command is the clicked
	 * entry's text.
	 */
	public void actionPerformed(ActionEvent evt){
		String cmd = evt.getActionCommand();
		boolean inDivision = false;

		if (cmd.equals("OK")) {
			// An empty division is not added, so pressing OK with nothing picked just closes the
			// dialog.
			if (m_div.size() > 0) {
				log.println("Adding Division div" + m_division + " to TF " + m_TF.getName());
				m_TF.addDivision("div" + m_division, m_div);
			}
			m_parent.hideNewDivisionDialog(this, m_name);
		}
		else {
			// List entries are "<type>  <name>"; strip the 4-character prefix
			String shipname = cmd.substring(4, cmd.length());
			// A ship already in m_div means the click moves it back out; matching is by name only.
			for (Enumeration e = m_div.elements(); e.hasMoreElements();) {
				Ships ship = (Ships)e.nextElement();
				if (ship.getName().equals(shipname)) {
					inDivision = true;
				}
			}
		
			if (inDivision) {
				// Rebuilds m_div without the clicked ship and returns that ship to the harbor.
				Vector v = new Vector();
				for (Enumeration e = m_div.elements(); e.hasMoreElements();) {
					Ships ship = (Ships)e.nextElement();
					if (!ship.getName().equals(shipname)) {
						v.addElement(ship);
					}
					else {
						m_base.addShip(ship);
					}
				}
				m_avail.addItem(cmd);
				m_newdiv.remove(cmd);
				m_div = v;
			}
			else if (m_div.size() < m_maxships) {
				Ships ship = m_base.getShip(shipname);
				m_base.deleteShip(shipname);
				m_div.addElement(ship);
				m_avail.remove(cmd);
				m_newdiv.addItem(cmd);	
			}
		}
		// Refreshes the remaining count after every event; for example, 4 allowed with 1 picked
		// shows "3 ships available".
		m_ships.setText((m_maxships - m_div.size()) + " ships available");
	}
	/**
	 * Closing without OK puts each picked ship back into the harbor before the dialog is hidden.
	 */
	public void windowClosing(WindowEvent evt) {
		log.println("[NewDivisionDialog] : Closing");
		for (Enumeration e = m_div.elements(); e.hasMoreElements();) {
			Ships ship = (Ships)e.nextElement();
			m_base.addShip(ship);
		}
		m_parent.hideNewDivisionDialog(this, m_name);
	}
	public void windowClosed(WindowEvent evt) {
	}
	public void windowActivated(WindowEvent evt) {
	}
	public void windowDeactivated(WindowEvent evt) {
	}
	public void windowDeiconified(WindowEvent evt) {
	}
	public void windowIconified(WindowEvent evt) {
	}
	public void windowOpened(WindowEvent evt) {
	}
}
