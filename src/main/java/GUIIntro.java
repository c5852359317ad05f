/*
 * Shows a centered, fixed-size splash frame with the gfx/title.jpg picture in a title component
 * built from the version text. The constructor blocks its thread 1.5 seconds before showing the
 * frame and 2 seconds after, so the caller continues only once the splash has been visible.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////////////////////////////
//
// the intro picture of program
//
///////////////////////////////////////////////////////////////////////////////////////////////////////

public class GUIIntro extends Frame implements Serializable
{

 private GUITitleImage title;


 public GUIIntro(String version)
 {
  title = new GUITitleImage(version);
  title.setBounds(0,20,640,400);
  String imgfile ="gfx/title.jpg";

  Image titleimg = getToolkit().getImage(imgfile);
  title.setImage(titleimg);
  add(title);

  try
  {
   Thread.sleep(1500);
  }
  catch(Exception e)
  {}

  // set title of frame
  setTitle("Fighting Steel in the North Atlantic");				
  Dimension screen = getToolkit().getScreenSize();
  setSize(640,480); 		
  // Subtracting half the frame size centers it; a 1920x1080 screen gives 640,300.
  setLocation(screen.width/2-320,screen.height/2-240);
  setResizable(false);
  show();

  try
  {
   Thread.sleep(2000);
  }
  catch(Exception e)
  {}

 }

}
