package imagebrowser1;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu item that carries the tag MainJFrame.matchMenu dispatches on.
 */
public class MyJMenuItem extends JMenuItem {
    public int tag = -1;

    public MyJMenuItem(String text, Icon icon) {
        super(text, icon);
    }
}
