/*
 * Window listener that hands the dialog's close request to the dialog itself; every other window
 * event falls to WindowAdapter's empty methods.
 */
package imagebrowser1;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards windowClosing to PropertiesDialog.this_windowClosing.
 */
class PropertiesDialog_this_windowAdapter extends WindowAdapter {
    private PropertiesDialog adaptee;
    PropertiesDialog_this_windowAdapter(PropertiesDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        adaptee.this_windowClosing(e);
    }
}
