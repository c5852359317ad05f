/*
 * Shows a small control panel for one task force, with buttons to open each division, move it, set
 * its path, detach ships and set its speed. The parent window does the work. Move and Set Path
 * switch the map into a mode for this force, Detach opens the split dialog, and each of the three
 * hides this dialog first and then reports back through hideTfDialog. The speed field and the Max
 * button check values against the maximum speed given by m_parent.m_fs.fs_AI.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;

public class GUITFDialog extends Dialog implements WindowListener, ActionListener, Serializable {
	private Log log=new Log();
	private TaskForce m_tf;
	private GUIMainWindow m_parent;

	//UI
	private Button m_show1, m_show2, m_show3, m_show4, m_move, m_path, m_split, m_maxspeed;
	private Label m_label;
	private TextField m_speed;

	/**
	CONSTRUCTOR: GRAPHICAL TF-DIALOG (standardized entry for GUIMainWindow).*/
	public GUITFDialog(GUIMainWindow parent, TaskForce tf) {
		super(parent,tf.getNation()+" TF "+tf.getName());
		resize(200,260);
		setResizable(false);
		toFront();
		setLocation(50+tf.getXpos(),50+tf.getYpos());
		Dimension screen=getToolkit().getScreenSize();
		// This location replaces the one above; subtracting 100 centers the 200-pixel width.
		setLocation(screen.width/2-100,screen.height/2-85);
		setLayout(null);

		//Show Divs
		m_show1=new Button("Div1");
		m_show2=new Button("Div2");
		m_show3=new Button("Div3");
		m_show4=new Button("Div4");
		// The division buttons share one 120-pixel strip from x=40, so their widths are 120, 60,
		// 40 or 30. With any other count no division button is added.
		switch (tf.getDivisionsInTF()) {
			case 1: m_show1.setBounds(40,80,120,36); add(m_show1); break;
			case 2: m_show1.setBounds(40,80,60,36); add(m_show1);
				m_show2.setBounds(100,80,60,36); add(m_show2); break;
			case 3: m_show1.setBounds(40,80,40,36); add(m_show1);
				m_show2.setBounds(80,80,40,36); add(m_show2);
				m_show3.setBounds(120,80,40,36); add(m_show3); break;
			case 4: m_show1.setBounds(40,80,30,36); add(m_show1);
				m_show2.setBounds(70,80,30,36); add(m_show2);
				m_show3.setBounds(100,80,30,36); add(m_show3);
				m_show4.setBounds(130,80,30,36); add(m_show4); break;
		}//End switch

		//Naval Movement
		m_move=new Button("Move");
		m_move.setBounds(40,120,120,36);
		add(m_move);

		//Path
		m_path=new Button("Set Path");
		m_path.setBounds(40,160,120,36);
		add(m_path);

		//Split
		m_split=new Button("Detach");
		m_split.setBounds(40,200,120,36);
		add(m_split);

		//SetSpeed
		m_label=new Label("Set Speed (max. "+parent.m_fs.fs_AI.getMaxSpeed(tf)+")");
		m_label.setBounds(40,20,120,24);
		add(m_label);

		m_speed=new TextField(); m_speed.setBounds(40,50,80,24); m_speed.setText(""+tf.getSpeed()); add(m_speed);
		m_maxspeed=new Button("Max"); m_maxspeed.setBounds(130,50,30,24); add(m_maxspeed);

		//Set local vars
		m_tf=tf;
		m_parent=parent;

		//Log
		log.println("[TFDialog]: Creating TF dialog for "+tf.getName());

		//Action
		this.addWindowListener(this);
		m_show1.addActionListener(this);
		m_show2.addActionListener(this);
		m_show3.addActionListener(this);
		m_show4.addActionListener(this);
		m_move.addActionListener(this);
		m_path.addActionListener(this);
		m_split.addActionListener(this);
		m_speed.addActionListener(this);
		m_maxspeed.addActionListener(this);
	}
	/**
	 * Reports fixed margins of 40 on top and 20 on each other side.
	 */
	public Insets insets() {
		return new Insets(40,20,20,20);
	}
	//Window clicked
	public void windowClosing(WindowEvent e) {
		log.println("[TFDialog] : Closing");
		m_parent.hideTfDialog(this,m_tf);
	}
	//Action events
	public void actionPerformed(ActionEvent e) {
		String cmd=e.getActionCommand();

		if (cmd.equals("Move")) {
			// Hiding before the map changes mode gets the dialog out of the way before the parent
			// is told to drop it.
			hide();
			m_parent.map.navMode(m_tf);
			m_parent.hideTfDialog(this,m_tf);
		}
		else if (cmd.equals("Set Path")) {
			hide();
			m_parent.map.pathMode(m_tf);
			m_parent.hideTfDialog(this,m_tf);
		}
		else if (cmd.equals("Div1")) {
			// Button DivN opens division "div(N-1)", so the labels count from 1 and the keys count
			// from 0.
			m_parent.showDivisionDialog(m_tf.getDivision("div0"),m_tf.getName()+" DIV1",m_tf.getXpos(),m_tf.getYpos(),false,false,false);
		}
		else if (cmd.equals("Div2")) {
			m_parent.showDivisionDialog(m_tf.getDivision("div1"),m_tf.getName()+" DIV2",m_tf.getXpos(),m_tf.getYpos(),false,false,false);
		}
		else if (cmd.equals("Div3")) {
			m_parent.showDivisionDialog(m_tf.getDivision("div2"),m_tf.getName()+" DIV3",m_tf.getXpos(),m_tf.getYpos(),false,false,false);
		}
		else if (cmd.equals("Div4")) {
			m_parent.showDivisionDialog(m_tf.getDivision("div3"),m_tf.getName()+" DIV4",m_tf.getXpos(),m_tf.getYpos(),false,false,false);
		}
		else if (cmd.equals("Max")) {
			// Both the force and the field get the current maximum.
			m_tf.setSpeed(m_parent.m_fs.fs_AI.getMaxSpeed(m_tf));
			m_speed.setText(""+m_parent.m_fs.fs_AI.getMaxSpeed(m_tf));
		}
		else if (cmd.equals("Detach")) {
			//Show dialog
			hide();
			// The split dialog opens at the force's map position.
			m_parent.showSplitTfDialog(m_tf.getXpos(),m_tf.getYpos(),m_tf);
			m_parent.hideTfDialog(this,m_tf);
		}
		else {
			// Any other command is the speed field's text, sent on Enter. Values that don't parse,
			// or lie outside 0 to max, are ignored, and the field shows the speed kept.
			float speed;
			try { Float sp=new Float(cmd); speed=sp.floatValue(); if ((speed>=0) && (speed<=m_parent.m_fs.fs_AI.getMaxSpeed(m_tf))) m_tf.setSpeed(speed); }
			catch (Exception ex) {;}
			m_speed.setText(""+m_tf.getSpeed());
		}
	}
	public void windowClosed(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}
