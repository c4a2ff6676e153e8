package imagebrowser1;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item that carries a tag, read by MainJFrame.getTag.
 */
public class MyJCheckBoxMenuItem extends JCheckBoxMenuItem {
    public int tag = -1;

    public MyJCheckBoxMenuItem(String text) {
        super(text);
    }
}
