import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//
//
// Shows a Dialog with all Ships in a division and the actual status
//
//


public class GUIDisplayDivision extends Dialog implements WindowListener, ActionListener,Serializable
{

 private Log log;	

 private GUIMainWindow m_parent;
 private String m_name;
 private static String m_ShipsImgPath="gfx/";

 // the list of ships
 private List m_lst;
 // the preview field
 private GUIShipDisplay m_display;
 // the ship name
 private Label m_shipname;
 // the shipclass
 private Label m_shipclass;
 // the damagepoints
 private Label m_damage;
 // the float points
 private Label m_float;
 // the repair time
 private Label m_repair;
 // the crewpoints
 private Label m_crew;
 // the fuel-tank
 private Label m_fuel;


 //input textfield for damage
 private TextField m_damage_input;
 //input textfield for float
 private TextField m_float_input;
 //the close - exit button
 private Button m_exit;
 // the ship sunk button
 private Button m_sunk; 

 // the actual ship being marked
 private Ships m_ship;
 // the previous ship
 private Ships m_shipPrev;
 // the ships of the division
 private Vector m_div;
 // ships storage
 private Hashtable m_shipStorage;
 // shall the list be for damage input ?
 private boolean m_inputmode;
 // shall the list display only repair info
 private boolean m_repairmode;
 // shall the list display only arrival information ?
 private boolean m_arrivalmode;

 private Font MSGFont = new Font("Helvecia",Font.BOLD,16);
 private Font MSGSmallFont = new Font("Helvecia",Font.BOLD,12);
 private Font MSGFontBig = new Font("Helvecia",Font.BOLD,24);


 /**
  * Builds all widgets once. Input mode adds the two text fields and the Continue and Sunk buttons.
  * Repair mode creates m_repair instead of m_crew, so exactly one of the two labels exists.
  */
 public GUIDisplayDivision(GUIMainWindow parent,Vector div,String name,int x,int y,Hashtable shipStorage,boolean input,boolean repair,boolean arrival)
 {
  super(parent,name);
  this.log = new Log();	

  resize(500,300);
  setResizable(false);
  toFront();
  setLocation(50+x,50+y);
  Dimension screen = getToolkit().getScreenSize();
  // This centered position is the one that takes effect. 250 and 150 are half of the 500x300 size.
  setLocation(screen.width/2-250,screen.height/2-150);
  setLayout(null);

  m_parent = parent;
  m_name   = name;
  m_shipStorage = shipStorage;
  m_inputmode = input;
  m_repairmode = repair;
  m_arrivalmode = arrival;
  log.println("[DisplayDivision]: Displaying Division "+name);

  // create ships-list
  m_lst = new List(0);
  // copy reference to div
  m_div = div;
  // add List Object to dialog
  add(m_lst);
  // define list dimensions
  m_lst.setBounds(10,30,180,250);

  // create Ds-Object
  m_display = new GUIShipDisplay();
  // add DS-Object
  add(m_display);
  m_display.setBounds(200,30,280,60);
  m_display.setBackground(Color.white);
		
  // create a label
  m_shipname = new Label("");
  m_shipname.setBounds(200,100,280,23);
  m_shipname.setFont(MSGFontBig);
  add(m_shipname);

  // create a label
  m_shipclass = new Label("");
  m_shipclass.setBounds(200,130,280,23);
  m_shipclass.setFont(MSGFont);
  add(m_shipclass);

  if(!input)
  {
   // create a label
   m_damage = new Label("Damagepoints:");
   m_damage.setBounds(200,160,280,23);
   m_damage.setFont(MSGFont);
   add(m_damage);

   // create a label
   m_float = new Label("Floatpoints:");
   m_float.setBounds(200,190,280,23);
   m_float.setFont(MSGFont);
   add(m_float);

   // create a label
   m_fuel = new Label("Fuel");
   m_fuel.setBounds(200,220,280,23);
   m_fuel.setFont(MSGFont);
   add(m_fuel);
  }
  else
   // in inputmode
  {
   // create a label
   m_damage = new Label("Damagepoints: ");
   m_damage.setBounds(200,160,280,23);
   m_damage.setFont(MSGFont);
   add(m_damage);

   // create a label
   m_float = new Label("Damage:");
   m_float.setBounds(200,190,140,23);
   m_float.setFont(MSGFont);
   add(m_float);

   // create textfield
   m_damage_input = new TextField("");
   m_damage_input.setBounds(340,160,140,23);
   add(m_damage_input);

   // create textfield
   m_float_input = new TextField("");
   m_float_input.setBounds(340,190,140,23);
   add(m_float_input);

   //create close - exit button
   m_exit = new Button();
   m_exit.setLabel("Continue");
   m_exit.setBounds(380,244,100,36);
   m_exit.setBackground(new Color(0xc0c0c0));
   add(m_exit);

   //create ship sunk button
   m_sunk = new Button();
   m_sunk.setLabel("Sunk");
   m_sunk.setBounds(200,244,100,36);
   m_sunk.setBackground(new Color(0xc0c0c0));
   add(m_sunk);

   // assign Listener
   m_exit.addActionListener(this);
   m_sunk.addActionListener(this);
   m_damage_input.addActionListener(this);
   m_float_input.addActionListener(this);
  }

  if(repair)
  {
   // create a label
   m_repair = new Label("Repair time:");
   m_repair.setBounds(200,250,280,23);
   m_repair.setFont(MSGSmallFont);
   add(m_repair);
  }
  else
  {
   // create a label
   m_crew = new Label("");
   m_crew.setBounds(200,250,280,23);
   m_crew.setFont(MSGSmallFont);
   add(m_crew);
  }


  // assign listener to myself
  addWindowListener(this);
  m_lst.addActionListener(this);

 }

