/*
 * Lets the user rename the files of several thumbnails at once. The left column lists the current
 * names and the right column the proposed ones, one line per file, in the same order as the
 * thumbnail array. Pressing Enter on a pattern or on a regular-expression replacement rewrites the
 * right column, Reset restores it, and Accept renames each file on disk to its line when something
 * has changed. setThumbsToRename must be called before any of that, because every later step
 * indexes the array by line number. Small adapter classes route each button, field, checkbox and
 * window event to the matching handler here.
 */
package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class BatchRenameDialog extends JDialog {

    public BatchRenameDialog() throws HeadlessException {
        init();
    }

    FilesPanel fp;
    /**
     * These are the thumbnails being renamed; entry i pairs with line i of both columns.
     */
    Thumbnail[] t;

    public void setFilesPanel(FilesPanel f) {
        fp = f;
    }

    /**
     * Fills both columns with the current names, so they start out equal and Accept renames
     * nothing until a pattern or replacement changes the right one.
     */
    public void setThumbsToRename(Thumbnail[] t) {
        this.t = t;
        loadFiles(oldta, t, true);
        loadFiles(newta, t, true);
    }

    /**
     * Set by a pattern or replacement run and cleared by Reset. Accept renames only while this is
     * true and the two columns differ.
     */
    private boolean changed = false;

    /**
     * Rebuilds ta from scratch with one line per thumbnail, in array order. Every caller in this
     * class passes name as true, which lists the result of ThumbnailDataBase.getNameFile for each
     * file name.
     */
    private void loadFiles(JTextArea ta, Thumbnail[] t, boolean name) {
        int l = t.length;
        ta.setText("");
        if (name) {
            for (int i = 0; i < l; i++) {
                ta.append(ThumbnailDataBase.getNameFile(t[i].getFile().getName()) + "\n");
            }
        } else {
            for (int i = 0; i < l; i++) {
                ta.append("." + ThumbnailDataBase.getExtension(t[i].getFile()
                    .getName() +
                    "\n"));
            }
        }
    }

    public BatchRenameDialog(Dialog owner) throws HeadlessException {
        super(owner);
        init();
    }

    public BatchRenameDialog(Dialog owner, boolean modal) throws
        HeadlessException {
        super(owner, modal);
        init();
    }

    public BatchRenameDialog(Frame owner) throws HeadlessException {
        super(owner);
        init();
    }

    public BatchRenameDialog(Frame owner, boolean modal) throws
        HeadlessException {
        super(owner, modal);
        init();
    }

    public BatchRenameDialog(Dialog owner, String title) throws
        HeadlessException {
        super(owner, title);
        init();
    }

    public BatchRenameDialog(Frame owner, String title) throws
        HeadlessException {
        super(owner, title);
        init();
    }

    public BatchRenameDialog(Frame owner, String title, boolean modal) throws
        HeadlessException {
        super(owner, title, modal);
        init();
    }

    public BatchRenameDialog(Dialog owner, String title, boolean modal,
                             GraphicsConfiguration gc) throws HeadlessException {
        super(owner, title, modal, gc);
        init();
    }

    public BatchRenameDialog(Frame owner, String title, boolean modal,
                             GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        init();
    }

    /**
     * Any exception thrown while building the layout is printed and swallowed, so the dialog may
     * end up only partly built.
     */
    private void init() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * At the top is a tabbed pane with a Rename tab (start number, lower-case box and pattern
     * field) and a Replace tab (text and replacement fields). The old and new columns sit side by
     * side in the centre, and Accept, Cancel, Reset and Help run along the bottom.
     */
    private void jbInit() throws Exception {
        titlePanel.setOpaque(true);
        patternPanel.setOpaque(true);
        textPanel.setOpaque(true);
        ButtonsPanel.setOpaque(true);
        newPanel.setOpaque(true);
        panel.setOpaque(true);
        replacePanel.setOpaque(true);
        oldPanel.setOpaque(true);

        // The start-number field takes plain whole numbers without grouping separators; its text
        // starts at 0.
        NumberFormat numberFormat = new DecimalFormat("#####");
        numberstf = new JFormattedTextField(numberFormat);
        numberstf.setColumns(5);
        numberstf.setText("0");

        replacetf = new JTextField(10);
        replacefortf = new JTextField(10);

        cancel.setText("Cancel");
        setLook(cancel);
        cancel.addActionListener(new BatchRenameDialog_cancel_actionAdapter(this));
        accept.setText("Accept");
        setLook(accept);
        accept.addActionListener(new BatchRenameDialog_accept_actionAdapter(this));
        reset.addActionListener(new BatchRenameDialog_reset_actionAdapter(this));
        setLook(reset);
        patternPanel.setLayout(new GridLayout(2, 1));
        setLook(patternPanel);
        patternlbl.setText("Batch rename pattern:");
        setLook(patternlbl);
        patterntf.setText("");
        // The focus listener reloads the start number each time the pattern field gains focus, and
        // Enter in the field runs the pattern.
        patterntf.addFocusListener(new BatchRenameDialog_patterntf_focusAdapter(this));

        patterntf.addKeyListener(new BatchRenameDialog_patterntf_keyAdapter(this));
        patterntf.addActionListener(new BatchRenameDialog_patterntf_actionAdapter(this));
        setLook(textPanel);
        textPanel.setLayout(new GridLayout(1, 2, 30, 10));

        setLook(oldPanel);
        oldPanel.setLayout(new BorderLayout());
        setLook(newPanel);
        newPanel.setLayout(new BorderLayout());
        oldta.setText("");

        // Both columns are read-only, so the right one changes only through the pattern, replace
        // and reset handlers.
        oldta.setEditable(false);
        newta.setText("");

        newta.setEditable(false);
        help.setText("Help");
        setLook(help);
        setLook(this);

        help.addActionListener(new BatchRenameDialog_help_actionAdapter(this));
        addWindowListener(new BatchRenameDialog_this_windowAdapter(this));
        setLook(titlePanel);
        titlePanel.setLayout(new FlowLayout());
        setLook(numberslbl);
        numberslbl.setText(" The # are numbers, starting in: ");
        lowercasech.setText("Lower case in name");
        setLook(lowercasech);
        lowercasech.addItemListener(new BatchRenameDialog_lowercasech_itemAdapter(this));
        // Enter in either replace field runs the same replacement.
        replacefortf.addActionListener(new BatchRenameDialog_replacefortf_actionAdapter(this));
        replacefortf.addFocusListener(new BatchRenameDialog_replacefortf_focusAdapter(this));
        replacetf.addActionListener(new BatchRenameDialog_replacetf_actionAdapter(this));

        patternPanel.add(patternlbl);
        patternPanel.add(patterntf);
        reset.setText("Reset");
        setLook(ButtonsPanel);

        ButtonsPanel.add(accept);
        ButtonsPanel.add(cancel);
        ButtonsPanel.add(reset);
        ButtonsPanel.add(help);
        textPanel.add(oldPanel);
        textPanel.add(newPanel);

        oldPanel.add(oldsp, BorderLayout.CENTER);

        oldsp.getViewport().add(oldta);

        newPanel.add(newsp2, BorderLayout.CENTER);

        newsp2.getViewport().add(newta);
        panel.setLayout(new GridLayout(2, 1));

        panel.add(titlePanel);
        panel.add(patternPanel);

        replacePanel.setLayout(new GridLayout(2, 2, 10, 5));
        setLook(replacePanel);
        setLook(tabbedPane);

        replacePanel.add(replacelbl);
        replacePanel.add(replacetf);
        replacePanel.add(replaceforlbl);
        replacePanel.add(replacefortf);

        tabbedPane.add("Rename",panel);
        tabbedPane.add("Replace",replacePanel);

        Container c = getContentPane();
        setLook(c);
        c.setLayout(new BorderLayout());
        c.add(tabbedPane, BorderLayout.PAGE_START);
        c.add(textPanel, BorderLayout.CENTER);
        c.add(ButtonsPanel, BorderLayout.PAGE_END);
        titlePanel.add(numberslbl);
        titlePanel.add(numberstf);
        titlePanel.add(lowercasech);
    }

    private JPanel titlePanel = new JPanel();
    private JPanel patternPanel = new JPanel();
    private JPanel textPanel = new JPanel();
    private JPanel ButtonsPanel = new JPanel();
    private JPanel newPanel = new JPanel();
    private JPanel panel = new JPanel();
    private JPanel replacePanel = new JPanel();
    private JPanel oldPanel = new JPanel();
    private JButton reset = new JButton();
    private JButton cancel = new JButton();
    private JButton accept = new JButton();
    private JLabel patternlbl = new JLabel();
    private JTextField patterntf = new JTextField();
    private JScrollPane oldsp = new JScrollPane();
    private JScrollPane newsp = new JScrollPane();
    private JScrollPane newsp2 = new JScrollPane();
    private JTextArea oldta = new JTextArea();
    private JTextArea newta = new JTextArea();
    private JButton help = new JButton();
    private JLabel numberslbl = new JLabel();
    private JCheckBox lowercasech = new JCheckBox();
    private JFormattedTextField numberstf;
    private JTabbedPane tabbedPane = new JTabbedPane();
    private JTextField replacetf;
    private JTextField replacefortf;
    private JLabel replacelbl = new JLabel("Replace:");
    private JLabel replaceforlbl = new JLabel("With:");

    /**
     * Applies the main window's menu font and menu colour; it is used on almost every component,
     * including the dialog itself.
     */
    private void setLook(Component c) {
        c.setFont(MainJFrame.menuFont);
        c.setBackground(MainJFrame.menuColor);
    }

    /**
     * Accept, Cancel and the close box all end here.
     */
    public void quit() {
        hide();
        dispose();
    }

    /**
     * Rewrites every line of the right column from pattern s, and i keeps t in step with the
     * lines. A '*' takes the getNameFile result for t[i]'s file, so successive patterns do not
     * build on one another. The start number is saved and restored around the loop, so pressing
     * Enter again restarts from the same number: with start 5 and three files, trip_# gives
     * trip_5, trip_6 and trip_7 every time.
     */
    private void processEntry(String s) {
        StringTokenizer st = new StringTokenizer(newta.getText(), "\n");
        String newtext = "";
        int i = 0;
        int startorig = startnumbersin;
        System.out.println("Analizing pattern " + s + "...");
        while (st.hasMoreElements()) {
            String filename = st.nextToken();
            String newfilename = processEntry(s, filename,
                                              ThumbnailDataBase.getNameFile(t[
                i].
                getFile().
                getName()));
            System.out.println("new entry: " + newfilename);
            newtext = newtext + newfilename + "\n";
            i++;
        }

        newta.setText(newtext);
        startnumbersin = startorig;
    }

    // Each run of '#' becomes the current number, each '*' the original name
    private String processEntry(String pattern, String word, String origword) {
        String newword = pattern;
        // The number is not padded to the run's length, so img_### with 7 gives img_7. Every run
        // in one pattern gets the same number, so #-# gives 7-7.
        newword = newword.replaceAll("#+", "" + startnumbersin);
        // quoteReplacement makes a '$' or '\' in the name literal instead of a group reference.
        newword = newword.replaceAll("\\*", Matcher.quoteReplacement(origword));
        // The number advances once per line, after both substitutions.
        startnumbersin++;
        // Lower case applies to the whole result, original name included: Trip_* on DSC1 gives
        // trip_dsc1.
        if(lowercase) newword = newword.toLowerCase();
        return newword;
    }

    /**
     * Rewrites every line of the right column. A rep of exactly "*" replaces the whole name with
     * "with"; any other rep is a regular expression applied to the line after
     * ThumbnailDataBase.getNameFile, so rep IMG with photo turns IMG_001 into photo_001. The
     * lower-case option is not applied here.
     */
    public void replace(String rep, String with) {
        StringTokenizer st = new StringTokenizer(newta.getText(), "\n");
        String newtext = "";
        boolean all = false;
        if (rep.equals("*"))
            all = true;
        while (st.hasMoreElements()) {
            String filename = st.nextToken();
            String name = ThumbnailDataBase.getNameFile(filename);
            if (all) {
                name = with;
            } else {
                try{
                    // "with" goes to replaceAll as it is, so $1-style group references work. An
                    // invalid expression is reported on standard error and that line is kept
                    // unchanged.
                    name = name.replaceAll(rep, with);
                }catch(PatternSyntaxException ex){
                    System.err.println("Error en pattern syntax: "+ex.getMessage());
                }
            }

            newtext = newtext + name + "\n";
        }

        newta.setText(newtext);
    }
    /**
     * Mirrors the checkbox. It is read only when a pattern runs, so toggling it changes nothing
     * until Enter is pressed in the pattern field again.
     */
    private boolean lowercase = false;
    /**
     * Renames t[i] to line i in the same folder, with its old extension after a dot; "holiday_1"
     * for /pics/DSC1.JPG gives /pics/holiday_1.JPG. A name taken by another file is not
     * renamed onto, as nobody was asked to replace it. A failed rename is only logged, and the
     * remaining files are still processed.
     */
    private void renameFiles() {
        // Line i of the right column gives the new name for t[i].
        StringTokenizer st = new StringTokenizer(newta.getText(), "\n");
        int i = 0;

        while (st.hasMoreElements()) {
            String filename = st.nextToken();
            File file = t[i].getFile();
            String ext = ThumbnailDataBase.getExtension(file.getName());
            String folder = file.getParentFile().getAbsolutePath();
            System.out.print("renaming to " + folder + File.separator +
                filename + "." + ext);

            File target = new File(folder + File.separator + filename + "." + ext);
            // The existence test short-circuits the rename, so a target held by a different file
            // is never touched. A line left unchanged resolves to the file's own absolute path,
            // which is not treated as taken, so the rename is still attempted.
            if ((target.exists() && !target.equals(file.getAbsoluteFile())) || !t[i].rename(target.getPath()))
                System.out.println("Cannot rename " + i + " to " + filename);

            i++;
        }
    }
    /**
     * The next number a pattern writes. It is set from the start-number field when the pattern
     * field gains focus, and it advances once per line.
     */
    private int startnumbersin = 0;

    /**
     * Renames only if a pattern or replacement has run since the last Reset and the two columns
     * differ as text; the dialog closes in every case.
     */
    public void accept_actionPerformed(ActionEvent e) {
        if (changed) {
            String old = oldta.getText();
            String newt = newta.getText();
            if (!old.equals(newt)) {
                renameFiles();
            }
        }
        quit();
    }

    public void cancel_actionPerformed(ActionEvent e) {
        quit();
    }

    /**
     * Restores the right column from the thumbnails and clears changed, so Accept renames nothing
     * unless a new edit follows.
     */
    public void reset_actionPerformed(ActionEvent e) {
        loadFiles(newta, t, true);
        changed = false;
    }
    /**
     * Ignores an empty pattern; otherwise rewrites the right column and marks it as changed.
     */
    public void patterntf_actionPerformed(ActionEvent e) {
        String text = patterntf.getText();
        if (text == null || text.equals(""))
            return;
        processEntry(patterntf.getText());
        changed = true;
    }
    public void patterntf_keyTyped(KeyEvent e) {

    }
    /**
     * Shows the usage text in a modal information box over this dialog.
     */
    public void help_actionPerformed(ActionEvent e) {
        String text = "Rename tab: type a pattern and press Enter.\n" +
            "  # is a number, counted from the start number\n" +
            "  * is the original name\n" +
            "  \"Lower case in name\" puts the new names in lower case.\n" +
            "Replace tab: a regular expression and its replacement, then Enter;\n" +
            "  * replaces the whole name.\n" +
            "The right column shows the new names. Reset puts the old ones back,\n" +
            "Accept renames the files, keeping their extensions, Cancel closes.";
        JOptionPane.showMessageDialog(this, text, "Batch rename help",
                                      JOptionPane.INFORMATION_MESSAGE);
    }
    public void this_windowClosing(WindowEvent e) {
        quit();
    }
    public void lowercasech_itemStateChanged(ItemEvent e) {
        lowercase = lowercasech.isSelected();
    }
    /**
     * Takes the start number from the formatted field's committed value, or 0 when it has none.
     * The value's text is parsed as an Integer.
     */
    public void patterntf_focusGained(FocusEvent e) {
        Object o = numberstf.getValue();
        if(o==null){
            startnumbersin = 0;
            return;
        }
        Integer in = new Integer(o.toString());
        startnumbersin = in.intValue();
    }
    /**
     * Both fields must be non-empty, so a match cannot be replaced with nothing. It then rewrites
     * the right column and marks it as changed.
     */
    public void replacefortf_actionPerformed(ActionEvent e) {
        String rep = replacetf.getText();
        if (rep.equals(""))
            return;
        String with = replacefortf.getText();
        if (with.equals(""))
            return;
        replace(rep, with);
        changed = true;
    }

    public void replacefortf_focusLost(FocusEvent e) {

    }

    public void patterntf_keyReleased(KeyEvent e) {

    }

    /**
     * Does the same as replacefortf_actionPerformed, so Enter in either replace field runs the
     * replacement.
     */
    public void replacetf_actionPerformed(ActionEvent e) {
        String rep = replacetf.getText();
        if (rep.equals(""))
            return;
        String with = replacefortf.getText();
        if (with.equals(""))
            return;
        replace(rep, with);
        changed = true;
    }
}
