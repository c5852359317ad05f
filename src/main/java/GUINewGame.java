/*
 * Opens the start window where the player picks a side and a scenario for a new game, or loads a
 * saved game. The scenario Choice is filled from the keys of the scenarios table, and the value
 * stored under the selected key is passed to FSCampaign.initGame. A successful start disposes the
 * window, while closing it calls FSCampaign.exitGame.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class GUINewGame extends Frame implements WindowListener, ActionListener, Serializable {
	private Log log = new Log();
	FSCampaign m_fs;
	/**
	 * Maps the scenario names shown in m_select to the values handed to initGame.
	 */
	Hashtable m_scenarios = null;
	Button m_km;
	Button m_rn;
	Button m_oldgame;
	Choice m_select;
	GUIImage m_kmImg;
	Image m_kmImage;
	GUIImage m_rnImg;
	Image m_rnImage;

	public GUINewGame(Hashtable scenarios, FSCampaign fs) {
		m_scenarios = scenarios;
		m_fs = fs;
		this.setLayout(null);

		m_kmImg = new GUIImage();
		m_kmImg.setBounds(0, 0, 187, 250);
		m_kmImage = getToolkit().getImage("gfx/select_km.gif");
		m_kmImg.setImage(m_kmImage);
		this.add(m_kmImg);

		m_rnImg = new GUIImage();
		m_rnImg.setBounds(188, 0, 187, 250);
		m_rnImage = getToolkit().getImage("gfx/select_rn.gif");
		m_rnImg.setImage(m_rnImage);
		this.add(m_rnImg);

		m_km = new Button();
		m_km.setLabel("German Kriegsmarine");
		m_km.setBounds(12, 264, 157, 28);
		this.add(m_km);

		m_rn = new Button();
		m_rn.setLabel("Royal Navy");
		m_rn.setBounds(207, 264, 157, 28);
		this.add(m_rn);

		m_oldgame = new Button();
		m_oldgame.setLabel("Continue Old Game");
		m_oldgame.setBounds(12, 350, 352, 28);
		this.add(m_oldgame);

		m_select = new Choice();
		m_select.setBounds(12, 312, 352, 24);
		this.add(m_select);

		// Keys are added in Hashtable enumeration order, so the list is not sorted by name.
		for (Enumeration e = m_scenarios.keys(); e.hasMoreElements();) {
			m_select.addItem((String)e.nextElement());
		}

		this.setTitle("Select a game");
		Dimension screen = this.getToolkit().getScreenSize();
		this.setSize(376, 392);
		// Centers the 376 by 392 frame; 187 and 195 are about half its size.
		this.setLocation(screen.width/2 - 187, screen.height/2 - 195);
		this.setResizable(false);
		this.show();

		this.addWindowListener(this);
		m_km.addActionListener(this);
		m_rn.addActionListener(this);
		m_oldgame.addActionListener(this);
	}
	public void actionPerformed(ActionEvent evt){
		FileDialog fileselect;
		String cmd = evt.getActionCommand();
		String scenario = m_select.getSelectedItem();
    	// The button labels serve as action commands, so these strings must match the labels set
    	// in the constructor.
    	if (cmd.equals("German Kriegsmarine")) {
    		log.println("[NewGameDialog]: Starting new game for KM in scneario " + scenario);
    		m_fs.initGame("RN", (String)m_scenarios.get(scenario));
			this.hide();
			this.dispose();
    	}
		else if (cmd.equals("Royal Navy")) {
			// Royal Navy side does nothing here
		}
		else if (cmd.equals("Continue Old Game")) {
			// FileDialog is modal, so show returns only after the user picks a file or cancels.
			// getFile is null on cancel, which leaves this window open.
			fileselect = new FileDialog(this, "Load game", FileDialog.LOAD);
			fileselect.show();
			if(fileselect.getFile() != null) {
				// The game loaded by the IO module from directory plus file name becomes the
				// campaign's state through init.
				m_fs.init(m_fs.fs_iomodule.loadGame(fileselect.getDirectory() + fileselect.getFile()));
				this.hide();
				this.dispose();
			}
		}
	}
  	/**
  	 * Closing the selection window disposes the frame and then ends the game through exitGame.
  	 */
  	public void windowClosing(WindowEvent Evt) {
    	log.println("[NewGameDialog] : Closing");
      	this.hide();
      	this.dispose();
		m_fs.exitGame();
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
