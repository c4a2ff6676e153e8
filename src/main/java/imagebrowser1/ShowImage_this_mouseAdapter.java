/*
 * Mouse listener that passes only presses and releases on to the ShowImage it was built with;
 * clicks, entering, exiting and motion fall to MouseAdapter's empty methods.
 */
package imagebrowser1;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards presses and releases to ShowImage.this_mousePressed and this_mouseReleased.
 */
class ShowImage_this_mouseAdapter extends MouseAdapter {
    private ShowImage adaptee;
    ShowImage_this_mouseAdapter(ShowImage adaptee) {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e) {
        adaptee.this_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        adaptee.this_mouseReleased(e);
    }
}
