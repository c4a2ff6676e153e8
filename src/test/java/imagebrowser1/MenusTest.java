/*
 * Tests the menu bar: switching the look and feel, opening the help viewer and following a link in
 * it, and opening and closing the About dialog. Before each test, a main window is started on an
 * empty folder. Menu items are found by their label and clicked on the event thread. When an item
 * opens a window, the test polls until that window is showing. After each test, every window is
 * disposed.
 */
package imagebrowser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Look and feel, Help and About, from the menu bar. */
public class MenusTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    MainJFrame frame;

    @Before
    public void start() throws Exception {
        File pics = tmp.newFolder("pics");
        TestSupport.settings(tmp.getRoot());
        frame = TestSupport.start(pics);
    }

    @After
    public void close() throws Exception {
        TestSupport.closeAll();
    }

    /**
     * Looks only at the direct items of each top-level menu; items inside submenus are not
     * searched. If a label appears twice, the last match wins, and null is returned when nothing
     * matches.
     */
    private AbstractButton menuItem(String text) {
        AbstractButton item = null;
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            for (java.awt.Component c : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                    item = (AbstractButton) c;
                }
            }
        }
        return item;
    }

    private <T extends java.awt.Window> T open(String item, Class<T> window)
            throws Exception {
        final AbstractButton b = menuItem(item);
        // The click is queued instead of waited on, because a modal window would keep doClick from
        // returning until it closed. The window is then found by polling.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        return TestSupport.waitForWindow(window);
    }

    @Test
    public void eachLookAndFeelItemSwitchesTheLook() throws Exception {
        // Each pair is a menu label and the name UIManager then reports. The list goes to Motif
        // twice and ends on Cross platform, which gives Metal, so the test checks switching back
        // and forth, not just a single change.
        String[][] looks = {{"Windows", "Windows"}, {"Motif", "CDE/Motif"}, {"Metal", "Metal"},
                            {"Motif", "CDE/Motif"}, {"Cross platform", "Metal"}};
        for (String[] look : looks) {
            TestSupport.click(menuItem(look[0]));
            assertEquals(look[1], UIManager.getLookAndFeel().getName());
            // the window itself takes the new look
            assertEquals(look[1].equals("CDE/Motif"),
                    frame.getJMenuBar().getUI().getClass().getName().contains("Motif"));
        }
    }

    @Test
    public void helpShowsThePageAndFollowsItsLinks() throws Exception {
        HelpViewer help = open("Help topics...", HelpViewer.class);
        final JEditorPane page = TestSupport.find(help, JEditorPane.class);
        // Only the paths are compared, with "/./" collapsed, because the viewer's URL may keep a
        // "./" segment that the absolute file path lacks.
        assertEquals(new File("help/index.html").getAbsoluteFile().toURI().toURL().getPath(),
                page.getPage().getPath().replace("/./", "/"));
        TestSupport.waitFor(new Callable<Boolean>() { // the page loads on a thread of its own
            public Boolean call() throws Exception {
                javax.swing.text.Document d = page.getDocument();
                return d.getText(0, d.getLength()).contains("Escape closes the viewer");
            }
        });

        // The link is resolved against the current page, so only the fragment differs from the
        // page already shown.
        final URL link = new URL(page.getPage(), "#settings");
        // Calling the pane's listeners on the event thread with an ACTIVATED event does what a
        // click on the link would do, without driving the mouse.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (HyperlinkListener l : page.getHyperlinkListeners()) {
                    l.hyperlinkUpdate(new HyperlinkEvent(page,
                            HyperlinkEvent.EventType.ACTIVATED, link));
                }
            }
        });
        // The viewer moved to the anchor within the same page.
        assertEquals("settings", page.getPage().getRef());
    }

    @Test
    public void aboutOpensAtAUsableSizeAndAcceptClosesIt() throws Exception {
        AboutDialog about = open("About...", AboutDialog.class);
        // The dialog must open at least 400 by 300.
        assertTrue(about.getWidth() >= 400);
        assertTrue(about.getHeight() >= 300);
        TestSupport.click(TestSupport.button(about, "Accept"));
        assertFalse(about.isShowing());
    }
}
