package imagebrowser1;

import javax.swing.JRadioButtonMenuItem;

/**
 * Radio button menu item that carries a tag, read by MainJFrame.getTag.
 */
public class MyJRadioButtonMenuItem extends JRadioButtonMenuItem {
    public int tag = -1;

    public MyJRadioButtonMenuItem(String text) {
        super(text);
    }
}
