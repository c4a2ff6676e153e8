/*
 * Keeps the program's user preferences as string key/value pairs in two chained
 * java.util.Properties objects, one with defaults and one with user values. loadProperties must
 * run first: it fills the defaults, then builds userProp on top of them, and every other method
 * reads or writes userProp. Getters parse the stored strings and fall back to a hardcoded value or
 * null when a key is missing or unparsable. Setters store values as strings, and saveproperties
 * writes userProp back to the user file.
 */
package imagebrowser1;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * All state is static, so the whole program shares one set of preferences.
 */
public class ProgramProperties {

    /**
     * Created as an empty Properties before the defaults file is opened, so if loading fails it
     * stays empty rather than null.
     */
    private static Properties defaultProp = null;
    /**
     * Null until loadUserProperties runs, and every getter and setter dereferences it, so calling
     * any of them before loadProperties throws NullPointerException.
     */
    public static Properties userProp = null;
    /**
     * Both paths are plain string concatenation, fixed when the class initializes, so any
     * separator must already be part of MainJFrame.confpath.
     */
    static String defaultFile = MainJFrame.confpath + "conf/default.class";
    static String userFile = MainJFrame.confpath + "conf/user.prop";
    /**
     * Names of the keys that the accessors below read and write, spelled exactly as they are
     * stored.
     */
    private static String[] keys = {"remember_window_size", "window_w", "window_h",
        "remeber_panels_size", "folder_w", "folder_h", "preview_w", "preview_h", "files_w",
        "files_h", "ncols", "remember_last_file", "last_file", "preferred_file",
        "r_thumb", "g_thumb", "b_thumb", "r_sel", "g_sel", "b_sel", "r_back", "g_back",
        "b_back", "scroll_sec", "max_size"
    };

    /**
     * Returns 2 when the key is absent or unparsable (for example "abc"). Zero or negative stored
     * values are returned unchanged because only the setter filters them.
     */
    public static int getScrollSecondsSleepTime() {
        int sec = 2; // default 2 secods of sleep

        String str = userProp.getProperty("scroll_sec");
        if (str == null) {
            return sec;
        }
        try {
            sec = Integer.parseInt(str);
        } catch (Exception ex) {
            return 2;
        }
        return sec;

    }

    /**
     * Integer.parseInt throws NumberFormatException for non-numeric text, and that exception
     * reaches the caller.
     */
    public static void setScrollSecondsSleepTime(String s) {
        setScrollSecondsSleepTime(Integer.parseInt(s));
    }

    /**
     * Values of zero or below are ignored, so the previously stored value stays in effect.
     */
    public static void setScrollSecondsSleepTime(int s) {
        if (s <= 0) {
            return;
        }

        userProp.setProperty("scroll_sec", String.valueOf(s));
    }

    /**
     * Falls back to 1024 when the key is missing or unparsable. Any parsed value, including small
     * or negative ones, is returned unchanged.
     */
    public static int getMaxSizeImageToShow() {
        int maxsize = 1024; // default 1024 pixels

        String str = userProp.getProperty("max_size");
        if (str == null) {
            return maxsize;
        }
        try {
            maxsize = Integer.parseInt(str);
            return maxsize;
        } catch (Exception ex) {
            return maxsize;
        }
    }

    /**
     * Only sizes strictly greater than 50 are stored: 51 is saved, 50 is silently ignored.
     */
    public static void setMaxSizeImageToShow(int maxsize) {
        if (maxsize > 50) {
            userProp.setProperty("max_size", String.valueOf(maxsize));
        }
    }

    /**
     * True only for the exact lowercase text "true". "TRUE", "yes" or a missing key all give
     * false.
     */
    public static boolean rememberWindowSize() {
        boolean b = false;
        String res = userProp.getProperty("remember_window_size");
        if (res != null && res.equals("true")) {
            b = true;
        }
        return b;
    }

    public static void rememberWindowSize(boolean b) {
        userProp.setProperty("remember_window_size", String.valueOf(b));
    }

    public static boolean rememberPanelsSize() {
        boolean b = false;
        // The key spelling here must match the setter and the defaults file for the flag to be
        // found.
        String res = userProp.getProperty("remeber_panels_size");
        if (res != null && res.equals("true")) {
            b = true;
        }
        return b;
    }

    public static void rememberPanelsSize(boolean b) {
        userProp.setProperty("remeber_panels_size", String.valueOf(b));
    }

    /**
     * Returns null when the flag is off, or when either dimension is missing or not an integer, so
     * callers must handle null.
     */
    public static Dimension getPreferredWindowSize() {

        Dimension d = null;
        if (!rememberWindowSize()) {
            return d;
        }

        String w = userProp.getProperty("window_w");
        String h = userProp.getProperty("window_h");

        d = createDimension(w, h);
        return d;


    }

