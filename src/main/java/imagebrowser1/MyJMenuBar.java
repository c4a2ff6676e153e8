/*
 * Builds the program's menu bar in one static call, reading the icon folder, font and background
 * colour from static fields of MainJFrame, so those must be set before createMenuBar runs. Each
 * menu and item, and the bar itself, is given that font and colour one by one. Command items are
 * MyJMenuItem objects that all report to one ActionListener and carry an integer tag. The
 * look-and-feel entries are MyJRadioButtonMenuItem objects in one ButtonGroup that report to one
 * ItemListener. The caller supplies both listeners and receives the finished bar.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class MyJMenuBar {
  /**
   * Holds no state; createMenuBar is static, so callers need no instance to build a bar.
   */
  public MyJMenuBar() {
  }

  /**
   * Builds the File, Edit, Look and feel and Help menus. The menu items share the one listener al
   * and the look-and-feel items the listener il, and the tag is the only per-item value set here
   * that differs, so tags must stay unique across the bar.
   */
  public static JMenuBar createMenuBar(ActionListener al, ItemListener il) {
    // Icon file names are appended straight to this prefix, so it must end with a separator: a
    // prefix of images/ gives images/openicon.png.
    String path = MainJFrame.path;

    JMenuBar menuBar = new JMenuBar();
    menuBar.setFont(MainJFrame.menuFont);
    menuBar.setBackground(MainJFrame.menuColor);

    JMenu menu = new JMenu("File");
    menu.setMnemonic(KeyEvent.VK_F);
    menu.getAccessibleContext().setAccessibleDescription("File menu");
    menu.setFont(MainJFrame.menuFont);
    menu.setBackground(MainJFrame.menuColor);
    menuBar.add(menu);

    Icon icon = new ImageIcon(path + "openicon.png");
    MyJMenuItem menuItem = new MyJMenuItem("Open Folder...", icon);
    menuItem.setMnemonic(KeyEvent.VK_O);
    // The accelerator fires the item from the window while its menu is closed, whereas the
    // mnemonic acts only once the File menu is open.
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_O, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription(
                "Opens a folder to search for images");
    // All command items register this same listener, so it can tell them apart only through the
    // source item's tag.
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    // File items use tags 0 to 2, Edit items 10 to 20, Look and feel items 21 to 24 and Help
    // items 30 and 31.
    menuItem.tag = 0;
    menuItem.setBackground(MainJFrame.menuColor);
    menu.add(menuItem);

    menu.addSeparator();

    icon = new ImageIcon(path + "printer.png");
    menuItem = new MyJMenuItem("Print image...",icon);
    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_P, ActionEvent.CTRL_MASK));
   menuItem.getAccessibleContext().setAccessibleDescription(
    "Print an image");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.tag = 1;
    menuItem.setBackground(MainJFrame.menuColor);
    menu.add(menuItem);

    menu.addSeparator();

    icon = new ImageIcon(path + "exit.png");
    menuItem = new MyJMenuItem("Quit", icon);
    menuItem.setMnemonic(KeyEvent.VK_Q);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription("Quit the program");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 2;
    menu.add(menuItem);


    menuBar.add(menu);

    menu = new JMenu("Edit");
    menu.setMnemonic(KeyEvent.VK_E);
    menu.getAccessibleContext().setAccessibleDescription("Edits the images");
    menu.setFont(MainJFrame.menuFont);
    menu.setBackground(MainJFrame.menuColor);
    menuBar.add(menu);

    icon = new ImageIcon(path + "selectall.png");
    menuItem = new MyJMenuItem("Select all",icon);
    menuItem.setMnemonic(KeyEvent.VK_A);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_A, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription("Select all images");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    // Select all comes first on screen but carries 20, so tags are not menu positions and items
    // can be reordered without changing the listener.
    menuItem.tag = 20;
    menu.add(menuItem);

    icon = new ImageIcon(path + "copy.png");
    menuItem = new MyJMenuItem("Copy",icon);
    menuItem.setMnemonic(KeyEvent.VK_C);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_C, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription("Copy image to cpliboard");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 10;
    menu.add(menuItem);

    icon = new ImageIcon(path + "paste.png");
    menuItem = new MyJMenuItem("Paste",icon);
    // P is also Print's mnemonic, but a mnemonic only acts inside its own open menu, so the two do
    // not clash; the shortcut here is Ctrl+V.
    menuItem.setMnemonic(KeyEvent.VK_P);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_V, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription(
        "Paste image from cpliboard");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 11;
    menu.add(menuItem);

    icon = new ImageIcon(path + "cut.png");
    menuItem = new MyJMenuItem("Cut",icon);
    menuItem.setMnemonic(KeyEvent.VK_X);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_X, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription("Cut image to cpliboard");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 12;
    menu.add(menuItem);

    menu.addSeparator();

    icon = new ImageIcon(path + "rename.png");
    menuItem = new MyJMenuItem("Rename",icon);
    menuItem.setMnemonic(KeyEvent.VK_F2);
    // The shortcut is Ctrl+F2, so plain F2 does not trigger Rename through the accelerator; the
    // same Ctrl pattern holds for Delete and Image properties below.
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_F2, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription("Rename image");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 13;
    menu.add(menuItem);

    icon = new ImageIcon(path + "delete.png");
    menuItem = new MyJMenuItem("Delete",icon);
    menuItem.setMnemonic(KeyEvent.VK_DELETE);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK));
   menuItem.getAccessibleContext().setAccessibleDescription("Delete image");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 14;

    menu.add(menuItem);

    menu.addSeparator();

    icon = new ImageIcon(path + "wallpaper.png");
    menuItem = new MyJMenuItem("Set as wallpaper",icon);
    menuItem.setMnemonic(KeyEvent.VK_W);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_W, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription(
        "Set as wallpaper");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 15;
    menu.add(menuItem);

    icon = new ImageIcon(path + "properties.png");
    menuItem = new MyJMenuItem("Image properties",icon);
    menuItem.setMnemonic(KeyEvent.VK_F1);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_F1, ActionEvent.CTRL_MASK));
    menuItem.getAccessibleContext().setAccessibleDescription(
        "Show Image properties");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 16;
    menu.add(menuItem);

    menu.addSeparator();

    icon = new ImageIcon(path + "scroll.png");
    menuItem = new MyJMenuItem("Scroll images", icon);
    menuItem.setMnemonic(KeyEvent.VK_S);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_S, ActionEvent.CTRL_MASK));
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    // Scroll images is tagged 18 and listed before Configure, tagged 17; no item here uses tag 19.
    menuItem.tag = 18;
    menu.add(menuItem);

    icon = new ImageIcon(path + "configure.png");
    // Configure gets no mnemonic, shortcut or accessible description, so it is reached only by
    // opening the Edit menu.
    menuItem = new MyJMenuItem("Configure...", icon);
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 17;
    menu.add(menuItem);

    menuBar.add(menu);

    menu = new JMenu("Look and feel");
    menu.setMnemonic(KeyEvent.VK_L);
    menu.getAccessibleContext().setAccessibleDescription("Changes the look and feel");
    menu.setFont(MainJFrame.menuFont);
    menu.setBackground(MainJFrame.menuColor);
    menuBar.add(menu);

    // Tags 21 to 24 in this order; the item listener il switches the look and feel.
    String[] looks = {"Windows", "Metal", "Motif", "Cross platform"};
    // The group lets at most one look be selected at a time; none starts selected, since no item
    // is set selected here.
    ButtonGroup group = new ButtonGroup();
    for (int i = 0; i < looks.length; i++) {
      MyJRadioButtonMenuItem radio = new MyJRadioButtonMenuItem(looks[i]);
      radio.getAccessibleContext().setAccessibleDescription(looks[i] + " look and feel");
      // Because the items share a ButtonGroup, choosing a new look sends il a DESELECTED event for
      // the old item and a SELECTED event for the new one, so il has to check the event's state to
      // act once.
      radio.addItemListener(il);
      radio.setFont(MainJFrame.menuFont);
      radio.setBackground(MainJFrame.menuColor);
      // For example, i = 0 gives Windows tag 21 and i = 3 gives Cross platform tag 24; inserting a
      // name into looks shifts the tag of every later entry.
      radio.tag = 21 + i;
      group.add(radio);
      menu.add(radio);
    }

    // The Look and feel menu was already added to the bar when it was created, so the variable can
    // be reused for Help without adding it again.
    menu = new JMenu("Help");
    menu.setMnemonic(KeyEvent.VK_H);
    menu.getAccessibleContext().setAccessibleDescription("Edits the images");
    menu.setFont(MainJFrame.menuFont);
    menu.setBackground(MainJFrame.menuColor);
    menuBar.add(menu);

    icon = new ImageIcon(path + "help.gif");
    menuItem = new MyJMenuItem("Help topics...",icon);
    menuItem.setMnemonic(KeyEvent.VK_F4);
    // Help topics uses Ctrl+H as its shortcut while its mnemonic is F4.
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_H, ActionEvent.CTRL_MASK));
   menuItem.getAccessibleContext().setAccessibleDescription("Help topics");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 30;
    menu.add(menuItem);

    icon = new ImageIcon(path + "about.png");
    menuItem = new MyJMenuItem("About...",icon);
    menuItem.setMnemonic(KeyEvent.VK_B);
    menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           KeyEvent.VK_B, ActionEvent.CTRL_MASK));
   menuItem.getAccessibleContext().setAccessibleDescription("Copy image to cpliboard");
    menuItem.addActionListener(al);
    menuItem.setFont(MainJFrame.menuFont);
    menuItem.setBackground(MainJFrame.menuColor);
    menuItem.tag = 31;
    menu.add(menuItem);

    menuBar.add(menu);
    
   // The bar is returned unattached; accelerators only work once the caller installs it on a
   // frame.
   return menuBar;
  }
}
