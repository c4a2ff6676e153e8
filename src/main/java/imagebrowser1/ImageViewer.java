/*
 * Shows one BufferedImage in a scroll pane with hidden bars, scaling it to a target size and
 * panning it by mouse drag. setImage, zoomImage, reloadImage and setScreenSizeImage all go through
 * loadImage. loadImage stores the source image and the target w and h, then showImage scales that
 * source and hands the result to the canvas. Each scaling starts from the unscaled source, so
 * repeated zooms do not compound resampling.
 */
package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class ImageViewer extends JScrollPane {
    private ImageCanvas imageCanvas;
    private int w = 0;
    private int h = 0;
    private BufferedImage icon;
    private JPanel c;
    private BufferedImage img;
  private JScrollBar barhoriz;
  private JScrollBar barvert;
  public static int scrollsize = 70;
  private Dimension d;
    private Point pressedMousepoint = null;
    private Cursor normalCursor = new Cursor(Cursor.TEXT_CURSOR);
    private Cursor dragCursor   = new Cursor(Cursor.HAND_CURSOR);

    public ImageViewer() {
  // The bars are hidden by policy but keep their models, and dragging moves them by value, so
  // their maximum is set to the screen size.
  super(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

  barhoriz = getHorizontalScrollBar();
  barvert = getVerticalScrollBar();
        c = new JPanel();
        d = Toolkit.getDefaultToolkit().getScreenSize();
        barhoriz.setMaximum(d.width);
        barvert.setMaximum(d.height);

  getVerticalScrollBar().setUnitIncrement(50);
        getHorizontalScrollBar().setUnitIncrement(50);

        imageCanvas = new ImageCanvas(c);
        imageCanvas.addMouseMotionListener(
                new MousemotionHandler());

        imageCanvas.addMouseListener(
                new ImageViewer_this_mouseAdapter(this));

        c.setLayout(new BorderLayout());

        c.add("Center",imageCanvas);
        c.setSize(800,600);
        imageCanvas.requestFocus();
        getViewport().add(c);
        c.setOpaque(true);
        setBackground(Color.BLACK);
        setVisible(true);


        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setCursor(normalCursor);
    }
    public void setImage(BufferedImage image, File file){

        icon = image;
        // A nonzero w and h left by the previous image are reused, so a new image keeps the
        // current display size; only the first image starts at its own pixel size.
        if(w > 0 && h > 0){
           loadImage(image,w,h);
        }else{
             loadImage(image,image.getWidth(),image.getHeight());
        }
        barhoriz.setValue(barhoriz.getMinimum());
        barvert.setValue(barvert.getMinimum());
        
    }
    public void setKeyListener(KeyListener listener){
        imageCanvas.addKeyListener(listener);
    }

    private void loadImage(BufferedImage icon,int w, int h){
            img = icon;
            if(img == null){
                System.out.println("loadImage: Error al cargar imagen ");
                return;
            }
            this.w = w;
            this.h = h;
            showImage();
    }

    public void showImage(){

            // scaleImage fits the image's longer side to the larger of w and h.
            int max = (w > h)?w:h;
            BufferedImage img2 = scaleImage(img,max);
            if(img2 == null)
                return;
            // w and h become the scaled size. For example, a 1000x500 target on a 400x300 image
            // gives 1000x750, and later zooms start from that.
            w = img2.getWidth();
            h = img2.getHeight();
            imageCanvas.drawImage(img2);
            barhoriz.setValue(0);
            barvert.setValue(0);


        
    }

    public BufferedImage scaleImage(BufferedImage inImage,int maxDim){
        // The scale maps the longer side to maxDim. When the sides are equal, the height is used,
        // which gives the same factor. For 300x400 with maxDim 800, scale is 2 and the output is
        // 600x800.
        double scale = maxDim/(double)inImage.getHeight(null);
        if (inImage.getWidth(null) > inImage.getHeight(null)){
            scale = maxDim / (double)inImage.getWidth(null);
        }
        int scaledW = (int)(scale*inImage.getWidth());
        int scaledH = (int)(scale*inImage.getHeight());
        if(scaledW > 0 && scaledH > 0){
        BufferedImage outImage = new BufferedImage(scaledW, scaledH, BufferedImage.TYPE_INT_RGB);
        AffineTransform tx = new AffineTransform();
        tx.scale(scale, scale);
        Graphics2D g2d = outImage.createGraphics();
        g2d.drawImage(inImage, tx, null);
        g2d.dispose();
        return outImage;
        }
        return null;
    }
    public void setPopuplistener(MouseListener popupListener){
        imageCanvas.setPopuplistener(popupListener);
    }

    public void setKeyKistener(KeyListener listener){
        if (imageCanvas != null)
            imageCanvas.addKeyListener(listener);
    }

    public void zoomImage(int porcent){
        if (img == null)
            return;
        // A positive porcent grows each side by 1/porcent of itself: 10 turns 800x600 into
        // 880x660. Because of integer division, a porcent larger than a side leaves that side
        // unchanged.
        if(porcent > 0){
            w += w/porcent;
            h += h/porcent;
        }else if (porcent < 0 ){
            // A negative porcent shrinks by the same fraction: -10 turns 800x600 into 720x540. The
            // shrink is skipped if either side would fall to 4 or below. Zero does nothing.
            int aux1 = w - w/(porcent*-1);
            int aux2 = h - h/(porcent*-1);
            if(aux1 > 4 && aux2 > 4){
                w = aux1;
                h = aux2;
            }
        }else{
            return;
        }
            
            loadImage(img,w,h);
         
    }
    public void clearImage(){
        img = null;
        imageCanvas.clearImage();

    }
    public void reloadImage(){
        if (img == null)
            return;
        System.out.println("reload image");
        loadImage(img, img.getWidth(), img.getHeight());
    }
    public void setScreenSizeImage(){
        System.out.println("set screen size");
        if (img == null)
            return;
        // An image smaller than the viewer on both axes is shown at its own size. Otherwise, its
        // longer side is fitted to the larger screen dimension: 4000x3000 on a 1920x1080 screen
        // gives 1920x1440.
        if(img.getHeight() < this.getHeight() && img.getWidth() < this.getWidth()){
            reloadImage();
        }else{
            loadImage(img, d.width, d.height);
        }

    }
    public void setSizeImage(int width, int height){
        imageCanvas.setSize(width,height);

    }

    private void jbInit() throws Exception {
    }

    /**
     * Records the point that drag offsets are measured from; until a press is recorded, dragging
     * does nothing.
     */
    public void this_mousePressed(MouseEvent e) {
        
        setCursor(dragCursor);
        pressedMousepoint = e.getPoint();


    }

    public void this_mouseReleased(MouseEvent e) {
        setCursor(normalCursor);

    }

    public void this_mouseMoved(MouseEvent e) {

    }
    class MousemotionHandler implements MouseMotionListener{
        boolean scrolling = false;
        public void mouseMoved(MouseEvent e) {
        }
        public void mouseDragged(MouseEvent e) {
            if(scrolling){
                return;
            }
            if(pressedMousepoint == null){
                return;
            }
            scrollBarTo(e.getX(),e.getY());
            scrolling = false;

        }
        public void scrollBarTo(int x,int y){
            // The bars move opposite to the pointer: dragging 30 pixels left gives hdif 30 and
            // scrolls 30 right. pressedMousepoint stays fixed during a drag, so each event adds
            // the whole offset since the press.
            int hdif = pressedMousepoint.x - x;
            int vdif = pressedMousepoint.y - y;
            barhoriz.setValue(barhoriz.getValue()+hdif);
            barvert.setValue(barvert.getValue() + vdif);
        }

    }
}
