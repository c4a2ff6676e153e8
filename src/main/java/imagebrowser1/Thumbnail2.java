package imagebrowser1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JPanel;

/**
 * Panel that paints its stored image unscaled and centered. scaleImage must be applied beforehand
 * if fitting is needed.
 */
public class Thumbnail2 extends JPanel {
    Dimension size;
    int kb;
    File file;
    BufferedImage myicon;
    public int tag = -1;

    public Thumbnail2(BufferedImage i,File name,int t) {
        file=name;
        myicon=i;
        tag=t;
		  setBackground(Color.black);
		  repaint();
    }

	 public Thumbnail2(){}

    public void setIcon(BufferedImage i,File name) {
        file=name;
        myicon=i;
        repaint();
    }

    public BufferedImage getMyIcon() {
        return myicon;
    }

    public File getFile() {
        return file;
    }

	public void paint(Graphics g){
		super.paint(g);
		if (myicon==null)
			return;
		Graphics2D g2=(Graphics2D)g;
		int max=(this.getWidth()>this.getHeight())?this.getHeight():this.getWidth();
		BufferedImage scaled=myicon;
		if(scaled==null)
			return;
		//draw the image centered in the panel
		int x=0,y=0,w=scaled.getWidth(),h=scaled.getHeight();
		// For example, a 120x60 image in a 200x100 panel is drawn at (40,20). Images larger than
		// the panel get negative offsets and are clipped on both sides.
		x=this.getWidth()/2-w/2;
		y=this.getHeight()/2-h/2;
		g2.drawImage(scaled,x,y,this);
	}

	/**
	 * Scales an image maintaining the original ratio width/height
	 * @param inImage
	 * @param maxDim maximum size of the bigger of sides of new image
	 * @return the new scaled image
	 */
	public BufferedImage scaleImage(BufferedImage inImage, int maxDim){
		//create scale: a factor with which the image will be scaled
		double scale = (double) maxDim / inImage.getHeight(null);
		// Scales by the longer side. For example, 800x600 with maxDim 200 gives a scale of 0.25
		// and a 200x150 result. Square images use the height.
		if(inImage.getWidth(null) > inImage.getHeight(null)){
			scale = (double) maxDim / inImage.getWidth(null);
		}
		//Scale it proportionally
		// The casts truncate, so a very thin image is kept at least one pixel wide and high; the
		// BufferedImage constructor rejects zero sizes.
		int scaledW = Math.max(1, (int) (scale * inImage.getWidth()));
		int scaledH = Math.max(1, (int) (scale * inImage.getHeight()));
		//the output image
		BufferedImage outImage = new BufferedImage(scaledW, scaledH, BufferedImage.TYPE_INT_RGB);

		AffineTransform tx = new AffineTransform();
		tx.scale(scale, scale);
		Graphics2D g2d = outImage.createGraphics();
		g2d.drawImage(inImage, tx, null);
		g2d.dispose();
		return outImage;
	}

    public void setSizeThumb(Dimension d) {
        size = d;
    }

    public void setWeightImage(int kb) {
        this.kb = kb;
    }

    public void setNameImage(String n) {
    }

    public void setFolderImage(String f) {
    }

    public Dimension getSizeImage() {
        return new Dimension(myicon.getWidth(),myicon.getHeight());
    }

    public int getWeightImage() {
        return kb;
    }

    public String getNameImage() {
        return file.getName();
    }

    public String getFolderImage() {
        return file.getParent();
    }
}
