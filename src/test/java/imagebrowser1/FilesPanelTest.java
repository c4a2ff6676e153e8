/*
 * GUI tests of the file list, each run in a fresh temporary folder. The setup writes five images
 * into pics plus an empty subfolder named other, writes the settings, starts the main window on
 * pics and collects its FilesPanel and Thumbnails; the tests take thumbs.get(i) to show images[i].
 * Selection is driven by mouse events dispatched on the event thread, and the clipboard is read
 * from the system one. Each dialog is answered through a TestSupport.Answer set up before the call
 * that raises it, and the tests compare what its await returns with the dialog's text.
 */
package imagebrowser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file list: select, copy/cut/paste, rename, batch rename, delete, properties. */
public class FilesPanelTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so renamed, copied or
     * deleted images never carry into the next test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File pics, other;
    File[] images;
    MainJFrame frame;
    FilesPanel files;
    List<Thumbnail> thumbs;

    @Before
    public void startOnFiveImages() throws Exception {
        pics = tmp.newFolder("pics");
        images = TestSupport.images(pics, 5);
        // other is the only subfolder of pics, so it is the root's first child in the tree, which
        // openOther relies on.
        other = new File(pics, "other");
        other.mkdir();
        TestSupport.settings(tmp.getRoot());
        frame = TestSupport.start(pics);
        files = TestSupport.find(frame, FilesPanel.class);
        // Read once here; the delete test still uses this list after two thumbs are gone, so index
        // 3 there is still the thumbnail of img3.
        thumbs = TestSupport.all(frame, Thumbnail.class);
    }

    @After
    public void close() throws Exception {
        TestSupport.closeAll();
    }

    /**
     * Sends a left-button press and release, with Ctrl held when control is true, at a point
     * inside the thumbnail; no MOUSE_CLICKED follows, so these tests drive the selection through
     * press and release alone.
     */
    private void click(final Thumbnail t, final boolean control) throws Exception {
        final int mods = control ? InputEvent.CTRL_DOWN_MASK : 0;
        // invokeAndWait runs the events on the event thread and returns only after they are
        // handled, so the next assertion sees the new selection.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), mods,
                            5, 5, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /**
     * Selects the root's first child, other, and blocks until the status line reports its images
     * loaded, so the paste that follows lands in other.
     */
    private void openOther() throws Exception {
        JTree tree = TestSupport.find(frame, JTree.class);
        Object root = tree.getModel().getRoot();
        tree.setSelectionPath(new TreePath(new Object[] {root, tree.getModel().getChild(root, 0)}));
        TestSupport.waitForStatus(frame, TestSupport.loadedText(other));
    }

    /**
     * Ctrl-click toggles: thumb 3 goes in, then out, then in again, while thumb 1 stays in. After
     * selectAll, a plain click on thumb 2 leaves every thumb unselected, thumb 2 included.
     */
    @Test
    public void controlClickTogglesSelectAllSelectsEveryThumbAndAPlainClickClears() throws Exception {
        click(thumbs.get(1), true);
        click(thumbs.get(3), true);
        click(thumbs.get(3), true);
        assertTrue(files.containsSelected(1));
        assertFalse(files.containsSelected(3));
        click(thumbs.get(3), true);

        files.selectAll();
        for (int i = 0; i < 5; i++) assertTrue("thumb " + i, files.containsSelected(i));

        click(thumbs.get(2), false);
        for (int i = 0; i < 5; i++) assertFalse(files.containsSelected(i));
    }

    /**
     * Copying thumbs 0 and 2 puts their absolute paths, each ended by a newline, on the system
     * clipboard. Pasting into pics itself is refused with a message. Pasting into other copies
     * both with the same byte length and leaves the originals in place.
     */
    @Test
    public void copyPutsThePathsOnTheClipboardAndPasteCopiesThemIntoAnotherFolder() throws Exception {
        click(thumbs.get(0), true);
        click(thumbs.get(2), true);
        files.copy();
        String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                .getData(DataFlavor.stringFlavor);
        assertTrue(clip.contains(images[0].getAbsolutePath() + "\n"));
        assertTrue(clip.contains(images[2].getAbsolutePath() + "\n"));

        TestSupport.Answer ok = TestSupport.Answer.with("OK");
        files.paste();
        assertEquals("source folder and destin folder are the same!", ok.await());

        openOther();
        files.paste();
        // The status wait lets the paste finish and the list reload before the folder is
        // inspected.
        TestSupport.waitForStatus(frame, TestSupport.loadedText(other));
        assertEquals(images[2].length(), new File(other, images[2].getName()).length());
        // Two entries, img0 and img2, and nothing else.
        assertEquals(2, other.list().length);
        assertTrue(images[0].exists());
    }

    /**
     * other already holds a 10 by 10 black image named like img0. Answering No to the replace
     * question must leave its length as it was.
     */
    @Test
    public void pasteAsksBeforeReplacingAnExistingFile() throws Exception {
        File old = TestSupport.image(other, images[0].getName(), 10, 10, java.awt.Color.black);
        long length = old.length();
        // With no thumb ctrl-selected, copy works on the current thumb, here img0.
        files.setCurrentThumb(0);
        files.copy();
        openOther();
        TestSupport.Answer no = TestSupport.Answer.with("No");
        files.paste();
        assertTrue(no.await().toString().contains("Replace it?"));
        assertEquals(length, old.length());
    }

    /**
     * A cut followed by a paste moves the files: thumbs 0, 1 and 4 end up only in other, and the
     * unselected img2 stays.
     */
    @Test
    public void pasteAfterCutDeletesEveryOriginal() throws Exception {
        click(thumbs.get(0), true);
        click(thumbs.get(1), true);
        click(thumbs.get(4), true);
        files.cut();
        openOther();
        files.paste();
        for (int i : new int[] {0, 1, 4}) {
            assertFalse(images[i].getName(), images[i].exists());
            assertTrue(new File(other, images[i].getName()).exists());
        }
        assertTrue(images[2].exists());
    }

    /**
     * When another program replaces the clipboard after a cut, the next paste becomes a plain copy
     * of what the clipboard now holds. img1 is copied into other, and neither img1 nor the cut
     * img0 is deleted.
     */
    @Test
    public void pasteAfterAnotherProgramReplacedTheCutOnlyCopies() throws Exception {
        files.setCurrentThumb(0);
        files.cut();
        java.awt.datatransfer.StringSelection text =
                new java.awt.datatransfer.StringSelection(images[1].getAbsolutePath() + "\n");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
        openOther();
        files.paste();
        assertTrue(new File(other, images[1].getName()).exists());
        assertTrue(images[1].exists());
        assertTrue(images[0].exists());
    }

    /**
     * Rename runs off the test thread, so the test can feed each prompt in turn. Three names are
     * tried: img0.jpg is refused for changing the extension, img1 hits an existing file and is
     * declined, and holiday is taken and keeps the old .png extension.
     */
    @Test
    public void renameKeepsTheExtensionAsksBeforeReplacingAndTheThumbFollows() throws Exception {
        files.setCurrentThumb(0);
        TestSupport.Answer typed = new TestSupport.Answer("Enter", "img0.jpg");
        TestSupport.Answer refused = TestSupport.Answer.with("OK");
        new Thread() {
            public void run() {
                files.rename();
            }
        }.start();
        typed.await();
        assertEquals("You can't change the file's extension", refused.await());
        // The input dialog comes back after each refusal, so every name typed needs a new Answer.
        typed = new TestSupport.Answer("Enter", "img1");
        TestSupport.Answer no = TestSupport.Answer.with("No");
        typed.await();
        assertTrue(no.await().toString().contains("already exists"));
        typed = new TestSupport.Answer("Enter", "holiday");
        typed.await();

        // Polls because the rename finishes on the other thread; the thumbnail label shows the new
        // name with its extension.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return thumbs.get(0).getText().equals("holiday.png");
            }
        });
        File renamed = new File(pics, "holiday.png");
        assertTrue(renamed.exists());
        assertFalse(images[0].exists());
        assertTrue(images[1].exists());
        // The cached thumbnail follows the file: it is found under the new path and gone under the
        // old one.
        assertNotNull(ThumbnailDataBase.getThumbnailFile(renamed.getAbsolutePath()));
        assertNull(ThumbnailDataBase.getThumbnailFile(images[0].getAbsolutePath()));
    }

    /**
     * Typing the current name, with or without its extension, and answering Yes to replacing
     * leaves the file intact. Its length is unchanged, and pics still holds six entries: the five
     * images and other.
     */
    @Test
    public void renameToItsOwnNameAnsweredYesKeepsTheImage() throws Exception {
        long length = images[3].length();
        files.setCurrentThumb(3);
        TestSupport.Answer typed = new TestSupport.Answer("Enter", "img3");
        TestSupport.Answer yes = TestSupport.Answer.with("Yes");
        files.rename();
        typed.await();
        yes.await();
        assertEquals(length, images[3].length());

        files.setCurrentThumb(3);
        typed = new TestSupport.Answer("Enter", "img3.png");
        yes = TestSupport.Answer.with("Yes");
        files.rename();
        typed.await();
        yes.await();
        assertEquals(length, images[3].length());
        assertEquals(6, pics.list().length);
    }

    /**
     * Reads a private field by name. getDeclaredField looks only in the object's own class and
     * throws NoSuchFieldException if the dialog's field is renamed.
     */
    private Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * With two thumbs selected, rename opens the batch dialog. invokeLater keeps the test thread
     * free while the dialog shows, and waitForWindow hands the dialog back.
     */
    private BatchRenameDialog openBatchRename() throws Exception {
        click(thumbs.get(1), true);
        click(thumbs.get(3), true);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                files.rename();
            }
        });
        return TestSupport.waitForWindow(BatchRenameDialog.class);
    }

    /**
     * Sets the text and fires the field's action listeners as Enter would, both on the event
     * thread.
     */
    private void enter(final Object field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) field).setText(text);
                ((JTextField) field).postActionEvent();
            }
        });
    }

    /**
     * Trace: lower case is ticked, then the pattern Pic_#_* gives pic_0_img1 and pic_1_img3, with
     * # counting from 0 and * giving the old name. The regex _(\d)_img\d, replaced by $1x, turns
     * pic_0_img1 into pic0x. Accept applies the previews and keeps .png, and img0, which is not
     * selected, is untouched.
     */
    @Test
    public void batchRenameAppliesPatternLowerCaseAndReplaceOnAccept() throws Exception {
        BatchRenameDialog brd = openBatchRename();
        TestSupport.click((JCheckBox) field(brd, "lowercasech"));
        enter(field(brd, "patterntf"), "Pic_#_*");
        assertEquals("pic_0_img1\npic_1_img3\n", ((JTextArea) field(brd, "newta")).getText());
        ((JTextField) field(brd, "replacefortf")).setText("$1x");
        // The replacement text was set without an action event; entering the pattern here
        // refreshes the preview with both values.
        enter(field(brd, "replacetf"), "_(\\d)_img\\d");
        assertEquals("pic0x\npic1x\n", ((JTextArea) field(brd, "newta")).getText());
        TestSupport.click(TestSupport.button(brd, "Accept"));

        assertTrue(new File(pics, "pic0x.png").exists());
        assertTrue(new File(pics, "pic1x.png").exists());
        assertFalse(images[1].exists());
        assertFalse(images[3].exists());
        assertTrue(images[0].exists());
    }

    /**
     * The replace fields ask for img0 as the new name, which image 0 already has, so Accept
     * renames none of images 0, 1 and 3. A freshly built dialog must carry exactly one Accept
     * listener.
     */
    @Test
    public void batchRenameLeavesFilesWhoseNewNameIsTakenAndBuildsItsDialogOnce() throws Exception {
        BatchRenameDialog brd = openBatchRename();
        ((JTextField) field(brd, "replacefortf")).setText("img0");
        enter(field(brd, "replacetf"), "*");
        TestSupport.click(TestSupport.button(brd, "Accept"));
        for (int i : new int[] {0, 1, 3}) assertTrue(images[i].getName(), images[i].exists());

        brd = new BatchRenameDialog();
        assertEquals(1, TestSupport.button(brd, "Accept").getActionListeners().length);
    }

    /**
     * Help answers with a message that explains #, * and the regular-expression replace. Reset
     * puts the preview back to the original names after a pattern was entered, and Accept then
     * renames nothing and closes the dialog.
     */
    @Test
    public void batchRenameHelpExplainsAndResetLeavesTheNamesAlone() throws Exception {
        BatchRenameDialog brd = openBatchRename();
        TestSupport.Answer ok = TestSupport.Answer.with("OK");
        TestSupport.click(TestSupport.button(brd, "Help"));
        String help = ok.await().toString();
        assertTrue(help.contains("# is a number, counted from the start number"));
        assertTrue(help.contains("* is the original name"));
        assertTrue(help.contains("regular expression"));

        enter(field(brd, "patterntf"), "x#");
        TestSupport.click(TestSupport.button(brd, "Reset"));
        assertEquals("img1\nimg3\n", ((JTextArea) field(brd, "newta")).getText());
        TestSupport.click(TestSupport.button(brd, "Accept"));
        assertTrue(images[1].exists());
        assertFalse(brd.isShowing());
    }

    /**
     * A No leaves img2 in place. A Yes, whose Answer is set before the call, makes delete return
     * true and removes the file and its cached thumbnail, and four thumbnails remain.
     */
    @Test
    public void deleteAsksThenDeletesTheFileAndItsThumb() throws Exception {
        files.setCurrentThumb(2);
        TestSupport.Answer no = TestSupport.Answer.with("No");
        files.delete();
        assertEquals("Delete img2.png?", no.await());
        assertTrue(images[2].exists());

        TestSupport.Answer.with("Yes");
        assertTrue(files.delete());
        assertFalse(images[2].exists());
        assertNull(ThumbnailDataBase.getThumbnailFile(images[2].getAbsolutePath()));
        assertEquals(4, TestSupport.all(frame, Thumbnail.class).size());
    }

    /**
     * Each of the two selected thumbs gets its own delete question, hence two Yes answers, and
     * delete runs on a thread so the test can give them. Afterwards, ctrl-clicking img3 and
     * copying must put only img3's path on the clipboard, so the deleted thumbs have left the
     * selection.
     */
    @Test
    public void thumbsDeletedTogetherLeaveTheSelectionSoACopyAfterwardsWorks() throws Exception {
        click(thumbs.get(0), true);
        click(thumbs.get(1), true);
        Thread delete = new Thread() {
            public void run() {
                files.delete();
            }
        };
        delete.start();
        TestSupport.Answer.with("Yes").await();
        TestSupport.Answer.with("Yes").await();
        // Waits at most five seconds for the delete thread before checking the files.
        delete.join(5000);
        assertFalse(images[0].exists() || images[1].exists());
        click(thumbs.get(3), true);
        files.copy();
        assertEquals(images[3].getAbsolutePath() + "\n", Toolkit.getDefaultToolkit()
                .getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    /**
     * Linux only: /proc/self/fd lists this process's open descriptors as links. After a thumbnail
     * is read, no link may point into the .thumbs folder. A descriptor closed between the listing
     * and the read throws IOException and is skipped.
     */
    @Test
    public void readingAThumbLeavesNoFileOpen() throws Exception {
        assertNotNull(ThumbnailDataBase.getThumbnailBufferedImage(images[0].getAbsolutePath(), null));
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                String target = String.valueOf(java.nio.file.Files.readSymbolicLink(fd.toPath()));
                assertFalse(target, target.contains(".thumbs"));
            } catch (java.io.IOException closedMeanwhile) {
            }
        }
    }

    /**
     * The properties message starts with the file's path, gives its length in whole kilobytes
     * (integer division by 1024), and shows the Date of its last change.
     */
    @Test
    public void propertiesShowNameSizeAndLastChange() throws Exception {
        files.setCurrentThumb(1);
        TestSupport.Answer ok = TestSupport.Answer.with("OK");
        files.showImageProperties();
        String info = ok.await().toString();
        assertTrue(info.startsWith("File name: " + images[1].getPath()));
        assertTrue(info.contains("-Length: " + images[1].length() / 1024 + " kb"));
        assertTrue(info.contains("-Last modified: " + new java.util.Date(images[1].lastModified())));
    }
}