 /**
  * Lists names grouped by type in the order BB, BC, CA, CL, DD, TR, keeping vector order within
  * each type. Ships of any other type are never listed. The listed name later serves as the key
  * into m_shipStorage.
  */
 public void fillUp(Vector div)
 {
  Ships ship = null;
  Enumeration e = div.elements();
  while(e.hasMoreElements())
  {
   ship= (Ships)e.nextElement();
   if(ship.getType().equals("BB"))
    m_lst.addItem(ship.getName());
  }


  e = div.elements();
  while(e.hasMoreElements())
  {
   ship= (Ships)e.nextElement();
   if(ship.getType().equals("BC"))
    m_lst.addItem(ship.getName());
  }

  e = div.elements();
  while(e.hasMoreElements())
  {
   ship= (Ships)e.nextElement();
   if(ship.getType().equals("CA"))
    m_lst.addItem(ship.getName());
  }

  e = div.elements();
  while(e.hasMoreElements())
  {
   ship= (Ships)e.nextElement();
   if(ship.getType().equals("CL"))
    m_lst.addItem(ship.getName());
  }

  e = div.elements();
  while(e.hasMoreElements())
  {
   ship= (Ships)e.nextElement();
   if(ship.getType().equals("DD"))
    m_lst.addItem(ship.getName());
  }

  e = div.elements();
  while(e.hasMoreElements())
  {
   ship= (Ships)e.nextElement();
   if(ship.getType().equals("TR"))
    m_lst.addItem(ship.getName());
  }

 }

