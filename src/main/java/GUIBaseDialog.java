/*
 * Base dialog with four buttons, each of which opens a view of the base's ships or the new task
 * force dialog. Each button handler first hides this dialog, then hands its result to the parent
 * window, then calls hideBaseDialog so the parent can drop this dialog. The three ship views each
 * scan the base's ship table and sort ships by their arrival date against the campaign clock and
 * by their repair count.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

//////////////////////////////////////////////////////////
// This is the on-map Base interaction for each base.
// Shows the base's ships or the new TF dialog if a button is pushed.
//////////////////////////////////////////////////////////

public class GUIBaseDialog extends Dialog implements WindowListener, ActionListener, Serializable {

  // define data storage ////////////////////////////////////////////////////////
  private Log log = new Log();
  private Harbor m_base;
  private GUIMainWindow m_parent;
  private Button m_show;
  private Button m_repair;
  private Button m_arrival;
  private Button m_tf;


  // Constructor ///////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  public GUIBaseDialog(GUIMainWindow parent, Harbor base) {
    // initialize components and create button
    super(parent, base.getNation()+" Base "+base.getName());
    resize(200, 200);
    setResizable(false);
    toFront();
    // This position, taken from the base's map coordinates, is replaced two lines below by the
    // screen-centred one, so only the centred location takes effect.
    setLocation(50+base.getXpos(), 50+base.getYpos());
    Dimension screen = getToolkit().getScreenSize();
    setLocation(screen.width/2-100, screen.height/2-75);
    // Four rows, one for each button added below, with 20 pixel gaps.
    setLayout(new GridLayout(4, 1, 20, 20));
    m_show = new Button("Available Ships");
    add(m_show);
    m_repair = new Button("Unavailable Ships");
    add(m_repair);
    m_arrival = new Button("Arrivals");
    add(m_arrival);
    m_tf = new Button("New TF");
    add(m_tf);

    // store references in the object
    m_base = base;
    m_parent = parent;
    log.println("[BaseDialog]: Creating Base dialog for " + m_base.getName());

    // add listeners
    addWindowListener(this);
    m_show.addActionListener(this);
    m_repair.addActionListener(this);
    m_tf.addActionListener(this);
    m_arrival.addActionListener(this);
  }

  /**
   * The 40 pixel top inset keeps the first button clear of the dialog's title bar.
   */
  public Insets insets() {
    return new Insets(40, 20, 20, 20);
  }

  public void windowClosing(WindowEvent e) {
    // remove object
    log.println("[BaseDialog] : Closing");
    // The parent takes care of closing, so the dialog never disposes itself here.
    m_parent.hideBaseDialog(this, m_base);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    // Commands are matched on the button labels, so renaming a button means changing the matching
    // string here too.
    if (cmd.equals("New TF")) {
      hide();
      // create new dialog for new TF
      m_parent.showNewTfDialog(m_base);
      m_parent.hideBaseDialog(this, m_base);
    } else if (cmd.equals("Available Ships")) {
      hide();
      // show ships already arrived and not under repair
      Vector v = new Vector();
      Enumeration enumeration = m_base.getShips().keys();
      while (enumeration.hasMoreElements()) {
	String key = (String)enumeration.nextElement();
	// The ship table also holds "number" and "nation" entries that are not ships, and they are
	// skipped.
	if (!key.equals("number") && !key.equals("nation")) {
	  Ships ship = m_base.getShip(key);
	  String tmp = ship.getDate();
	  GregorianCalendar date = new GregorianCalendar();
	  // The date string is read as two digits of day, two of month and four of year; the month is
	  // reduced by one because Calendar months start at zero, so "03" becomes 2.
	  date.set(new Integer(tmp.substring(4,8)).intValue(),
		   new Integer(tmp.substring(2,4)).intValue()-1, new Integer(tmp.substring(0,2)).intValue(), 0, 0, 0);
	  // A ship is available only if its date is strictly before the current campaign time and it
	  // has no repair count.
	  if (date.before(m_parent.m_fs.fs_cal) && ship.getRepair() == 0) {
	    v.addElement(ship);
	  }
	}
      }
      m_parent.showDivisionDialog(v, m_base.getName(), m_base.getXpos(), m_base.getYpos(), false, false, false);
      m_parent.hideBaseDialog(this, m_base);

    } else if (cmd.equals("Arrivals")) {
      hide();
      // show ships not yet arrived
      Vector v = new Vector();
      Enumeration enumeration = m_base.getShips().keys();
      while (enumeration.hasMoreElements()) {
	String key = (String)enumeration.nextElement();
	if (!key.equals("number") && !key.equals("nation")) {
	  Ships ship = m_base.getShip(key);
	  String tmp = ship.getDate();
	  GregorianCalendar date = new GregorianCalendar();
	  date.set(new Integer(tmp.substring(4,8)).intValue(),
		   new Integer(tmp.substring(2,4)).intValue()-1, new Integer(tmp.substring(0,2)).intValue(), 0, 0, 0);
	  // This is the opposite date test from the available list, so a ship whose date equals the
	  // campaign time counts as an arrival and not as available.
	  if (!date.before(m_parent.m_fs.fs_cal) && ship.getRepair() == 0) {
	    v.addElement(ship);
	  }
	}
      }
      m_parent.showDivisionDialog(v, m_base.getName(), m_base.getXpos(), m_base.getYpos(), false, false, true);
      m_parent.hideBaseDialog(this, m_base);
    } else if (cmd.equals("Unavailable Ships")) {
      hide();
      // show ships under repair
      Vector v = new Vector();
      Enumeration enumeration = m_base.getShips().keys();
      while (enumeration.hasMoreElements()) {
	String key = (String)enumeration.nextElement();
	if (!key.equals("number") && !key.equals("nation")) {
	  Ships ship = m_base.getShip(key);
	  // Date is not checked here, so a ship under repair is listed whether or not it has arrived.
	  if (ship.getRepair() > 0) {
	    v.addElement(ship);
	  }
	}
      }
      m_parent.showDivisionDialog(v, m_base.getName(), m_base.getXpos(), m_base.getYpos(), false, true, false);
      m_parent.hideBaseDialog(this, m_base);
    }
  }


  // WindowListener methods to handle closing the window //////////////////////
  public void windowClosed(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}

}
