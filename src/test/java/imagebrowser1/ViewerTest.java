/*
 * Drives the image browser's preview pane, full-screen viewer and timed slideshow by dispatching
 * synthetic mouse and key events on the Swing event thread, then checks the resulting state. Each
 * test starts from a fresh temporary folder holding three images, the third written again at 2000
 * by 1500, plus a subfolder with one image, and a settings file that sets scroll_sec to 1.
 * openViewerOn double-clicks a thumbnail and stores the viewer window and its canvas in shared
 * fields, so it must run before key or shownWidth.
 */
package imagebrowser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Preview, the full-screen viewer and Scroll images. */
public class ViewerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File[] images;
    File sub;
    MainJFrame frame;
    List<Thumbnail> thumbs;
    ShowImage show;
    ImageCanvas canvas;

    @Before
    public void startOnThreeImages() throws Exception {
        File pics = tmp.newFolder("pics");
        images = TestSupport.images(pics, 3);
        // The third image is made large so that '/' on it gives a natural width of 2000, and so
        // that fitting and drag-panning have room to act.
        TestSupport.image(pics, images[2].getName(), 2000, 1500, java.awt.Color.blue);
        sub = new File(pics, "sub");
        TestSupport.images(sub, 1);
        // A one-second interval keeps the slideshow test near three seconds for its three steps.
        TestSupport.settings(tmp.getRoot(), "scroll_sec", "1");
        frame = TestSupport.start(pics);
        thumbs = TestSupport.all(frame, Thumbnail.class);
    }

    @After
    public void close() throws Exception {
        TestSupport.closeAll();
    }

    /**
     * invokeAndWait makes the listeners finish before the caller asserts; the popup-trigger flag
     * is set only for button 3, which is what lets the right press open the popup.
     */
    private void press(final Component c, final int id, final int modifiers, final int button,
                       final int x, final int y, final int clicks) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers,
                        x, y, clicks, button == MouseEvent.BUTTON3, button));
            }
        });
    }

    private void key(final int code, final char ch) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // CHAR_UNDEFINED yields a KEY_PRESSED carrying the key code, while any real char
                // yields a KEY_TYPED, whose key code AWT requires to be VK_UNDEFINED.
                int id = ch == KeyEvent.CHAR_UNDEFINED ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_TYPED;
                canvas.dispatchEvent(new KeyEvent(canvas, id, System.currentTimeMillis(), 0,
                        id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : code, ch));
            }
        });
    }

    private void openViewerOn(int i) throws Exception {
        // A single pressed event with a click count of 2 acts as the double-click.
        press(thumbs.get(i), MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK,
              MouseEvent.BUTTON1, 5, 5, 2);
        show = TestSupport.showing(ShowImage.class);
        canvas = TestSupport.find(show, ImageCanvas.class);
    }

    private int shownWidth() {
        return canvas.getMyIcon().getWidth();
    }

    private void focus(Thumbnail t) {
        // Listeners are called directly rather than requesting focus, so the test does not rely on
        // the window owning focus.
        for (java.awt.event.FocusListener l : t.getFocusListeners()) {
            l.focusGained(new FocusEvent(t, FocusEvent.FOCUS_GAINED));
        }
    }

    @Test
    public void theFocusedThumbShowsInThePreview() throws Exception {
        Thumbnail t = thumbs.get(2);
        focus(t);
        Preview preview = TestSupport.find(frame, Preview.class);
        assertSame(t.getMyIcon(), preview.getMyIcon());
        assertEquals(images[2], preview.getFile());

        // After a folder change, the new first thumb shows though the old current one was first.
        focus(thumbs.get(0));
        JTree tree = TestSupport.find(frame, JTree.class);
        Object root = tree.getModel().getRoot();
        // Selects the root's first child, which the wait below expects to be the sub folder.
        tree.setSelectionPath(new TreePath(new Object[] {root, tree.getModel().getChild(root, 0)}));
        TestSupport.waitForStatus(frame, TestSupport.loadedText(sub));
        focus(TestSupport.all(frame, Thumbnail.class).get(0));
        assertEquals(new File(sub, "img0.png"), preview.getFile());
    }

    @Test
    public void doubleClickShowsTheImageFullScreenAndTheKeysZoomStepAndClose() throws Exception {
        openViewerOn(0);
        assertTrue(show.isShowing());
        assertTrue(canvas.isFocusable());
        assertEquals(64, shownWidth());

        // Traced values: '+' takes 64 to 70, and the canvas's preferred width follows; '-' takes
        // 70 to 63; '/' restores the natural 64.
        key(0, '+');
        assertEquals(64 + 6, shownWidth());
        assertEquals(70, canvas.getPreferredSize().width);
        key(0, '-');
        assertEquals(70 - 7, shownWidth());
        key(0, '/');
        assertEquals(64, shownWidth());

        key(KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(1, show.currentTh);
        key(KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        assertEquals(2, show.currentTh);
        key(0, '/');
        // The large image at its natural 2000 is wider than the window; '*' then brings it to the
        // window's width.
        assertEquals(2000, shownWidth());
        key(0, '*');
        assertEquals(show.getWidth(), shownWidth()); // fitted to the screen
        key(KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED);
        assertEquals(1, show.currentTh);
        key(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        assertEquals(0, show.currentTh);
        // Home also resets the files panel's thumbnailTag to 0, keeping the browser's current
        // thumb in step with the viewer.
        assertEquals(0, TestSupport.find(frame, FilesPanel.class).thumbnailTag);

        key(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertFalse(show.isShowing());
    }

    @Test
    public void draggingPansAZoomedImageAndTheRightButtonShowsThePopup() throws Exception {
        openViewerOn(2);
        // Gives the large image time to load before panning.
        Thread.sleep(300);
        final JViewport viewport = TestSupport.find(show, ImageViewer.class).getViewport();
        press(canvas, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1,
              300, 300, 1);
        // The pointer moves by -100, -50 from where it was pressed, so the view position moves by
        // +100, +50 from the origin.
        press(canvas, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1,
              200, 250, 1);
        assertEquals(100, viewport.getViewPosition().x);
        assertEquals(50, viewport.getViewPosition().y);

        // A right press shows the files panel's popup, with the canvas as its invoker.
        press(canvas, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3,
              10, 10, 1);
        JPopupMenu popup = TestSupport.find(frame, FilesPanel.class).popup;
        assertTrue(popup.isShowing());
        assertSame(canvas, popup.getInvoker());
    }

    @Test
    public void deleteInTheViewerAsksDeletesAndMovesOn() throws Exception {
        openViewerOn(1);
        // The answer is armed before Delete so the confirmation dialog gets "Yes"; await returns
        // the dialog's message, which must name the file.
        TestSupport.Answer yes = TestSupport.Answer.with("Yes");
        key(KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
        assertTrue(yes.await().toString().contains(images[1].getName()));
        assertFalse(images[1].exists());
        // After the deletion the viewer is at index 2, and the remaining image is left in place.
        assertEquals(2, show.currentTh);
        assertTrue(images[2].exists());
    }

    @Test
    public void scrollImagesStepsEverySecondWrapsAndStopsOnEscape() throws Exception {
        TestSupport.find(frame, FilesPanel.class).scrollImages();
        show = TestSupport.waitForWindow(ShowImage.class);
        canvas = TestSupport.find(show, ImageCanvas.class);
        long start = System.currentTimeMillis();
        // Waiting for 1, 2, then 0 checks that the slideshow wraps to the first image.
        for (int i : new int[] {1, 2, 0}) { // after the last, the first again
            waitForImage(i);
        }
        // Three one-second steps; 2900 rather than 3000 allows for timer rounding.
        assertTrue(System.currentTimeMillis() - start >= 2900);
        key(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertFalse(show.isShowing());
        // Waiting longer than one interval after Escape shows the timer stopped, because currentTh
        // stays 0.
        Thread.sleep(1500);
        assertEquals(0, show.currentTh);
    }

    private void waitForImage(final int i) throws Exception {
        // Polls until the viewer's currentTh equals i.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return show.currentTh == i;
            }
        });
    }
}
