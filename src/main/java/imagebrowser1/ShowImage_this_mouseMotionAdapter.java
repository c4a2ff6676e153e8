/*
 * Forwards mouse-move events from the ShowImage window to its this_mouseMoved method; other motion
 * events keep the adapter's empty defaults.
 */
package imagebrowser1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ShowImage_this_mouseMotionAdapter extends MouseMotionAdapter {
    private ShowImage adaptee;
    ShowImage_this_mouseMotionAdapter(ShowImage adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseMoved(MouseEvent e) {
        adaptee.this_mouseMoved(e);
    }
}