    /**
     * Writes the size whether or not the remember flag is set; a null argument throws
     * NullPointerException.
     */
    public static void setPreferredWindowSize(Dimension d) {
        int w = d.width;
        int h = d.height;
        userProp.setProperty("window_w", String.valueOf(w));
        userProp.setProperty("window_h", String.valueOf(h));
    }

    /**
     * Follows the same pattern as the window size but is gated by the panels flag; the preview and
     * files getters below work the same way.
     */
    public static Dimension getPreferredFolderSize() {
        Dimension d = null;
        if (!rememberPanelsSize()) {
            return d;
        }

        String w = userProp.getProperty("folder_w");
        String h = userProp.getProperty("folder_h");

        d = createDimension(w, h);
        return d;


    }

    public static void setPreferredFolderSize(Dimension d) {
        int w = d.width;
        int h = d.height;
        userProp.setProperty("folder_w", String.valueOf(w));
        userProp.setProperty("folder_h", String.valueOf(h));
    }

    public static Dimension getPreferredPreviewSize() {
        Dimension d = null;
        if (!rememberPanelsSize()) {
            return d;
        }

        String w = userProp.getProperty("preview_w");
        String h = userProp.getProperty("preview_h");

        d = createDimension(w, h);
        return d;


    }

    public static void setPreferredPreviewSize(Dimension d) {
        int w = d.width;
        int h = d.height;
        userProp.setProperty("preview_w", String.valueOf(w));
        userProp.setProperty("preview_h", String.valueOf(h));
    }

    public static Dimension getPreferredFilesSize() {
        Dimension d = null;
        if (!rememberPanelsSize()) {
            return d;
        }

        String w = userProp.getProperty("files_w");
        String h = userProp.getProperty("files_h");

        d = createDimension(w, h);
        return d;


    }

    public static void setPreferredFilesSize(Dimension d) {
        int w = d.width;
        int h = d.height;
        userProp.setProperty("files_w", String.valueOf(w));
        userProp.setProperty("files_h", String.valueOf(h));
    }

    /**
     * Echoes the raw stored text to standard output, then returns 4 when it is missing or
     * unparsable.
     */
    public static int getColsByRow() {
        String cols = userProp.getProperty("ncols");
        System.out.println("ncols: " + cols);
        if (cols == null) {
            return 4;
        }
        try {
            int ncols = Integer.parseInt(cols);
            return ncols;
        } catch (Exception ex) {
            return 4;
        }
    }

    /**
     * Zero or negative column counts are ignored.
     */
    public static void setColsByRow(int cols) {
        if (cols <= 0) {
            return;
        }

        userProp.setProperty("ncols", String.valueOf(cols));
    }

    public static boolean rememberLastFile() {
        boolean b = false;
        String res = userProp.getProperty("remember_last_file");
        if (res != null && res.equals("true")) {
            b = true;
        }
        return b;
    }

    public static void rememberLastFile(boolean b) {
        userProp.setProperty("remember_last_file", String.valueOf(b));
    }

    /**
     * Returns a File only if remembering is on, the key exists and the path names an existing
     * directory. A stored path to a regular file gives null.
     */
    public static File getLastFileVisited() {
        File f = null;

        if (!rememberLastFile()) {
            return f;
        }

        String file = userProp.getProperty("last_file");

        if (file == null) {
            return f;
        }

        f = new File(file);
        if (f.exists() && f.isDirectory()) {
            return f;
        }
        return null;
    }

    /**
     * Stores the absolute path regardless of the remember flag, so it is kept even while the
     * getter ignores it.
     */
    public static void setLastFileVisited(File f) {
        userProp.setProperty("last_file", f.getAbsolutePath());
    }

    /**
     * Unlike the last-file getter, this checks no flag. It prints a reason to standard output and
     * returns null when the key is missing or the path is not an existing directory.
     */
    public static File getPrefferredFile() {
        File f = null;

        String file = userProp.getProperty("preferred_file");

        if (file == null) {
            System.out.println("File returned is null!");
            return f;
        }

        f = new File(file);
        if (f.exists() && f.isDirectory()) {
            return f;
        }
        System.out.println("File not exists or is not a folder");
        return null;


    }

    public static void setPrefferredFile(File f) {
        userProp.setProperty("preferred_file", f.getAbsolutePath());
    }

    /**
     * Returns null unless all three channel keys are present and valid.
     */
    public static Color getThumbnailColor() {
        String r = userProp.getProperty("r_thumb");
        String g = userProp.getProperty("g_thumb");
        String b = userProp.getProperty("b_thumb");
        return getColor(r, g, b);
    }

