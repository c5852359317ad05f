/*
 * Canvas that draws the credits picture and writes fixed credit text in white over it, ending with
 * the version string passed in. The frame that holds it calls setImage, and each repaint then
 * draws the image first and the text on top.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

//////////////////////////////////////////////////////////
// This is the credits image for FSCampaign that
// adds some text to the credit image used.
//////////////////////////////////////////////////////////

public class GUICreditImage extends Canvas implements Serializable {

  // define data storage ////////////////////////////////////////////////////////
  private Image m_image = null;
  private String m_version;
  /**
   * "Helvecia" is used as written; AWT draws with a default font when it cannot find a family by
   * that name.
   */
  private Font TFFont = new Font("Helvecia", Font.BOLD | Font.ITALIC, 20);
  private Font TFMediumFont = new Font("Helvecia", Font.BOLD | Font.ITALIC, 12);
  private Font TFSmallFont = new Font("Helvecia", Font.BOLD, 10);

  // Constructor ///////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  public GUICreditImage(String version) {
    m_version = version;
  }

  public void setImage(Image titleImage) {
    m_image = titleImage;
    // Repainting here makes the new image show up without waiting for another paint request.
    repaint();
  }

  public void paint(Graphics g) {
    // Passing this canvas as the image observer means it is repainted while an asynchronously
    // loaded image is still arriving.
    g.drawImage(m_image, 0, 0, this);

    // All text positions are absolute pixel coordinates, with names at x = 340 set beside their
    // headings at x = 20.
    g.setFont(TFFont);
    g.setColor(Color.white);
    g.drawString("Design & Programming:", 20, 40);
    g.drawString("Alex Sample", 340, 40);
    g.drawString("Technical Advisor:", 20, 80);
    g.drawString("Dana Placeholder", 340, 80);
    g.drawString("Sam Testperson", 340, 100);
    g.drawString("Thanks to:", 20, 140);
    g.setFont(TFMediumFont);
    g.drawString("Chris Example", 340, 140);
    g.drawString("Pat Fictional", 340, 155);
    g.drawString("Lee Invented", 340, 170);
    g.drawString("Robin Madeup", 340, 185);
    g.drawString("Jordan Unreal", 340, 200);
    g.drawString("Kim Imaginary", 340, 215);
    g.drawString("Casey Dummy", 340, 230);
    g.drawString("DBZ & SSI for Fighting Steel", 340, 245);
    g.setFont(TFFont);
    g.drawString("Visit http://www.naval-campaign.example/fsna.htm", 120, 300);
    g.setFont(TFMediumFont);
    g.setColor(Color.white);
    g.drawString("'Fighting Steel in the North Atlantic' is (C) by Alex Sample 1999,2000,2001,2002.", 20, 360);
    g.drawString("'Fighting Steel in the North Atlantic' is NO official product of SSI or DBZ.", 20, 375);
    g.drawString("British ship drawings are used with permission by Chris Example.", 20, 390);
    g.drawString("Some ship graphics are taken from Fighting Steel, (C) SSI 1999.", 20, 405);
    g.setFont(TFSmallFont);
    g.setColor(Color.white);
    g.drawString(m_version, 20, 440);
  }

}
