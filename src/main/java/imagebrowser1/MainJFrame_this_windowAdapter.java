/*
 * Forwards the main window's closing event to MainJFrame.this_windowClosing, which saves settings
 * and exits.
 */
package imagebrowser1;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainJFrame_this_windowAdapter extends WindowAdapter {
    private MainJFrame adaptee;
    MainJFrame_this_windowAdapter(MainJFrame adaptee) {
	this.adaptee = adaptee;
    }
    public void windowClosing(WindowEvent e) {
	adaptee.this_windowClosing(e);
    }
}
