/*
 * Builds a dialog that moves chosen ships out of a task force into a new one. After construction
 * the caller must call fillUp with a table of ships. Double-clicking a ship moves it between the
 * left list and the new-division list, and also out of or back into that table, up to m_maxships
 * ships. OK makes the chosen ships div0 of the new force, removes them by name from div0 through
 * div3 of the original, and hands both forces to the parent. Closing the window hands back only
 * the original.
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

public class GUISplitTFDialog extends Dialog implements WindowListener, ActionListener, Serializable {
	private Log log=new Log();
	private GUIMainWindow m_parent;
	private String m_name;
	private Harbor m_base;
	private TaskForce m_TF, m_newTf;
	/**
	 * Ships chosen for the new force, in pick order; its size counts against m_maxships.
	 */
	private Vector m_div;
	private int m_division;
	private int m_maxships;
	/**
	 * The same table object passed to fillUp, not a copy, so picks and unpicks change the caller's
	 * table.
	 */
	private Hashtable m_shipstorage;
	private List m_avail, m_newdiv;
	private Label m_ships;
	private Button m_ok;

	/**
	CONSTRUCTOR: GRAPHICAL SPLITTF-DIALOG (standardized entry for GUIMainWindow).*/
	public GUISplitTFDialog(GUIMainWindow parent, int x, int y, TaskForce tf) {
		super(parent,"Split Task Force " + tf.getName());
		resize(500,300);
		setResizable(false);
		toFront();
		setLocation(50+x,50+y);
		Dimension screen=getToolkit().getScreenSize();
		// This second call replaces the first location; subtracting half of 500 by 300 centers the
		// dialog on the screen.
		setLocation(screen.width/2-250,screen.height/2-150);
		setLayout(null);

		m_parent=parent;
		m_TF=tf;
		m_div=new Vector();
		m_division=1;
		// Caps the new division at 10 ships; the label counts down from this.
		int maxships=10; m_maxships=maxships;

		//Lists of available ships and of the new division
		m_avail=new List(0); add(m_avail); m_avail.setBounds(10,30,180,250);
		m_newdiv=new List(0); add(m_newdiv); m_newdiv.setBounds(310,30,180,250);
		m_ships=new Label(maxships+" ships available"); m_ships.setBounds(200,100,100,24); add(m_ships);

		m_ok=new Button(); m_ok.setLabel("OK"); m_ok.setBounds(200,244,100,36); m_ok.setBackground(new Color(12632256));
		add(m_ok);

		//New TF
		m_newTf=new TaskForce("",tf.getNation());
		m_newTf.setFlags(25);
		m_newTf.setPos(x,y);
		// The new force's hash code keeps its name apart from the original, e.g. "TF1" gives "TF1
		// (123456)".
		m_newTf.setName(tf.getName()+" ("+m_newTf.hashCode()+")");

		//Log
		log.println("[NewSplitTfDialog]: Creating New Div dialog for "+tf.getName());

		//Action
		this.addWindowListener(this);
		m_avail.addActionListener(this);
		m_newdiv.addActionListener(this);
		m_ok.addActionListener(this);
	}

	/**
	 * Makes six passes, one for each of BB, BC, CA, CL, DD and TR, so the list is grouped in that
	 * order and other types never appear. A ship is listed only if getRepair() is 0 and its date
	 * falls strictly before the calendar at m_parent.m_fs.fs_cal. Items read type, two spaces,
	 * then name.
	 */
	public void fillUp(Hashtable ships) {
		m_shipstorage=ships;
		Ships ship=null;
		Enumeration e=ships.elements();

		//Battleships
		while (e.hasMoreElements()) {
			ship=(Ships)e.nextElement();
			if ((ship.getType().equals("BB"))&&(ship.getRepair()==0)) {
				String tmp=ship.getDate();
				GregorianCalendar date=new GregorianCalendar();
				// The date string is read as day, month and year digits: "15061940" gives year
				// 1940, month index 5 (June), day 15, at midnight.
				date.set((new Integer(tmp.substring(4,8))).intValue(),(new Integer(tmp.substring(2,4))).intValue()-1,(new Integer(tmp.substring(0,2))).intValue(),0,0,0);
					if (date.before(m_parent.m_fs.fs_cal)) m_avail.addItem(ship.getType()+"  "+ship.getName());
			}
		}
		//Battlecruisers
		e=ships.elements();
		while (e.hasMoreElements()) {
			ship=(Ships)e.nextElement();
			if ((ship.getType().equals("BC"))&&(ship.getRepair()==0)) {
				String tmp=ship.getDate();
				GregorianCalendar date=new GregorianCalendar();
				date.set((new Integer(tmp.substring(4,8))).intValue(),(new Integer(tmp.substring(2,4))).intValue()-1,(new Integer(tmp.substring(0,2))).intValue(),0,0,0);
					if (date.before(m_parent.m_fs.fs_cal)) m_avail.addItem(ship.getType()+"  "+ship.getName());
			}
		}
		//Heavy Cruisers
		e=ships.elements();
		while (e.hasMoreElements()) {
			ship=(Ships)e.nextElement();
			if ((ship.getType().equals("CA"))&&(ship.getRepair()==0)) {
				String tmp=ship.getDate();
				GregorianCalendar date=new GregorianCalendar();
				date.set((new Integer(tmp.substring(4,8))).intValue(),(new Integer(tmp.substring(2,4))).intValue()-1,(new Integer(tmp.substring(0,2))).intValue(),0,0,0);
					if (date.before(m_parent.m_fs.fs_cal)) m_avail.addItem(ship.getType()+"  "+ship.getName());
			}
		}
		//Light Cruisers
		e=ships.elements();
		while (e.hasMoreElements()) {
			ship=(Ships)e.nextElement();
			if ((ship.getType().equals("CL"))&&(ship.getRepair()==0)) {
				String tmp=ship.getDate();
				GregorianCalendar date=new GregorianCalendar();
				date.set((new Integer(tmp.substring(4,8))).intValue(),(new Integer(tmp.substring(2,4))).intValue()-1,(new Integer(tmp.substring(0,2))).intValue(),0,0,0);
					if (date.before(m_parent.m_fs.fs_cal)) m_avail.addItem(ship.getType()+"  "+ship.getName());
			}
		}
		//Destroyers
		e=ships.elements();
		while (e.hasMoreElements()) {
			ship=(Ships)e.nextElement();
			if ((ship.getType().equals("DD"))&&(ship.getRepair()==0)) {
				String tmp=ship.getDate();
				GregorianCalendar date=new GregorianCalendar();
				date.set((new Integer(tmp.substring(4,8))).intValue(),(new Integer(tmp.substring(2,4))).intValue()-1,(new Integer(tmp.substring(0,2))).intValue(),0,0,0);
					if (date.before(m_parent.m_fs.fs_cal)) m_avail.addItem(ship.getType()+"  "+ship.getName());
			}
		}
		//Transports
		e=ships.elements();
		while (e.hasMoreElements()) {
			ship=(Ships)e.nextElement();
			if ((ship.getType().equals("TR"))&&(ship.getRepair()==0)) {
				String tmp=ship.getDate();
				GregorianCalendar date=new GregorianCalendar();
				date.set((new Integer(tmp.substring(4,8))).intValue(),(new Integer(tmp.substring(2,4))).intValue()-1,(new Integer(tmp.substring(0,2))).intValue(),0,0,0);
					if (date.before(m_parent.m_fs.fs_cal)) m_avail.addItem(ship.getType()+"  "+ship.getName());
			}
		}
	}

	//Action events
	public void actionPerformed(ActionEvent e) {
		String cmd=e.getActionCommand();
		boolean inDivision=false;

		if (cmd.equals("OK")) {
			if (m_div.size()>0) {
				//Create new TF
				log.println("Creating new task force with Division div"+m_division);
				// The chosen vector itself becomes div0 of the new force.
				m_newTf.addDivision("div0", m_div);

				// Only div0 to div3 are rebuilt; a division that is null is skipped and not
				// created.
				for (int i=0; i<4; i++) {
					Vector div=m_TF.getDivision("div"+i);
					Vector newdiv=new Vector();
					Ships ship1, ship2;

					if (div!=null) {
						//Go through ships in div and check if it is in m_div
						for (int j=0; j<div.size(); j++) {
							ship1=(Ships)div.elementAt(j);
							boolean found=false;
							if (m_div!=null) {
								for (int l=0; l<m_div.size(); l++) {
									ship2=(Ships)m_div.elementAt(l);
									if (ship2.getName().equals(ship1.getName())) found=true;
								}
							}
							//If not, add it to new Division
							if (!found) newdiv.addElement(ship1);
						}
						// Deleting and re-adding replaces the division; one that lost every ship
						// is kept as an empty vector.
						m_TF.deleteDivision("div"+i);
						m_TF.addDivision("div"+i, newdiv);
					}
				}
			}
			// Runs even when nothing was chosen, so the parent then gets an empty new force.
			m_parent.hideSplitTFDialog(this,m_TF,m_newTf);
		}
		else {
			// The item text is its action command; dropping the four-character prefix of type plus
			// two spaces turns "CA  Hipper" into "Hipper".
			String shipname=cmd.substring(4,cmd.length());

			//Standard
			Enumeration enumeration=m_div.elements();
			while (enumeration.hasMoreElements()) {
				Ships ship=(Ships)enumeration.nextElement();
				if (ship.getName().equals(shipname)) inDivision=true;
			}
			//New TF
			if (inDivision) {
				//clear divisions
				Vector v=new Vector();
				Ships ship;

				//Add Ships to new division
				enumeration=m_div.elements();
				while (enumeration.hasMoreElements()) {
					ship=(Ships)enumeration.nextElement();
					// The removed ship goes back into the table, keyed by name, so it can be
					// picked again.
					if (!ship.getName().equals(shipname)) v.addElement(ship);
					else m_shipstorage.put(ship.getName(),ship);
				}
				m_avail.addItem(cmd);
				m_newdiv.remove(cmd);
				m_div=v;
			} else {
				// At the cap the click is ignored. The lookup relies on the table being keyed by
				// ship name.
				if (m_div.size()<m_maxships) {
					Ships ship=(Ships)m_shipstorage.get(shipname);
					m_shipstorage.remove(shipname);
					m_div.addElement(ship);
					m_avail.remove(cmd);
					m_newdiv.addItem(cmd);
				}
			}
		}
		// With 3 ships chosen and a cap of 10 this shows "7 ships available".
		m_ships.setText((m_maxships-m_div.size())+" ships available");
	}

	//Window clicked
	public void windowClosing(WindowEvent e) {
		log.println("[SplitTFDialog] : Closing");
		// Passing null as the new force means nothing is split.
		m_parent.hideSplitTFDialog(this,m_TF,null);
	}
	public void windowClosed(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}
