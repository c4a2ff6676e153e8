/*
 * GUI tests of the folder tree. The setup puts two images in pics and three in its subfolder sub,
 * leaves the folder empty without files, sets scroll_sec to 1 and starts the window on pics. The
 * drag, drop and keyboard tests move the real mouse and keys with Robot, so they need a display.
 * The popup is raised by a dispatched right-button press, and dialogs are answered through
 * TestSupport.Answer.
 */
package imagebrowser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The folder tree: browse, Open Folder, drag to a folder, its popup. */
public class FoldersPanelTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File pics, sub, empty;
    MainJFrame frame;
    JTree tree;

    @Before
    public void startOnAFolderWithSubfolders() throws Exception {
        pics = tmp.newFolder("pics");
        TestSupport.images(pics, 2);
        sub = new File(pics, "sub");
        TestSupport.images(sub, 3);
        empty = new File(pics, "empty");
        empty.mkdir();
        // The presentation test expects a new slide about a second later, which matches this value
        // of 1.
        TestSupport.settings(tmp.getRoot(), "scroll_sec", "1");
        frame = TestSupport.start(pics);
        tree = TestSupport.find(frame, JTree.class);
    }

    @After
    public void close() throws Exception {
        TestSupport.closeAll();
    }

    /**
     * Looks only among the root's direct children, matching by node name; returns null when none
     * matches, which the rename test polls on.
     */
    private TreePath path(String name) {
        Object root = tree.getModel().getRoot();
        for (int i = 0; i < tree.getModel().getChildCount(root); i++) {
            Object child = tree.getModel().getChild(root, i);
            if (child.toString().equals(name)) return new TreePath(new Object[] {root, child});
        }
        return null;
    }

    /**
     * The tree lists empty before sub, sorted, and holds only folders, not the two images.
     * Selecting sub shows its three thumbs and caches a thumbnail for each file; selecting empty
     * gives the no-images status.
     */
    @Test
    public void clickingAFolderShowsItsThumbsCachedAndCounted() throws Exception {
        assertEquals("[empty, sub]", "[" + tree.getModel().getChild(tree.getModel().getRoot(), 0)
                + ", " + tree.getModel().getChild(tree.getModel().getRoot(), 1) + "]");
        tree.setSelectionPath(path("sub"));
        TestSupport.waitForStatus(frame, TestSupport.loadedText(sub));
        assertEquals(3, TestSupport.all(frame, Thumbnail.class).size());
        for (File f : sub.listFiles()) {
            assertNotNull(ThumbnailDataBase.getThumbnailFile(f.getAbsolutePath()));
        }
        tree.setSelectionPath(path("empty"));
        TestSupport.waitForStatus(frame, "No images in this folder");
    }

    /**
     * At 300 by 300 pixels and three bytes each, the image is 270,000 bytes, above the limit of
     * 100 set next. So the thumb shown is the 100-pixel-wide default, and nothing is cached.
     */
    @Test
    public void imagesPastTheSizeLimitGetTheTooLargeThumbAndNoCache() throws Exception {
        File big = new File(pics, "big");
        big.mkdir();
        File noise = new File(big, "noise.bmp");
        TestSupport.image(big, "noise.bmp", 300, 300, java.awt.Color.gray); // 270 kb
        ProgramProperties.setMaxSizeImageToShow(100);
        // The old window is closed and a new one started on big, so the limit is in force when the
        // folder loads.
        frame.dispose();
        frame = TestSupport.start(big);
        Thumbnail t = TestSupport.find(frame, Thumbnail.class);
        assertEquals(100, t.getMyIcon().getWidth()); // ThumbnailDataBase.getDefaultThumb
        assertNull(ThumbnailDataBase.getThumbnailFile(noise.getAbsolutePath()));
    }

    /**
     * openFolder is started with invokeLater because it waits on the chooser dialog. The test then
     * finds the chooser and selects and approves sub on the event thread, after which the root
     * holds sub's absolute path.
     */
    @Test
    public void openFolderPutsTheChosenFolderAtTheRoot() throws Exception {
        SwingUtilities.invokeLater(new Runnable() { // as the menu item does
            public void run() {
                frame.openFolder();
            }
        });
        final JFileChooser chooser = TestSupport.find(
                TestSupport.waitForWindow(javax.swing.JDialog.class), JFileChooser.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(sub);
                chooser.approveSelection();
            }
        });
        TestSupport.waitForStatus(frame, TestSupport.loadedText(sub));
        assertEquals(sub.getAbsolutePath(), tree.getModel().getRoot().toString());
    }

    /**
     * Ctrl-clicks both thumbs with the real mouse, then drags the second onto empty. Both images
     * arrive there with img0's length intact, and img1 still being in pics shows they were copied,
     * not moved.
     */
    @Test
    public void twoSelectedThumbsDraggedOntoAFolderAreCopiedThere() throws Exception {
        List<Thumbnail> thumbs = TestSupport.all(frame, Thumbnail.class);
        Robot robot = new Robot();
        robot.setAutoDelay(40);
        Point first = center(thumbs.get(0)), second = center(thumbs.get(1));
        robot.keyPress(KeyEvent.VK_CONTROL);
        click(robot, first);
        click(robot, second);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.delay(1000); // so that the press that drags is no double click
        drag(robot, second, path("empty"));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.list().length == 2;
            }
        });
        assertTrue(new File(empty, "img0.png").length() == new File(pics, "img0.png").length());
        assertTrue(new File(pics, "img1.png").exists());
    }

    /** Drags with the mouse from the point onto the folder's node, and lets go. */
    private void drag(Robot robot, Point from, TreePath folder) {
        Point target = center(tree, folder);
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Moves in 20 steps rather than one jump. With integer steps from x 100 to a target of
        // 300, step 10 lands on 200 and step 20 exactly on 300.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(from.x + (target.x - from.x) * i / 20,
                            from.y + (target.y - from.y) * i / 20);
        }
        // The pause gives the tree time to register the pointer over the node before the release.
        robot.delay(300);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /**
     * A thumb dropped on the root, which is the folder the list shows, is rejected: after 1.5 s no
     * dialog is open and img0's length is unchanged.
     */
    @Test
    public void aThumbDroppedOntoItsOwnFolderIsLeftAlone() throws Exception {
        File img0 = new File(pics, "img0.png");
        long length = img0.length();
        Robot robot = new Robot();
        robot.setAutoDelay(40);
        drag(robot, center(TestSupport.all(frame, Thumbnail.class).get(0)),
             new TreePath(tree.getModel().getRoot()));
        Thread.sleep(1500);
        assertNull(TestSupport.showing(javax.swing.JDialog.class)); // no "Replace it?"
        assertEquals(length, img0.length());
    }

    /**
     * Copies every thumb, switches the look and feel away and back, then focuses the tree by
     * clicking empty. Ctrl+V must still reach the Edit menu's paste, which both images landing in
     * empty shows; the tree's own binding is switched off in a map the switch leaves alone.
     */
    @Test
    public void controlVWithTheTreeFocusedReachesTheEditMenuAfterALookAndFeelSwitch()
            throws Exception {
        FilesPanel files = TestSupport.find(frame, FilesPanel.class);
        files.selectAll();
        files.copy();
        // matchMenu runs on the event thread, as a menu click would; tags 23 and 22 pick the looks
        // named beside them.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.matchMenu(23); // Motif
                frame.matchMenu(22); // and back to Metal
            }
        });
        Robot robot = new Robot();
        robot.setAutoDelay(40);
        click(robot, center(tree, path("empty")));
        TestSupport.waitForStatus(frame, "No images in this folder");
        assertTrue(tree.isFocusOwner());
        robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(KeyEvent.VK_V);
        robot.keyRelease(KeyEvent.VK_V);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.list().length == 2;
            }
        });
    }

    /**
     * Finds the middle of the node's bounds and converts it to screen coordinates for Robot.
     * getPathBounds returns null when the node lies under a collapsed parent.
     */
    private Point center(JTree tree, TreePath node) {
        Rectangle r = tree.getPathBounds(node);
        Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
        SwingUtilities.convertPointToScreen(p, tree);
        return p;
    }

    private Point center(java.awt.Component c) {
        Point p = new Point(c.getWidth() / 2, c.getHeight() / 2);
        SwingUtilities.convertPointToScreen(p, c);
        return p;
    }

    private void click(Robot robot, Point p) {
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /** Right-clicks the folder's node and picks item from the popup that shows. */
    private void popup(String folder, String item) throws Exception {
        final Rectangle r = tree.getPathBounds(path(folder));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Because the press is flagged as a popup trigger, isPopupTrigger is true on any
                // platform. The point 5 pixels into the node's bounds keeps it on the node, so
                // getPathForLocation finds the node.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED,
                        System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                        r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        // The test expects the popup as a lightweight menu inside the frame's layered pane.
        JPopupMenu menu = TestSupport.find(frame.getLayeredPane(), JPopupMenu.class);
        assertTrue(menu.isShowing());
        final JMenuItem mi = (JMenuItem) TestSupport.button(menu, item);
        // invokeLater leaves the test thread free to answer the dialog the item opens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mi.doClick();
            }
        });
    }

    /**
     * Renaming empty to sub meets an already-exists message, which is answered No; the input is
     * then cancelled, and empty remains. A second rename, to renamed, succeeds: the node appears
     * under the new name and the folder on disk follows.
     */
    @Test
    public void renameRenamesTheFolderAndAsksBeforeTakingAnExistingName() throws Exception {
        TestSupport.Answer asked = new TestSupport.Answer("No", null);
        TestSupport.Answer typed = new TestSupport.Answer("Enter", "sub");
        popup("empty", "Rename");
        typed.await();
        assertTrue(asked.await().toString().contains("already exists"));
        TestSupport.Answer.with("Cancel").await();
        assertTrue(empty.isDirectory());

        typed = new TestSupport.Answer("Enter", "renamed");
        popup("empty", "Rename");
        typed.await();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return path("renamed") != null;
            }
        });
        assertFalse(empty.exists());
        assertTrue(new File(pics, "renamed").isDirectory());
    }

    /**
     * Renaming the folder the list shows moves the list to the new path. The status names sub2
     * with its three images, and the shown thumbnail's file exists there.
     */
    @Test
    public void renamingTheFolderShownMovesTheListToItsNewPath() throws Exception {
        tree.setSelectionPath(path("sub"));
        TestSupport.waitForStatus(frame, TestSupport.loadedText(sub));
        TestSupport.Answer typed = new TestSupport.Answer("Enter", "sub2");
        popup("sub", "Rename");
        typed.await();
        File sub2 = new File(pics, "sub2");
        TestSupport.waitForStatus(frame, sub2.getAbsolutePath() + ", 3 Images loaded");
        assertEquals(sub2, TestSupport.find(frame, FilesPanel.class).getFolder());
        assertTrue(TestSupport.find(frame, Thumbnail.class).getFile().exists());
    }

    /**
     * With scroll_sec at 1, the slide read after 0.5 s differs from the one read a second later,
     * and both have an image. Then a Presentation whose panel only counts setIcon calls runs
     * through start(0, 2), which the test expects to show each of sub's three files twice, six
     * calls in all.
     */
    @Test
    public void presentationShowsEachImageForTheSetSeconds() throws Exception {
        popup("sub", "Presentation");
        Preview slide = TestSupport.waitForWindow(Presentation.class).panel;
        Thread.sleep(500);
        File shown = slide.getFile();
        assertNotNull(slide.getMyIcon());
        Thread.sleep(1000);
        File next = slide.getFile();
        assertFalse(next.equals(shown));
        assertNotNull(slide.getMyIcon());

        final int[] slides = {0};
        Presentation twice = new Presentation(sub);
        twice.panel = new Preview() {
            public void setIcon(java.awt.image.BufferedImage i, File name) {
                slides[0]++;
            }
        };
        twice.start(0, 2);
        assertEquals(2 * sub.listFiles().length, slides[0]);
    }
}