    /**
     * Each channel is stored as a separate decimal string from 0 to 255.
     */
    public static void setThumbnailColor(Color c) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        userProp.setProperty("r_thumb", String.valueOf(r));
        userProp.setProperty("g_thumb", String.valueOf(g));
        userProp.setProperty("b_thumb", String.valueOf(b));
    }

    public static Color getSelectedThumbnailColor() {
        String r = userProp.getProperty("r_sel");
        String g = userProp.getProperty("g_sel");
        String b = userProp.getProperty("b_sel");
        return getColor(r, g, b);
    }

    public static void setSelectedThumbnailColor(Color c) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();

        userProp.setProperty("r_sel", String.valueOf(r));
        userProp.setProperty("g_sel", String.valueOf(g));
        userProp.setProperty("b_sel", String.valueOf(b));
    }

    public static Color getBackgroundColor() {
        String r = userProp.getProperty("r_back");
        String g = userProp.getProperty("g_back");
        String b = userProp.getProperty("b_back");

        return getColor(r, g, b);
    }

    public static void setBackgroundColor(Color c) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();

        userProp.setProperty("r_back", String.valueOf(r));
        userProp.setProperty("g_back", String.valueOf(g));
        userProp.setProperty("b_back", String.valueOf(b));

    }

    /**
     * Returns null if any channel is missing, non-numeric or outside 0..255. For example, r="300",
     * g="10", b="10" fails the range check and yields null, not a clamped color.
     */
    private static Color getColor(String r, String g, String b) {
        Color c = null;

        if (r == null || g == null || b == null) {
            return c;
        }

        int ri, gi, bi;
        try {
            ri = Integer.parseInt(r);
            gi = Integer.parseInt(g);
            bi = Integer.parseInt(b);
        } catch (Exception ex) {
            return c;
        }

        if (ri < 0 || gi < 0 || bi < 0 || ri > 255 || gi > 255 || bi > 255) {
            return c;
        }

        c = new Color(ri, gi, bi);
        return c;
    }

    /**
     * Width and height are not range-checked, so negative values from the file produce a Dimension
     * with negative sides.
     */
    private static Dimension createDimension(String w, String h) {
        Dimension d = null;
        if (w == null || h == null) {
            return d;
        }
        int wint, hint;
        try {

            wint = Integer.parseInt(w);
            hint = Integer.parseInt(h);
        } catch (Exception ex) {
            return d;
        }

        d = new Dimension(wint, hint);
        return d;
    }

    /**
     * The order matters: userProp is created with defaultProp as its fallback, so the defaults
     * must be loaded first or userProp would chain to the old or null defaults.
     */
    public static void loadProperties() {
        loadDefaultproperties();
        loadUserProperties();
    }

    /**
     * On any failure, defaultProp stays partly filled or empty, the error goes to standard error,
     * and getters then fall back to their hardcoded values.
     */
    private static void loadDefaultproperties() {
        defaultProp = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(defaultFile);
        } catch (FileNotFoundException ex) {
            File f = new File(MainJFrame.confpath);
            System.err.println("Fatal: File with defaults properties " + defaultFile + " no found in "
                                + f.getAbsolutePath() + " msg: " + ex.getMessage());
            return;
        }
        try {
            defaultProp.load(in);
        } catch (IOException ex) {
            System.err.println("Can't load default properties file " + defaultFile +
                    " Message: " + ex.getMessage());
            return;
        }
        try {
            in.close();
        } catch (IOException ex) {
            System.err.println("Cant close default properties file " + defaultFile +
                    " Message: " + ex.getMessage());
            return;
        }
    }

    private static void loadUserProperties() {
        // user properties fall back to the defaults
        userProp = new Properties(defaultProp);
        // Even if the user file is missing, userProp already exists with the defaults behind it,
        // so the getters and setters still work and saveproperties can create the file.
        FileInputStream in = null;
        try {
            in = new FileInputStream(userFile);
        } catch (FileNotFoundException ex) {
            System.err.println("Cant find user properties file " + userFile +
                    " Message: " + ex.getMessage());
            return;
        }
        try {
            userProp.load(in);
        } catch (IOException ex) {
            System.err.println("Cant load user properties file " + userFile +
                    " Message: " + ex.getMessage());
            return;

        }
        try {
            in.close();
        } catch (IOException ex) {
            System.err.println("Cant close user properties file " + userFile +
                    " Message: " + ex.getMessage());
            return;
        }

    }

    /**
     * FileOutputStream creates or truncates the user file. Properties.store writes only the
     * entries held directly in userProp, not the inherited defaults.
     */
    public static void saveproperties() {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(userFile);
        } catch (FileNotFoundException ex) {
            System.err.println("Saving Fatal: File with defaults properties " + userFile + " no found  " +
                    " msg: " + ex.getMessage());
            return;
        }

        try {
            // The comment line written at the top of the file includes the current date and time.
            userProp.store(out, "User properties setted in " + new Date());
            out.close();
        } catch (IOException ex) {
            System.err.println("Saving Fatal: cannot save preferences in " + userFile + " no found in " +
                    " msg: " + ex.getMessage());
            return;
        }
    }
}
