/*
 * Shows an undecorated dialog that holds a logo image in a bevelled panel. Each constructor passes
 * its arguments to JDialog and then calls init, which lays out the components and shows the window
 * at once. The static start and end methods share a single reference: startSplashScreen stores a
 * new dialog owned by the given frame, and endSplashScreen disposes the stored dialog and clears
 * the reference, doing nothing when none is stored.
 */
package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SplashScreen extends JDialog implements Runnable
{

  public SplashScreen() throws HeadlessException
  {
    init();
  }

  public SplashScreen(Dialog owner) throws HeadlessException
  {
    super(owner);
    init();
  }

  public SplashScreen(Dialog owner, boolean modal) throws HeadlessException
  {
    super(owner, modal);
    init();
  }

  public SplashScreen(Frame owner) throws HeadlessException
  {
    super(owner);
    init();
  }

  public SplashScreen(Frame owner, boolean modal) throws HeadlessException
  {
    super(owner, modal);
    init();
  }

  public SplashScreen(Dialog owner, String title) throws HeadlessException
  {
    super(owner, title);
    init();
  }

  public SplashScreen(Dialog owner, String title, boolean modal) throws HeadlessException
  {
    super(owner, title, modal);
    init();
  }

  public SplashScreen(Frame owner, String title) throws HeadlessException
  {
    super(owner, title);
    init();
  }

  public SplashScreen(Frame owner, String title, boolean modal) throws HeadlessException
  {
    super(owner, title, modal);
    init();
  }

  public SplashScreen(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) throws HeadlessException
  {
    super(owner, title, modal, gc);
    init();
  }

  public SplashScreen(Frame owner, String title, boolean modal, GraphicsConfiguration gc)
  {
    super(owner, title, modal, gc);
    init();
  }

  /**
   * Failures in jbInit are printed, not thrown, so the dialog is still shown with whatever layout
   * was set before the exception.
   */
  private void init(){
    try {
        jbInit();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      // Every constructor reaches this call, so building the dialog is enough to display it; for a
      // modal dialog, show blocks the constructor until the dialog closes.
      run();
  }

  private void jbInit() throws Exception {
    getContentPane().setLayout(borderLayout2);
    setUndecorated(true);
    logolbl.setIcon(logo);
    logolbl.setText("jLabel1");
    jPanel1.setLayout(borderLayout1);
    jPanel1.add(logolbl, BorderLayout.CENTER);
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    if (logo != null) {
      // The window is 20 pixels larger than the logo on each axis, so a 300×100 logo gives a
      // 320×120 window.
      setSize(logo.getIconWidth() + 20, logo.getIconHeight() + 20);
    }
    else {
      setSize(20, 200);
    }
  }

  /**
   * These field initialisers run after the JDialog constructor and before init, so jbInit finds
   * them set.
   */
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1 = new TitledBorder("");
  /**
   * The path is a plain concatenation, so MainJFrame.path needs a trailing separator.
   */
  Icon logo=new ImageIcon(MainJFrame.path+"logo.png");
  JLabel logolbl = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout(5, 5);
  BorderLayout borderLayout2 = new BorderLayout(10,10);

  private static SplashScreen ss = null;

  public void run()
  {
    show();
  }

  public static void startSplashScreen(Frame f)
  {
    ss = new SplashScreen(f);
  }

  public static void endSplashScreen()
  {
    if (ss != null) ss.dispose();
    ss = null;
  }

}
