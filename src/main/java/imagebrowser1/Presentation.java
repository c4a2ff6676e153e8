package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Title:        Presentation JFrame window Class
 * Description:  SlideShows presentations with configurable panel Preview
 */

public class Presentation
    extends JFrame {
  /**
   * Set only by the File constructor. The other constructors leave it null.
   */
  File folder;

  public Presentation() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  long delay = 1000;
  int n = 1; //number of times to go through the slideshow

  ImageFileFilter filter = null; //filters image files

  //the preview panel
  Preview panel = new Preview();

  /**
   * The window listener is registered first, setup then shows the window, and the filter is set
   * last. Nothing is shown until start is called.
   */
  public Presentation(File folder) {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    this.folder = folder; //path
    setup();
    setFilterImages();
  }

  public Presentation(Icon[] images) {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    setup();

  }

  /**
   * Window Initialization
   */
  void setup() {
    this.setSize(400, 400);

    panel.setBackground(Color.white);
    panel.setVisible(true);

    Container c = this.getContentPane();
    c.setLayout(new BorderLayout());
    c.add("Center", panel);

    this.setVisible(true);
  }

  public void start(long delay) {
    this.setFilterImages();
    this.delay = delay;
    this.go();
  }

  public void start(long delay, int n) {
    // n must be set before start, since start runs go, which reads n.
    this.n = n;
    this.start(delay);
  }

  File[] getFilesInFolder() {
    if (filter == null) {
      return null;
    }

    // listFiles returns null when folder is not a readable directory, and go treats that like an
    // empty folder.
    return folder.listFiles(filter); //throws: SecurityException - If a security manager exists and its checkRead method denies read access to the file.

  }

  /**
   * this does the work
   */

  void go() {

    boolean first = false;

    // A null or empty listing closes and disposes the window instead of showing anything.
    File[] files = getFilesInFolder();
    if (files == null) {
      this.quit();
      return;
    }
    else if (files.length <= 0) {
      this.quit();
      return;
    }

    System.out.println("presentation: Images en folder: " + files.length);

    panel.setDelay(delay);

    BufferedImage icon[] = new BufferedImage[files.length];
    for (int i = 0; i < n; i++) {
      for (int j = 0; j < files.length; j++) {
        // first is never true, so each of the n passes reloads every file.
        if (!first) {

          ImageIcon aux = new ImageIcon(files[j].getAbsolutePath());

          // An unreadable file has no size, and its slide stays empty.
          if (aux.getIconWidth() <= 0) {
            System.out.println("go(): null image");
          }
          else {
            icon[j] = new BufferedImage(aux.getIconWidth(), aux.getIconHeight(),
                                        BufferedImage.TYPE_INT_RGB);
            Graphics g = icon[j].getGraphics();
            g.drawImage(aux.getImage(), 0, 0, null);
            g.dispose();
          }
        }

        System.out.println("Presentation: go() " +
                           files[j].getAbsolutePath());
        panel.setIcon(icon[j], files[j]);
      }
      first = false;
    }

    System.gc();
  } /* go() */

  public void quit() {
    this.setVisible(false); //hide the Frame
    this.dispose(); //free the system resources

  }

  /**
   * sets filter for images only
   */
  public void setFilterImages() {
    //jpg,jpe,jpeg,gif,bmp,png,pcx
    String exts[] = new String[] {
        "jpg", "jpe", "jpeg", "gif", "bmp", "png", "pcx", "JPG", "JPE", "JPEG",
        "GIF", "BMP", "PNG", "PCX"};
    // Each extension is listed only in all-lower and all-upper case, so a mixed case such as "Jpg"
    // is in neither list.
    filter = new ImageFileFilter(exts);

  }

  /**
   * Closing the window goes through the adapter to quit.
   */
  private void jbInit() throws Exception {
    this.addWindowListener(new Presentation_this_windowAdapter(this));
  }

  public void this_windowClosing(WindowEvent e) {
    this.quit();
  }

} /* Presentation */
