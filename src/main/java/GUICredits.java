import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.io.Serializable;

//////////////////////////////////////////////////////////
// This is the frame class that contains the image and
// shows it for some seconds whenever shown.
//////////////////////////////////////////////////////////

public class GUICredits extends Frame implements Serializable {

  // define GUI components ////////////////////////////////////////////////////
  private GUICreditImage title;

  // Constructor //////////////////////////////////////////////////////////////
  public GUICredits(String version) {
    title = new GUICreditImage(version);
    title.setBounds(0, 20, 640, 400);
    String imgfile = "gfx/credits.jpg";
    // getImage returns before the file is loaded; the canvas repaints as the data arrives.
    Image titleimg = getToolkit().getImage(imgfile);
    title.setImage(titleimg);
    add(title);  // add the title image to our frame //////////////////////////
    setTitle("Fighting Steel in the North Atlantic");
    Dimension screen = getToolkit().getScreenSize();
    setSize(640, 480);
    // Centres the 640 by 480 frame by subtracting half of each size.
    setLocation(screen.width/2-320, screen.height/2-240);
    setResizable(false);
    show();

    // The constructor blocks for ten seconds while visible; the caller closes the frame only after
    // it returns.
    try {Thread.sleep(10000);} catch(Exception e) {} ;
  }
}
