/*
 * Tests the Configure dialog: which buttons write the settings file and which discard changes, and
 * how chosen colours reach the main window. Before each test, a settings file is written, the main
 * window is started on one image, and the dialog is opened through frame.configure. Assertions
 * read the file back from disk, so only what was actually saved counts.
 */
package imagebrowser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Configure: Accept, Apply, Cancel and closing, and the colours. */
public class SettingsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The settings file written by TestSupport.settings, which saved() reads back.
     */
    File user;
    MainJFrame frame;
    PropertiesDialog dialog;

    @Before
    public void startAndConfigure() throws Exception {
        File pics = tmp.newFolder("pics");
        TestSupport.images(pics, 1);
        user = TestSupport.settings(tmp.getRoot());
        frame = TestSupport.start(pics);
        configure();
    }

    private void configure() throws Exception {
        // The call is queued because configure may not return while the dialog is showing. The
        // dialog is then found by polling for it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.configure();
            }
        });
        dialog = TestSupport.waitForWindow(PropertiesDialog.class);
    }

    @After
    public void close() throws Exception {
        TestSupport.closeAll();
    }

    private Properties saved() throws Exception {
        Properties p = new Properties();
        p.load(new FileInputStream(user));
        return p;
    }

    /**
     * Selections are made on the event thread, as Swing components require.
     */
    private void choose(final JComboBox box, final int index) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                box.setSelectedIndex(index);
            }
        });
    }

    @Test
    public void acceptSavesEveryTabAndTheColoursApplyAtOnce() throws Exception {
        // The saved values are one above the chosen index: ncols index 5 is saved as "6", and
        // delayscroll index 4 is saved as "5".
        choose(dialog.ncols, 5);
        TestSupport.click(dialog.windowSizecb);
        choose(dialog.delayscroll, 4);
        TestSupport.click(dialog.lastFolder);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.backcolorb.doClick();
            }
        });
        // The colour button opens its own chooser window, so the test waits for that window before
        // setting a colour.
        final ColorChooser chooser = TestSupport.waitForWindow(ColorChooser.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Red is saved as r_back 255 and g_back 0.
                chooser.tcc.setColor(Color.red);
            }
        });
        TestSupport.click(TestSupport.button(chooser, "Accept"));
        TestSupport.click(dialog.accept);

        assertFalse(dialog.isShowing());
        Properties p = saved();
        assertEquals("6", p.getProperty("ncols"));
        assertEquals("true", p.getProperty("remember_window_size"));
        assertEquals("5", p.getProperty("scroll_sec"));
        assertEquals("true", p.getProperty("remember_last_file"));
        assertEquals("255", p.getProperty("r_back"));
        assertEquals("0", p.getProperty("g_back"));
        // The new background takes effect in the open window, not only at the next start.
        assertEquals(Color.red, TestSupport.find(frame, FilesPanel.class).getBackground());
    }

    @Test
    public void applySavesWhileCancelAndClosingDiscard() throws Exception {
        choose(dialog.ncols, 2);
        TestSupport.click(dialog.apply);
        assertTrue(dialog.isShowing());
        // Apply writes index 2 as "3" and leaves the dialog open.
        assertEquals("3", saved().getProperty("ncols"));
        FilesPanel files = TestSupport.find(frame, FilesPanel.class);
        assertEquals(Color.black, files.getBackground()); // no colour chosen: the list's own kept
        // With no colour chosen, the thumbs keep dark gray for normal and orange for selected.
        assertEquals(Color.darkGray, files.normalThumbColor);
        assertEquals(Color.orange, files.selectedThumbColor);

        choose(dialog.ncols, 7);
        TestSupport.click(dialog.cancel);
        assertFalse(dialog.isShowing());
        // Cancel drops index 7, which would have been saved as "8", so the value from Apply stays.
        assertEquals("3", saved().getProperty("ncols"));

        configure();
        choose(dialog.ncols, 8);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Closing through the window's own closing event, as the title bar would, also
                // discards the change.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertFalse(dialog.isShowing());
        assertEquals("3", saved().getProperty("ncols"));
    }
}
