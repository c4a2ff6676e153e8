/*
 * Full-screen, undecorated black window that shows one image at a time from an array of thumbnails
 * shared with the files panel. showImage loads the file for an index, hands it to the ImageViewer
 * and tells the files panel which thumbnail is current. It then preloads the neighbouring images
 * into prevt and nextt. Key presses on the frame or the viewer go to KeyHandler, which zooms,
 * navigates, deletes or closes; quit also stops any registered scroll thread. Deleted entries
 * become null in the array, and loading skips null entries.
 */
package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ShowImage extends JFrame {
   ImageViewer imageViewer=null;
   /**
    * Shared with the files panel through setThumbnails; entries may be null after a delete.
    */
   Thumbnail [] t = null;
   /**
    * Preloaded neighbours of the current image, cleared on every showImage call and then loaded
    * again.
    */
   BufferedImage prevt=null, nextt=null, currentbi=null;
   /**
    * Index into t of the image on screen.
    */
   int currentTh=0;
   /**
    * Step passed to zoomImage, negated for the '-' key.
    */
   public final int zoom=10;
   /**
    * While true, showImage calls setScreenSizeImage before each new image; every typed key except
    * '/' resets it to false.
    */
   boolean realsize=false;
   FilesPanel fp=null;
   FilesPanel.ScrollImages sc=null;

   public ShowImage (Frame f) {
       imageViewer = new ImageViewer ();
       imageViewer.setKeyListener (new KeyHandler (this));
       // With a handler on both the viewer and the frame, keys arrive whichever one has the focus.
       addKeyListener (new KeyHandler (this));
       Container c = getContentPane ();
       c.setLayout (new BorderLayout ());
       c.add ("Center",imageViewer);
       setBackground (Color.black);
       c.setBackground (Color.black);
       this.setSize (Toolkit.getDefaultToolkit ().getScreenSize ());
       // Called before the frame is ever displayed, which setUndecorated requires.
       setUndecorated(true);
   }
   public void setFilesPanel (FilesPanel fp) {
       this.fp=fp;
   }
   public void setThumbnails (Thumbnail []t) {
       this.t=t;
       // Dropping the array lets its images be collected, so a collection is requested.
       if (t==null) System.gc();
   }
   public Thumbnail [] getThumbnails () {
       return t;
   }
   /**
    * Returns null for an index out of range, a null slot, or a file ImageIcon cannot read, whose
    * width of -1 makes the BufferedImage constructor throw.
    */
   BufferedImage loadImage (int i) {
       if (i<0 || i>=t.length) return null;
       if (t[i]==null) return null;
       File f=t[i].getFile ();
       BufferedImage bi=null;

       ImageIcon icon = new ImageIcon (f.getAbsolutePath());
       try {
           bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_3BYTE_BGR);
       }
       catch (Exception e) {
           System.err.println ("Error loading image! "+e.getMessage ());
           return null;
       }
       // The image is drawn into a 3-byte BGR buffer, so any transparency is flattened against the
       // buffer's initial black.
       Graphics2D g2 = (Graphics2D)bi.getGraphics ();
       g2.drawImage ( icon.getImage (), 0, 0, this);
       g2.dispose ();
       return bi;
   }
   /**
    * An out-of-range index or a null slot only prints a message and leaves the screen unchanged.
    */
   public void showImage (int i) {
       File f=null;
       if (i<0 || t==null || i>=t.length) {
          System.out.print ("error showImage(): i="+i);
          if (t==null) System.out.print(" t==null");
          else System.out.print (" t.length()=="+t.length);
          return;
       }
       if (t[i]==null) {
            System.out.println("t["+i+"] es null");
            return;
       }
       // The thumb gets the focus within the browser window only, so the viewer keeps the keys.
       t[i].requestFocusInWindow();
       fp.setCurrentThumb (i);
       if (i==currentTh-1 && prevt!=null) currentbi=prevt;
       // Only an index exactly one past currentTh reuses nextt; any other index is read from disk
       // and its file is kept for the viewer.
       if (i==currentTh+1 && nextt!=null) currentbi=nextt;
       else  {
           currentbi = loadImage (i);
           f=t[i].getFile ();
       }
       // The caches are cleared before the null check, so a failed load leaves no stale neighbours
       // and currentTh is not moved.
       nextt=null;
       prevt=null;
       if (currentbi==null) return ;

       currentTh=i;
       if (realsize) imageViewer.setScreenSizeImage ();
       imageViewer.setImage (currentbi,f);
       setVisible (true);
       // Neighbours are preloaded after the window is shown, so the current image appears before
       // they are read.
       if (i>0) {
           prevt = loadImage (i-1);
       }
       if (i<t.length-1) {
           nextt=loadImage (i+1);
       }
       currentTh=i;
   }

   public void setRealSize (boolean s) {
       realsize=s;
   }
   class KeyHandler extends KeyAdapter {
       private final ShowImage owner;
       KeyHandler (ShowImage image) {
           owner = image;
       }
       public void keyTyped (KeyEvent e) {
           owner.setRealSize(false);
           if (e.getKeyChar()=='+')
               owner.imageViewer.zoomImage (zoom);
           else if (e.getKeyChar()=='-')
               owner.imageViewer.zoomImage (-zoom);
           else if (e.getKeyChar()=='/'){
                owner.imageViewer.reloadImage ();
                 owner.setRealSize (true);
           }
           else if (e.getKeyChar()=='*')
               owner.imageViewer.setScreenSizeImage ();
       }
   /**
    * Navigation keys call the owner's methods; F1 and F2 go to the files panel, whose current
    * thumbnail was set by showImage.
    */
   public void keyPressed(KeyEvent e) {
       if (e.getKeyCode()==KeyEvent.VK_ESCAPE) owner.quit ();
       else if (e.getKeyCode()==KeyEvent.VK_PAGE_UP) owner.prevImage ();
       else if (e.getKeyCode()==KeyEvent.VK_PAGE_DOWN) owner.nextImage ();
       else if (e.getKeyCode()==KeyEvent.VK_END) owner.lastImage ();
       else if (e.getKeyCode()==KeyEvent.VK_HOME) owner.firstImage ();
       else if (e.getKeyCode()==KeyEvent.VK_F1) owner.fp.showImageProperties ();
       else if (e.getKeyCode()==KeyEvent.VK_F2) owner.fp.rename ();
       else if (e.getKeyCode ()==KeyEvent.VK_DELETE && owner.t[owner.currentTh]!=null) {

           if (owner.fp.delete ()) {
               // The index is kept first because nextImage or prevImage moves currentTh; the slot
               // is then nulled so later loads skip it.
               int i = owner.currentTh;
               // move to the next image if there is one, otherwise to the previous
               if (owner.currentTh < owner.t.length-1)
                   owner.nextImage ();
               else owner.prevImage ();
               owner.t[i]=null;
           }
       }
   }
}
   /**
    * currentTh is increased before showImage is called; at the last index nothing happens and
    * false is returned.
    */
   public boolean nextImage () {
       if (currentTh<t.length-1) {
           showImage (++currentTh);
           return true;
       }
       return false;
   }
   public boolean prevImage () {
       if (currentTh>0) {
           showImage (--currentTh);
           return true;
       }
       return false;
   }
   /**
    * Shows the final index unless it is already the current one.
    */
   public void lastImage () {
       if (currentTh==t.length-1) return ;
       else showImage (t.length-1);
   }
   public void firstImage () {
       if (currentTh==0) return ;
       else showImage (0);
   }
   /**
    * Registers the mouse adapters only; the frame constructor does not call this.
    */
   public ShowImage() {
       try {
           jbInit();
       }
       catch(Exception ex) {
           ex.printStackTrace();
       }
   }
   public void reloadImage () {
      imageViewer.reloadImage ();
   }
   public void setScrollThread (FilesPanel.ScrollImages sc) {
       this.sc=sc;
   }
   /**
    * Stops the scroll thread, if one was set, before disposing the window.
    */
   public void quit () {
       setVisible (false);
       if (sc!=null) sc.stopThread ();
       dispose ();
   }
   public void setScreenSizeImage () {
       imageViewer.setScreenSizeImage ();
   }
   public void setPopuplistener (MouseListener popupListener) {
        imageViewer.setPopuplistener (popupListener);
   }
    private void jbInit() throws Exception {
        addMouseMotionListener(new ShowImage_this_mouseMotionAdapter(this));
        addMouseListener(new ShowImage_this_mouseAdapter(this));
    }

    /**
     * Called by the mouse adapters; these handlers have empty bodies.
     */
    public void this_mouseMoved(MouseEvent e) {

    }

    public void this_mousePressed(MouseEvent e) {

    }

    public void this_mouseReleased(MouseEvent e) {

    }

    public void this_mouseDragged(MouseEvent e) {

    }
}
