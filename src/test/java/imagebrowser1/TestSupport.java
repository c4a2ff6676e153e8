package imagebrowser1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shared fixtures: image folders, the settings, the program's main window, and an answerer for
 * the modal dialogs the program asks with.
 */
class TestSupport {
    static final Color[] COLORS = {Color.red, Color.green, Color.blue, Color.yellow, Color.cyan};

    /** A w x h image of one colour, written as the extension of name says. */
    static File image(File dir, String name, int w, int h, Color c) throws IOException {
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        File f = new File(dir, name);
        ImageIO.write(bi, ThumbnailDataBase.getExtension(name), f);
        return f;
    }

    /** img0.png, img1.png, ... in colours of their own. */
    static File[] images(File dir, int n) throws IOException {
        dir.mkdirs();
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            files[i] = image(dir, "img" + i + ".png", 64 + 10 * i, 48, COLORS[i % COLORS.length]);
        }
        return files;
    }

    /**
     * Writes a user file of its own with the given key, value pairs and loads it over
     * conf/default.class, as the start does.
     */
    static File settings(File dir, String... keysAndValues) throws IOException {
        File user = new File(dir, "user.prop");
        user.delete();
        ProgramProperties.userFile = user.getPath();
        ProgramProperties.loadProperties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            ProgramProperties.userProp.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        ProgramProperties.saveproperties();
        ThumbnailDataBase.getThumbnailsFolder().mkdirs();
        return user;
    }

    /** The main window, started on folder, once its thumbnails are loaded. */
    static MainJFrame start(File folder) throws Exception {
        ProgramProperties.setPrefferredFile(folder);
        MainJFrame frame = new MainJFrame();
        waitForStatus(frame, loadedText(folder));
        return frame;
    }

    /** What the status bar says once the images of folder, all of its plain files, are in. */
    static String loadedText(File folder) {
        int n = 0;
        for (File f : folder.listFiles()) {
            if (f.isFile()) n++;
        }
        if (n == 0) return "No images in this folder";
        return folder.getAbsolutePath() + ", " + n + " Images loaded";
    }

    static void waitForStatus(final Container c, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (JLabel l : all(c, JLabel.class)) {
                    if (text.equals(l.getText())) return true;
                }
                return false;
            }
        });
        Thread.sleep(300); // the loader ends by handing the thumbs on and focusing the first
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /**
     * Disposes every window on the event thread: from another thread, the dispose of Swing's
     * shared owner frame can race the one it does itself and wait forever.
     */
    static void closeAll() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) w.dispose();
            }
        });
    }

    static <T> T find(Container c, Class<T> type) {
        List<T> l = all(c, type);
        return l.isEmpty() ? null : l.get(0);
    }

    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        }
        return null;
    }

    static <T extends Window> T waitForWindow(final Class<T> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showing(type) != null;
            }
        });
        return showing(type);
    }

    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) return b;
        }
        return null;
    }

    static void click(final AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /**
     * Answers the next modal dialog that shows a button labelled button: types text into its
     * text field first, when text is not null, and keeps the dialog's message.
     */
    static class Answer extends Thread {
        final String button, text;
        Object message;
        boolean answered;

        Answer(String button, String text) {
            this.button = button;
            this.text = text;
            setDaemon(true);
            start();
        }

        static Answer with(String button) {
            return new Answer(button, null);
        }

        public void run() {
            try {
                long end = System.currentTimeMillis() + 10000;
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows()) {
                        if (!(w instanceof Dialog) || !w.isShowing()) continue;
                        AbstractButton b = button((Container) w, button);
                        if (b == null) continue;
                        JOptionPane pane = find((Container) w, JOptionPane.class);
                        if (pane != null) message = pane.getMessage();
                        if (text != null) find((Container) w, JTextField.class).setText(text);
                        click(b);
                        answered = true;
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Object await() throws InterruptedException {
            join(11000);
            if (!answered) throw new AssertionError("no dialog with " + button);
            return message;
        }
    }
}