 public void actionPerformed( ActionEvent e )
 {
  String cmd = e.getActionCommand();
  if(cmd.equals("Continue"))
  {
   commitDamageInput();
   log.println("[displayDivision] : Closing");
   // The parent hides the dialog; it gets this dialog and the division name.
   m_parent.hideDisplayDivisionDialog(this,m_name);
  }

  else

   if(cmd.equals("Sunk"))
   {
    // The Sunk button and m_float_input exist only in input mode; it marks the ship picked in the list.
    if(m_inputmode && m_ship != null)
    {
     m_float_input.setText("0");
     m_ship.setDamagePT("0");
     m_ship.setFloatPT("0");
     // Spaces become underscores, so "Big Ship" looks for gfx/Big_Ship.gif. If no file by that
     // name exists, the class image is used.
     String imgfile = m_ShipsImgPath+m_ship.getName()+".gif";
     imgfile = imgfile.replace(' ','_');
     File file = new File(imgfile);
     if(!file.exists())
     {
      imgfile = m_ShipsImgPath+m_ship.getShipClass()+".gif";
      imgfile = imgfile.replace(' ','_');
     }
     Image shipimg = getToolkit().getImage(imgfile);
     m_display.setShipImage(m_ship,shipimg);
    }
   }

   else
   {
    // Any other command comes from the list, whose action command is the item text, i.e. the ship
    // name. Names not in storage are ignored.
    m_ship = (Ships)m_shipStorage.get(cmd);
    if(m_ship != null)
    {
     m_shipname.setText(m_ship.getType()+" "+m_ship.getName());
     m_shipclass.setText(m_ship.getNation()+" "+m_ship.getShipClass()+" Class");
     if(m_repairmode)
     {
      int rep = m_ship.getRepair();
      // Integer division drops the remainder: 100 shows as 2.
      rep = rep / 48;
      m_repair.setText("Repair/maintenance time :"+rep+" days");
     }
     else
      if(m_arrivalmode)
      {
       String arrivaldate ="";
       // Needs at least 8 characters, split 2/2/4 with dots: "12345678" becomes "12.34.5678". A
       // shorter string throws StringIndexOutOfBoundsException.
       arrivaldate += m_ship.getDate().substring(0,2)+".";
       arrivaldate += m_ship.getDate().substring(2,4)+".";
       arrivaldate += m_ship.getDate().substring(4,8);
       m_crew.setText("Arrival: "+arrivaldate);
      }
      else
       m_crew.setText("Crew: "+m_ship.getCrew()+" ("+m_ship.getPropertyTimer(Ships.C_CREW)+")"+" Fatigue: "+m_ship.getFatigue()+" ("+m_ship.getPropertyTimer(Ships.C_FATIGUE)+")");

     if(!m_inputmode)
     {
      m_damage.setText("Damagepoints :"+m_ship.getDamagePT());
      m_float.setText("Floatpoints  :"+m_ship.getFloatPT());
      // The fractional part is dropped, so 12.9 shows as 12.
      int fuel = (int) m_ship.getFuel();
      m_fuel.setText("Fuel : "+fuel);
     }
     else
     {
      m_crew.setText("");
      m_damage.setText("Damagepoints :"+m_ship.getDamagePT());

      commitDamageInput();
      // Resetting to 0 and making the current ship previous means each selection commits the last
      // one's input.
      m_float_input.setText("0");
      m_shipPrev = m_ship;
     }

     // set picture

     String imgfile = m_ShipsImgPath+m_ship.getName()+".gif";
     imgfile = imgfile.replace(' ','_');
     File file = new File(imgfile);
     if(!file.exists())
     {
      imgfile = m_ShipsImgPath+m_ship.getShipClass()+".gif";
      imgfile = imgfile.replace(' ','_');
     }
     Image shipimg = getToolkit().getImage(imgfile);
     m_display.setShipImage(m_ship,shipimg);
    }
   }
 }

 /**
  * Commits the damage typed for the previously picked ship, if there is one. The entry is
  * multiplied by 100 and subtracted from the class damage points. For example, 3 against a class
  * value of 1000 stores 700. Empty or non-numeric text counts as 0.
  */
 private void commitDamageInput()
 {
  if(m_shipPrev != null)
  {
   String dam = m_float_input.getText();
   Integer damage;
   try { damage = new Integer(dam); } catch (NumberFormatException ex) { damage = new Integer(0); }
   damage = damage.intValue() * 100;
   ShipClass sc = (ShipClass)m_parent.m_fs.fs_ShipClassStorage.get(m_shipPrev.getShipClass());
   damage = sc.getDamagePT() - damage.intValue();
   m_shipPrev.setDamagePT(damage.toString());
   // Writing back under the ship name replaces any earlier entry for that ship.
   m_shipStorage.put(m_shipPrev.getName(), m_shipPrev);
  }
 }

 public void windowClosed(WindowEvent e)
 {
 }

 // assigned as listener windowclosing
 // close window
 public void windowClosing(WindowEvent e)
 {
  // Same commit as Continue, so closing through the window frame keeps the last entry.
  commitDamageInput();
  log.println("[displayDivision] : Closing");
  m_parent.hideDisplayDivisionDialog(this,m_name);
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
 public void windowIconified(WindowEvent e)
 {
 }
 public void windowOpened(WindowEvent e)
 {
 }

}
