package imagebrowser1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Drawing surface of the full-screen viewer. It paints the last image it was given centred on
 * black, as Thumbnail2 does, and takes that image's size, so that ImageViewer's hidden scroll
 * bars can pan an image larger than the screen.
 */
public class ImageCanvas extends Thumbnail2 {
    private JPanel panel;

    public ImageCanvas(JPanel panel) {
        this.panel = panel;
        setBackground(Color.black);
        // ImageViewer hangs the viewer's key handler here, so the canvas must take the focus.
        setFocusable(true);
    }

    public void drawImage(BufferedImage image) {
        setIcon(image, null);
        setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
        panel.revalidate();
    }

    public void clearImage() {
        setIcon(null, null);
    }

    public void setPopuplistener(MouseListener popupListener) {
        addMouseListener(popupListener);
    }
}
