/*
 * Tests two hand-offs from the program: setting the current thumbnail's image as desktop wallpaper
 * through the dcop command, and printing an image through ImagePrinter. The wallpaper test starts
 * the main window on generated images and reads back the record that the dcop command leaves in
 * the home folder. The print test draws onto an in-memory page and checks pixels. After each test,
 * every window is disposed so the next test starts with none open.
 */
package imagebrowser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Set as wallpaper through the dcop stand-in, and Print. */
public class HostsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void close() throws Exception {
        TestSupport.closeAll();
    }

    @Test
    public void setAsWallpaperHandsTheCurrentImageToTheDesktop() throws Exception {
        // The test is skipped, not failed, when no executable dcop exists at that path, because
        // the expected record only appears when that command runs.
        assumeTrue("stubs/dcop is installed as /opt/kde3/bin/dcop (README)",
                new File("/opt/kde3/bin/dcop").canExecute());
        File pics = tmp.newFolder("pics");
        File[] images = TestSupport.images(pics, 2);
        // The file name holds a space, so the test checks that the path reaches the command whole.
        // The test expects this file at thumb index 2, after img0.png and img1.png.
        File spaced = TestSupport.image(pics, "my pic.png", 20, 20, Color.red);
        // The settings must be written before start, because the main window reads
        // ProgramProperties as it is built.
        TestSupport.settings(tmp.getRoot());
        FilesPanel files = TestSupport.find(TestSupport.start(pics), FilesPanel.class);
        files.setCurrentThumb(1);
        files.setWallpaper();
        String record = new String(Files.readAllBytes(
                new File(System.getenv("HOME"), ".dcop-wallpaper").toPath()));
        // The whole record is compared: the absolute path and mode 4, each on its own line. Any
        // extra line fails the test.
        assertEquals("wallpaper=" + images[1].getAbsolutePath() + "\nmode=4\n", record);

        files.setCurrentThumb(2);
        files.setWallpaper();
        record = new String(Files.readAllBytes(
                new File(System.getenv("HOME"), ".dcop-wallpaper").toPath()));
        assertEquals("wallpaper=" + spaced.getAbsolutePath() + "\nmode=4\n", record);
        // For a file that does not exist, setAsWallPaper reports failure with false.
        assertFalse(new ImageTools().setAsWallPaper(new File(pics, "gone.png"), null));
    }

    @Test
    public void printPutsTheWholeImageInTheImageableArea() throws Exception {
        File f = TestSupport.image(tmp.getRoot(), "p.png", 640, 480, Color.red);
        ImagePrinter printer = new ImagePrinter(new ImageIcon(f.getPath()));
        PageFormat letter = new PageFormat(); // 612 x 792, an inch of margin
        BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 612, 792);

        // Only page 0 exists, so a print job of this Printable has exactly one page.
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, letter, 0));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, letter, 1));
        // For the default format, x = 72, y = 72, w = 468 and h = 648.
        int x = (int) letter.getImageableX(), y = (int) letter.getImageableY();
        int w = (int) letter.getImageableWidth(), h = (int) letter.getImageableHeight();
        // The third point is (306, 612). A 468-wide copy that kept the image's 4:3 shape would end
        // at y = 423, so the test requires the image to fill the whole imageable area.
        for (int[] p : new int[][] {{x + 1, y + 1}, {x + w - 2, y + h - 2}, {x + w / 2, y + h * 5 / 6}}) {
            assertEquals(Color.red.getRGB(), page.getRGB(p[0], p[1]));
        }
        // Points just outside the margins must stay white, so nothing may be drawn beyond the
        // imageable area.
        for (int[] p : new int[][] {{x - 2, y - 2}, {x + w + 1, y + h + 1}}) {
            assertEquals(Color.white.getRGB(), page.getRGB(p[0], p[1]));
        }
    }
}
