/*
 * Tests the program's start and Quit, and the settings they read and write. One test launches
 * through ImageBrowser.main and checks the tree, the thumbnails, the toolbar and the splash
 * window. Another test picks the start folder from the remembered, preferred and root choices. The
 * rest check that exit saves the sizes and the folder, and that each size getter follows its own
 * remember flag. Every test first writes its own settings file through TestSupport.settings.
 */
package imagebrowser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Start and Quit, with the settings they rest on. */
public class StartTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startShowsTreeThumbsAndToolbarOfThePreferredFolder() throws Exception {
        File folder = tmp.newFolder("pics");
        TestSupport.images(folder, 2);
        new File(folder, "sub").mkdir();
        // The preferred folder is set in the settings file before main runs, because main reads
        // those settings.
        TestSupport.settings(tmp.getRoot(), "preferred_file", folder.getAbsolutePath());

        ImageBrowser.main(new String[0]);
        // main shows the window itself, so the test finds it among the showing windows.
        MainJFrame frame = TestSupport.showing(MainJFrame.class);
        TestSupport.waitForStatus(frame, TestSupport.loadedText(folder));

        JTree tree = TestSupport.find(frame, JTree.class);
        assertEquals(folder.getAbsolutePath(), tree.getModel().getRoot().toString());
        // The first child in the tree is the subfolder, not one of the image files.
        assertEquals("sub", tree.getModel().getChild(tree.getModel().getRoot(), 0).toString());
        // There is one Thumbnail for each image in the folder.
        assertEquals(2, TestSupport.all(frame, Thumbnail.class).size());
        List<JButton> buttons = TestSupport.all(TestSupport.find(frame, JToolBar.class), JButton.class);
        // The toolbar has seven buttons, each with a 24-pixel-wide icon.
        assertEquals(7, buttons.size());
        for (JButton b : buttons) assertEquals(24, b.getIcon().getIconWidth());
        int splashes = 0; // shown by the start, closed by the main window
        for (Window w : Window.getWindows()) {
            if (w instanceof SplashScreen) {
                splashes++;
                assertFalse(w.isDisplayable());
            }
        }
        // Exactly one splash window was made, and it is no longer displayable, so it was disposed.
        assertEquals(1, splashes);
        assertTrue(ThumbnailDataBase.getThumbnailsFolder().isDirectory());
        frame.dispose();
    }

    @Test
    public void startFolderIsTheLastOneWhenRememberedElseThePreferredElseARoot() throws Exception {
        File last = tmp.newFolder("last");
        File preferred = tmp.newFolder("preferred");
        TestSupport.settings(tmp.getRoot(), "remember_last_file", "true",
                "last_file", last.getAbsolutePath(), "preferred_file", preferred.getAbsolutePath());
        // With remember_last_file set, the last folder wins over the preferred one.
        assertEquals(last.getAbsolutePath(), rootOfNewWindow());

        ProgramProperties.rememberLastFile(false);
        // With the flag off, the preferred folder is used.
        assertEquals(preferred.getAbsolutePath(), rootOfNewWindow());

        preferred.delete();
        // When the preferred folder no longer exists, the start falls back to the first
        // file-system root.
        assertEquals(File.listRoots()[0].getAbsolutePath(), rootOfNewWindow());
    }

    /**
     * Building the frame without showing it is enough to read its tree root. The frame is then
     * disposed so it does not linger.
     */
    private String rootOfNewWindow() {
        MainJFrame frame = new MainJFrame();
        String root = TestSupport.find(frame, JTree.class).getModel().getRoot().toString();
        frame.dispose();
        return root;
    }

    @Test
    public void quitSavesTheRememberedSizesAndFolderForTheNextStart() throws Exception {
        File folder = tmp.newFolder("pics");
        File user = TestSupport.settings(tmp.getRoot(), "remember_window_size", "true",
                "remeber_panels_size", "true", "remember_last_file", "false");
        MainJFrame frame = TestSupport.start(folder);
        Dimension size = frame.getSize();
        // The flag is turned on after the start, so only exit can have written last_file.
        ProgramProperties.rememberLastFile(true);

        // This manager permits everything except exit, which it turns into an exception. That lets
        // frame.exit save the settings without ending the JVM that runs the tests.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            frame.exit();
        } catch (SecurityException expected) {
        } finally {
            // The default is restored in finally, so a failing exit cannot leave the override in
            // place for later tests.
            System.setSecurityManager(null);
        }

        Properties saved = new Properties();
        saved.load(new FileInputStream(user));
        assertEquals(folder.getAbsolutePath(), saved.getProperty("last_file"));
        assertEquals(String.valueOf(size.width), saved.getProperty("window_w"));
        // Reloading the saved file shows that the getters return what exit saved, not values held
        // in memory.
        ProgramProperties.loadProperties();
        assertEquals(folder, ProgramProperties.getLastFileVisited());
        assertEquals(size, ProgramProperties.getPreferredWindowSize());
        assertTrue(ProgramProperties.getPreferredFilesSize().width > 0);
    }

    @Test
    public void panelSizesFollowTheirOwnFlagNotTheWindowOne() throws Exception {
        // Only the panel flag is set, so the window size is not returned even though window_w and
        // window_h are saved.
        TestSupport.settings(tmp.getRoot(), "remeber_panels_size", "true",
                "folder_w", "300", "folder_h", "400", "preview_w", "200", "preview_h", "100",
                "files_w", "900", "files_h", "700", "window_w", "1000", "window_h", "800");
        assertEquals(new Dimension(300, 400), ProgramProperties.getPreferredFolderSize());
        assertEquals(new Dimension(200, 100), ProgramProperties.getPreferredPreviewSize());
        assertEquals(new Dimension(900, 700), ProgramProperties.getPreferredFilesSize());
        assertNull(ProgramProperties.getPreferredWindowSize());

        ProgramProperties.rememberPanelsSize(false);
        ProgramProperties.rememberWindowSize(true);
        // Each getter returns null while its own flag is off, whatever sizes the file holds.
        assertNull(ProgramProperties.getPreferredFolderSize());
        assertEquals(new Dimension(1000, 800), ProgramProperties.getPreferredWindowSize());
    }
}
