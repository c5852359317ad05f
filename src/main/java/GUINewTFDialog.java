/*
 * Drives creation of a task force at a harbor. The player names it, then opens one division dialog
 * per division until four divisions exist or the ten allowed ships are used up. The ship budget is
 * recomputed from the task force's divisions stored as div0, div1 and so on, the same keys the
 * division dialog adds under. displayInfo updates the count and closes this dialog when a limit is
 * hit.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class GUINewTFDialog extends Dialog implements WindowListener, ActionListener, Serializable {
	private Log log = new Log();
	private TaskForce m_tf;
	private Harbor m_base;
	private GUIMainWindow m_parent;

	private Button m_newDiv;
	private Button m_createTF;
	private Label m_name;
	private Label m_info;
	private TextField m_tfName;

	/**
	 * Most divisions a task force may hold.
	 */
	private static int MAXDIV = 4;
	/**
	 * Ships still allowed in this task force; countShipsLeft resets it to 10 and subtracts each
	 * division's size before it is read.
	 */
	private int maxships = 10;		

	public GUINewTFDialog (GUIMainWindow p, Harbor base, TaskForce tf) {
	    super(p, "Create new Task Force");
		this.resize(200, 210);
  		this.setResizable(false);
  		this.toFront();      
		this.setLocation(base.getXpos() + 50, base.getYpos() + 50);
		java.awt.Dimension screenSize = this.getToolkit().getScreenSize();
		this.setLocation(screenSize.width/2 - 100, screenSize.height/2 - 85);
		this.setLayout(null);

		m_name = new Label("  Task Force Name");
		m_name.setBounds(40, 32, 120, 12);
		this.add(m_name);

		m_tfName = new TextField("");
		m_tfName.setBounds(40, 56, 120, 24);
		this.add(m_tfName);

		m_info = new Label("      0 Divisions");
		m_info.setBounds(40, 92, 120, 12);
		this.add(m_info);

		m_newDiv = new Button("New Division");
		m_newDiv.setBounds(40, 120, 120, 36);
		m_newDiv.setBackground(new Color(0xc0c0c0));
		this.add(m_newDiv);

		m_createTF = new Button("Create Task Force");
		m_createTF.setBounds(40, 160, 120, 36);
		m_createTF.setBackground(new Color(0xc0c0c0));
		this.add(m_createTF);

		m_tf = tf;
		m_base = base;
		m_parent = p;

		log.println("[NewTFDialog]: Creating New TF dialog for " + base.getName());
		this.addWindowListener(this);
		m_newDiv.addActionListener(this);
		m_createTF.addActionListener(this);
	}
	/**
	 * Called after a division was added; the ships left are counted again for the close check.
	 */
	public void displayInfo() {
		m_info.setText("      " + m_tf.getDivisionsInTF() + " Divisions");
		countShipsLeft();
		if ((m_tf.getDivisionsInTF() == MAXDIV) || (maxships == 0)) {
	    	log.println("[NewTFDialog] : Closing");
	    	m_parent.hideNewTFDialog(this, m_base, m_tf);
		}
	}
	/**
	 * The remaining ship count is rebuilt from divisions div0 to div(n-1). Divisions of 3 and 4
	 * ships leave 3.
	 */
	private void countShipsLeft() {
		maxships = 10;
		for (int i = 0; i < m_tf.getDivisionsInTF(); i++) {
			Vector div = m_tf.getDivision("div" + i);
			maxships -= div.size();
		}
	}
  	public void windowClosing(WindowEvent Evt) {
    	log.println("[NewTFDialog] : Closing");
    	m_parent.hideNewTFDialog(this, m_base, m_tf);
    }
	public void actionPerformed(ActionEvent evt){
   		String cmd = evt.getActionCommand();

    	if (cmd.equals("New Division")) {
    		// Recounting first keeps the limit check current even if divisions changed since the
    		// last displayInfo.
    		countShipsLeft();
    		if ((m_tf.getDivisionsInTF() < MAXDIV) && (maxships > 0)) {
    			boolean nameexists = false;
    			// The typed name must differ from every key in the map's task force table; if it
    			// matches, the press does nothing.
    			Enumeration enu = m_parent.map.m_taskForces.keys();
    			while (enu.hasMoreElements()) {
    				String key = (String)enu.nextElement();
    				if (m_tfName.getText().equals(key)) {
    					nameexists = true;
					}
				}
				if (!nameexists) {
	    			m_tf.setName(m_tfName.getText());
	    			// The next division index equals the current division count, so the new
	    			// division lands on the next free key. Its ship cap is whatever budget is
	    			// left; for example, after one division of 6 the index is 1 and the cap is 4.
	    			m_parent.newDivisionDialog(m_base, m_base.getXpos(), m_base.getYpos(), m_tf, m_tf.getDivisionsInTF(), maxships);
				}
    		}
    	}
		// Finishes without further checks, handing the task force to the main window as it stands.
		if (cmd.equals("Create Task Force")) {
	    	log.println("[NewTFDialog] : Closing");
	    	m_parent.hideNewTFDialog(this, m_base, m_tf);
		}
    }
  	public void windowClosed(WindowEvent Evt) {
	}
  	public void windowActivated(WindowEvent Evt) {
	}
  	public void windowDeactivated(WindowEvent Evt) {
	}
  	public void windowDeiconified(WindowEvent Evt) {
	}
  	public void windowIconified(WindowEvent Evt) {
	}
  	public void windowOpened(WindowEvent Evt) {
	}
}
