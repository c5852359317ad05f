/*
 * Draws the title image on a canvas and writes the version string over it in small white bold text
 * near the bottom left. setImage swaps the image and repaints.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

public class GUITitleImage extends Canvas implements Serializable {
	private Image m_image=null;
	private String m_version;
	private Font TFFont=new Font("Helvecia",Font.BOLD,10);

	//Constructor
	public GUITitleImage(String version) {
		m_version=version;
	}

	//Set title image
	public void setImage(Image titleImage) {
		m_image=titleImage;
		this.repaint();
	}

	//Paint self
	public void paint(Graphics g) {
		g.drawImage(m_image,0,0,this);
		g.setFont(TFFont);
		g.setColor(Color.white);
		g.drawString(m_version,20,440);
	}
}
