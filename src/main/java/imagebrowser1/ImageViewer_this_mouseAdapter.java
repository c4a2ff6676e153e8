package imagebrowser1;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards presses and releases on the image to ImageViewer, which pans on drag.
 */
class ImageViewer_this_mouseAdapter extends MouseAdapter {
    private ImageViewer adaptee;
    ImageViewer_this_mouseAdapter(ImageViewer adaptee) {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e) {
        adaptee.this_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        adaptee.this_mouseReleased(e);
    }
}
