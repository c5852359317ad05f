import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

//////////////////////////////////////////////////////////
// Battle result interface dialog after each battle.
// Shows the battle result by displaying one division
// dialog for each division to indicate battle damage.
//////////////////////////////////////////////////////////

public class GUIBattleresult extends Dialog implements ActionListener, Serializable {

  // define data storage ////////////////////////////////////////////////////////
  private Log log = new Log();
  private TaskForce m_tfA; 
  private TaskForce m_tfB;
  private GUIMainWindow m_parent;
  private Button m_show;

  // Constructor ///////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  public GUIBattleresult(GUIMainWindow parent, TaskForce forceA, TaskForce forceB) {
    // initialize components and create button
    super(parent, "Battle results");
    resize(200, 100);
    setResizable(false);
    toFront();
    // Replaced by the centred position below.
    setLocation(50+forceA.getXpos(), 50+forceA.getYpos());
    Dimension screen = getToolkit().getScreenSize();
    // Centred, since 100 and 50 are half the 200 by 100 size.
    setLocation(screen.width/2-100, screen.height/2-50);
    setLayout(new GridLayout(1, 1, 10, 10));
    m_show = new Button("Continue");
    add(m_show);
    // store references in the object
    m_tfA = forceA;
    m_tfB = forceB;
    m_parent = parent;
    log.println("[TFDialog]: Creating battle result dialog");
    // add listeners
    m_show.addActionListener(this);
  }
  public Insets insets() {
    return new Insets(40, 20, 20, 20);
  }
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals("Continue")) {
      hide();
      // show division dialogs for both task forces
      for (int i=0; i<m_tfA.getDivisionsInTF(); i++) {
	m_parent.showDivisionDialog(m_tfA.getDivision("div"+i), m_tfA.getName()+" DIV"+(i+1), m_tfA.getXpos(), m_tfA.getYpos(), true, false, false);
      }
      for (int i=0; i<m_tfB.getDivisionsInTF(); i++) {
	m_parent.showDivisionDialog(m_tfB.getDivision("div"+i), m_tfB.getName()+" DIV"+(i+1), m_tfB.getXpos(), m_tfB.getYpos(), true, false, false);
      }

      // The dialog is identified by both force names joined with no separator.
      m_parent.hideBattleresultDialog(this, m_tfA.getName()+m_tfB.getName());
    }
  }
}
