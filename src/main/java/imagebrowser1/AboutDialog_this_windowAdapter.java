/*
 * Forwards the about dialog's window-closing event to this_windowClosing, so the close box hides
 * and disposes it just as Accept does.
 */
package imagebrowser1;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AboutDialog_this_windowAdapter extends WindowAdapter {
    private AboutDialog adaptee;
    AboutDialog_this_windowAdapter(AboutDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        adaptee.this_windowClosing(e);
    }
}
