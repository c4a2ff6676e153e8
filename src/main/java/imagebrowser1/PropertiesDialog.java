/*
 * Settings dialog that copies the current program settings out of ProgramProperties into fields,
 * builds six tabs of controls preselected from those fields, and on Accept or Apply reads the
 * controls back. It then writes them to ProgramProperties, refreshes the files panel's colors and
 * saves the settings to disk. All controls report to one shared ActionButtonHandler, which tells
 * them apart by object identity. Color text fields act as swatches, and their background is the
 * value that gets stored. Closing the window or pressing Cancel only disposes the dialog, so edits
 * made since the last Apply are dropped.
 */
package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Every control is a field so that saveProperties and the shared handler can reach it after the
 * panel builders return.
 */
public class PropertiesDialog extends JDialog {
    /**
     * Only one of frame and dialog is set, depending on the constructor; frame is the parent given
     * to the folder chooser, so it is null when the dialog is owned by another dialog.
     */
    Frame frame;
    Dialog dialog;
    /**
     * One handler instance serves every button, radio item, combo box and check box in the dialog.
     */
    ActionButtonHandler ah = new ActionButtonHandler();

    JTabbedPane tabbedPane;
    JButton accept, apply, cancel;
    /**
     * Kept mutually exclusive by a ButtonGroup; with lastFolder selected the last visited folder
     * is remembered and the preferred folder is not written.
     */
    MyJRadioButtonMenuItem lastFolder,preferredFolder;
    JTextField preferredFoldertf;
    JButton chooseDir;
    JButton backcolorb, thumbColorb, selectedThumbcolorb;
    JTextField backcolorlbl, thumbColorlbl, selectedThumbcolorlbl; // only to show the color
    MyJCheckBoxMenuItem windowSizecb, panelsSizecb;
    /**
     * Items are the strings 1 to 20, so the stored column count is the selected index plus one.
     */
    JComboBox ncols;
    /**
     * Holds the size limit in kilobytes as typed; saveProperties parses its raw text.
     */
    private JFormattedTextField maxsizetf;
    /**
     * Items are 1 to 60, so the stored delay is the selected index plus one.
     */
    JComboBox delayscroll;
    // variables (default values) from program properties:
    int scrollDelay=0;
    boolean saveWindowSize=false, savePanelsSize=false;
    boolean rememberlastFile=false;
    int ncolsThumb=4;
    int maxsizeimagestoshow=0;
    /**
     * Shown as an absolute path; null leaves the folder text field empty.
     */
    File preferredFile=null;
    /**
     * A null color leaves the matching swatch at its default background, which saveProperties then
     * reads and stores.
     */
    Color thumbColor=null, selectedThumbColor=null, backColor=null;

    // to update colors:
    FilesPanel fp=null;

    /**
     * Builds the whole dialog at once through init from the current settings; fp must still be set
     * through setFilesPanel before Accept or Apply is pressed.
     */
    public PropertiesDialog (Frame f,String title,boolean modal) {
        super(f,title, modal);
        frame=f;
        init ();
    }
    /**
     * Same as the frame constructor but owned by a dialog, so frame stays null.
     */
    public PropertiesDialog (Dialog d,String title,boolean modal) {
        super(d,title, modal);
        dialog=d;
        init ();
    }
    /**
     * To update the colors
     */
    public void setFilesPanel (FilesPanel fp) {
        this.fp=fp;
    }
    /**
     * setupProperties must run before buildGUI, because the panel builders read the fields to
     * preselect their controls. The final setSize overrides the size pack chose.
     */
    private void init () {
        // A failure while adding the listener is only printed, and the dialog is still built,
        // without the window-closing hook.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        setupProperties ();
        buildGUI ();

        pack();
        setSize(500,500);
    }
    /**
     * Copies every setting from ProgramProperties into the fields; the controls do not exist yet,
     * so only fields are touched.
     */
    private void setupProperties () {
        // do it using ProgramProperties defs:
        scrollDelay = ProgramProperties.getScrollSecondsSleepTime ();
        saveWindowSize =  ProgramProperties.rememberWindowSize ();
        savePanelsSize = ProgramProperties.rememberPanelsSize ();
        ncolsThumb = ProgramProperties.getColsByRow ();
        preferredFile= ProgramProperties.getPrefferredFile ();
        thumbColor = ProgramProperties.getThumbnailColor ();
        selectedThumbColor = ProgramProperties.getSelectedThumbnailColor ();
        backColor = ProgramProperties.getBackgroundColor ();
        rememberlastFile= ProgramProperties.rememberLastFile ();
        maxsizeimagestoshow= ProgramProperties.getMaxSizeImageToShow ();
    }
    /**
     * Reads each control back into the fields, writes them to ProgramProperties, refreshes the
     * files panel and only then saves to disk, so the file holds every setter's value. Example:
     * ncols at index 3 stores 4 columns.
     */
    private void saveProperties () {
        scrollDelay = delayscroll.getSelectedIndex ()+1;
        saveWindowSize =  windowSizecb.isSelected ();
        savePanelsSize = panelsSizecb.isSelected ();
        ncolsThumb = ncols.getSelectedIndex ()+1;
        // The text field is filled only from the stored path or the chooser, so the File is
        // rebuilt from that path.
        preferredFile= new File (preferredFoldertf.getText ());
        // Swatch backgrounds are the source of the colors, since getColor changes nothing but
        // those backgrounds.
        thumbColor = thumbColorlbl.getBackground ();
        selectedThumbColor = selectedThumbcolorlbl.getBackground ();
        backColor = backcolorlbl.getBackground ();
        rememberlastFile= lastFolder.isSelected ();
        try {
            // A non-numeric entry throws here and is ignored, leaving the stored limit unchanged
            // while the other settings are still saved.
            maxsizeimagestoshow = Integer.parseInt(maxsizetf.getText());
            ProgramProperties.setMaxSizeImageToShow (maxsizeimagestoshow);
        }
        catch (NumberFormatException ex) {}


        // do it using ProgramProperties defs:
        ProgramProperties.setScrollSecondsSleepTime (scrollDelay);
        ProgramProperties.setColsByRow (ncolsThumb);
        // The preferred folder is stored only when the preferred-folder item is chosen; with last
        // folder selected the previous preferred path stays as it was.
        if (rememberlastFile) ProgramProperties.rememberLastFile (true);
        else {
            ProgramProperties.rememberLastFile (false);
            ProgramProperties.setPrefferredFile (preferredFile);
        }
        ProgramProperties.rememberWindowSize (saveWindowSize);
        ProgramProperties.rememberPanelsSize (savePanelsSize);
        ProgramProperties.setThumbnailColor (thumbColor);
        ProgramProperties.setSelectedThumbnailColor (selectedThumbColor);
        ProgramProperties.setBackgroundColor (backColor);

        // update gui objects:
        fp.setColors ();

        // save to disk the file with the properties
        ProgramProperties.saveproperties ();
    }
    /**
     * Builds the six tabs; tabs, iconNames and panels must keep the same length and order, because
     * one index i pairs a title, an icon and a panel.
     */
    private void buildGUI () {
        JPanel []panels= new JPanel [6];
        int l = panels.length;
        String []tabs = {"General", "Folders", "Colors", "Presentation", "Showing Images", "Wallpaper"};
        String iconNames [] = {"general_p.png", "folders_p.png", "colors_p.png", "presentation_p.png", "images_p.png","wallpaper_p.png"};
        ImageIcon []icons = new ImageIcon [l];
        // Placeholder panels are created first and replaced below; each icon is loaded from
        // MainJFrame.path plus its file name.
        for (int i=0; i<l; i++) {
            panels[i] = new JPanel ();
            icons [i] = new ImageIcon (MainJFrame.path+iconNames[i]);
        }
        // Each builder creates its controls and preselects them from the fields filled by
        // setupProperties.
        panels[0] = getGeneralPanel ();
        panels[1] = getFoldersPanel ();
        panels[2] = getColorsPanel ();
        panels[3] = getPresentationPanel ();
        panels[4] = getShowImagesPanel ();
        panels[5] = getWallpaperPanel ();
        JPanel buttons = getButtonsPanel ();

        tabbedPane = new JTabbedPane();
        tabbedPane.setFont(MainJFrame.menuFont);
        tabbedPane.setBackground(MainJFrame.panelColor);
        for (int i=0; i<l; i++)
            tabbedPane.addTab(tabs[i],icons[i],panels[i],null);
        Container c = getContentPane ();
        c.setLayout(new BorderLayout ());
        c.setFont(MainJFrame.menuFont);
        c.setBackground(MainJFrame.panelColor);
        c.add(tabbedPane,BorderLayout.CENTER);
        // PAGE_END keeps the Accept, Apply and Cancel row below the tabs whichever tab is shown.
        c.add(buttons,BorderLayout.PAGE_END);
        pack();

    }
    /**
     * Builds the start-folder choice; chooseDir is enabled only while the preferred-folder item is
     * selected, and the handler keeps it that way when the user switches.
     */
    private JPanel getFoldersPanel () {
        JPanel p = new JPanel ();
        ButtonGroup group = new ButtonGroup();
        lastFolder = new MyJRadioButtonMenuItem("Last Folder Visited");
        lastFolder.addActionListener (ah);
        lastFolder.setFont(MainJFrame.menuFont);
        lastFolder.tag = 1;
        lastFolder.setBackground(MainJFrame.panelColor);

        preferredFolder = new MyJRadioButtonMenuItem("Preferred folder: ");
        preferredFolder.addActionListener (ah);
        preferredFolder.tag = 2;
        preferredFolder.setBackground(MainJFrame.panelColor);
        preferredFolder.setFont(MainJFrame.menuFont);
        group.add(lastFolder);
        group.add(preferredFolder);

        preferredFoldertf = new JTextField (20);
        // Not editable, so the path can change only through the Choose button and openFolder.
        preferredFoldertf.setEditable(false);
        if (preferredFile!=null) preferredFoldertf.setText(preferredFile.getAbsolutePath());
        chooseDir = new JButton("Choose...");
        chooseDir.addActionListener (ah);
        chooseDir.setBackground(MainJFrame.panelColor);
        chooseDir.setFont(MainJFrame.menuFont);
        
        // setSelected fires no ActionEvent, so the button's enabled state is set here directly to
        // match the initial choice.
        if (rememberlastFile) {
            lastFolder.setSelected(true);
            chooseDir.setEnabled(false);
        }
        else {
            preferredFolder.setSelected(true);
            chooseDir.setEnabled(true);
        }

        p.add(lastFolder);
        p.add(preferredFolder);
        p.add(preferredFoldertf);
        p.add(chooseDir);
        p.setBackground(MainJFrame.panelColor);
        
        return p;
    }
    /**
     * Each color button is paired with a non-editable text field whose background shows the color;
     * the button opens the chooser for that field.
     */
    private JPanel getColorsPanel () {
        JPanel p = new JPanel ();

        backcolorb = new JButton ("Background color:");
        backcolorb.setBackground(MainJFrame.panelColor);
        backcolorb.addActionListener (ah);
        backcolorb.setFont(MainJFrame.menuFont);
        
        backcolorlbl = new JTextField (10);
        backcolorlbl.setEditable(false);
        if (backColor!=null) backcolorlbl.setBackground(backColor);

        thumbColorb = new JButton ("Thumbnail color:");
        thumbColorb.setBackground(MainJFrame.panelColor);
        thumbColorb.addActionListener (ah);
        thumbColorb.setFont(MainJFrame.menuFont);
        
        thumbColorlbl = new JTextField (10);
        thumbColorlbl.setEditable(false);
        if (thumbColor!=null) thumbColorlbl.setBackground(thumbColor);
        
        selectedThumbcolorb = new JButton ("Selected thumbanil color:");
        selectedThumbcolorb.setBackground(MainJFrame.panelColor);
        selectedThumbcolorb.addActionListener (ah);
        selectedThumbcolorb.setFont(MainJFrame.menuFont);
        
        selectedThumbcolorlbl = new JTextField (10);
        selectedThumbcolorlbl.setEditable(false);
        if (selectedThumbColor!=null) selectedThumbcolorlbl.setBackground(selectedThumbColor);

        JPanel aux = new JPanel ();
        aux.setBackground(MainJFrame.panelColor);
        aux.add (backcolorb);
        aux.add (backcolorlbl);
        p.add(aux);

        aux = new JPanel ();
        aux.setBackground(MainJFrame.panelColor);
        aux.setBorder(BorderFactory.createLineBorder (Color.darkGray));
        aux.add (thumbColorb);
        aux.add (thumbColorlbl);
        p.add(aux);

        aux = new JPanel ();
        aux.setBackground(MainJFrame.panelColor);
        aux.setBorder(BorderFactory.createLineBorder (Color.darkGray));
        aux.add (selectedThumbcolorb);
        aux.add (selectedThumbcolorlbl);
        p.add(aux);
        p.setBackground(MainJFrame.panelColor);
        
        return p;
    }
    /**
     * Builds the window-size and panel-size check boxes, the columns-per-row combo and the
     * size-limit field.
     */
    private JPanel getGeneralPanel () {
        JPanel p = new JPanel ();

        windowSizecb = new MyJCheckBoxMenuItem("Remember window size");
        windowSizecb.setFont(MainJFrame.menuFont);
        // The item handler is empty; the check boxes are read only when settings are saved.
        windowSizecb.addItemListener(ah);
        windowSizecb.setBackground(MainJFrame.panelColor);
        
        panelsSizecb = new MyJCheckBoxMenuItem("REmeber panels size");
        panelsSizecb.setFont(MainJFrame.menuFont);
        panelsSizecb.addItemListener(ah);
        panelsSizecb.setBackground(MainJFrame.panelColor);
        
        if (saveWindowSize) windowSizecb.setSelected(true);
        if (savePanelsSize) panelsSizecb.setSelected(true);
        
        JLabel colslbl = new JLabel ("Number of cols by row to be showed:");
        String []elems;
        int i,l;
        elems = new String [20];l = elems.length;
        for (i=0;i<l;i++) elems[i]=String.valueOf(i+1);
        ncols = new JComboBox (elems);
        // A stored count outside 1 to 20 is not preselected, so the combo keeps its first item and
        // saving then stores 1.
        if (ncolsThumb>0 && ncolsThumb<=l) ncols.setSelectedIndex(ncolsThumb-1);
        ncols.addActionListener (ah);
        ncols.setBackground(Color.white);

        JLabel maxsizelbl = new JLabel ("Only show images up to (kb)");
        NumberFormat numberFormat;
        // Five digit placeholders with no grouping separator, used to format the field's value.
        numberFormat = new DecimalFormat ("#####");
        maxsizetf = new JFormattedTextField (numberFormat);
        maxsizetf.setColumns(5);
        // Shows the stored kilobyte limit as plain digits; this text is what saveProperties
        // parses.
        maxsizetf.setText(String.valueOf(maxsizeimagestoshow));

        p.add(windowSizecb);
        p.add(panelsSizecb);
        p.add(colslbl);
        p.add(ncols);
        p.add(maxsizelbl);
        p.add(maxsizetf);
        p.setBackground(MainJFrame.panelColor);
        
        return p;
    }
    /**
     * Builds the scrolling-delay combo: a stored delay of 7 selects index 6, while a stored 0
     * leaves the first item selected, so saving stores 1.
     */
    private JPanel getPresentationPanel () {
        JPanel p = new JPanel ();
        
        JLabel scrolllbl = new JLabel ("Delay between image in scrolling (seconds):");
        String []elems;
        int i,l;
        elems = new String [60];l = elems.length;
        for (i=0;i<l;i++) elems[i]=String.valueOf(i+1);
        delayscroll = new JComboBox (elems);
        delayscroll.addActionListener (ah);
        delayscroll.setBackground(Color.white);
        if (scrollDelay>0 && scrollDelay<=l) delayscroll.setSelectedIndex(scrollDelay-1);
        delayscroll.addActionListener (ah);
        p.add(scrolllbl);
        p.add(delayscroll);
        p.setBackground(MainJFrame.panelColor);
        
        return p;
    }
    /**
     * Tab with only a background color and no controls.
     */
    private JPanel getShowImagesPanel () {
        JPanel p = new JPanel ();
        p.setBackground(MainJFrame.panelColor);
        return p;
    }
    /**
     * Also a tab with no controls, only a background.
     */
    private JPanel getWallpaperPanel () {
        JPanel p = new JPanel ();
        p.setBackground(MainJFrame.panelColor);
        return p;
    }
    /**
     * Builds Accept, Apply and Cancel with icons from MainJFrame.path; what each does is decided
     * in ActionButtonHandler by identity.
     */
    private JPanel getButtonsPanel () {
        JPanel p = new JPanel ();
        String iconName;

        iconName  = MainJFrame.path + "accept_p.png";
        accept = new JButton ("Accept",new ImageIcon (iconName));
        accept.addActionListener (ah);
        accept.setBackground(MainJFrame.panelColor);
        accept.setFont(MainJFrame.menuFont);
        
        iconName  = MainJFrame.path + "apply_p.png";
        apply = new JButton ("Apply",new ImageIcon (iconName));
        apply.setBackground(MainJFrame.panelColor);
        apply.setFont(MainJFrame.menuFont);
        
        apply.addActionListener (ah);
        
        iconName  = MainJFrame.path + "cancel_p.png";
        cancel = new JButton ("Cancel",new ImageIcon (iconName));
        cancel.setBackground(MainJFrame.panelColor);
        cancel.setFont(MainJFrame.menuFont);
        
        cancel.addActionListener (ah);
        p.add(accept);
        p.add(apply);
        p.add(cancel);
        p.setBackground(MainJFrame.panelColor);
        
        return p;
    }
      /**
       * Shows a directory chooser starting at File.separator and returns the chosen folder, or
       * null on cancel or error; it is static and needs only a parent frame, which may be null.
       */
      public static File openFolder (Frame f) {
       JFileChooser chooser = new JFileChooser(File.separator);
       chooser.setBackground(MainJFrame.panelColor);
       chooser.setFont(MainJFrame.menuFont);
       File folderSelected = null;

       // Restricts the choice to directories, so getSelectedFile yields a folder and not a file.
       chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
       int returnVal = chooser.showOpenDialog(f);

       if(returnVal == JFileChooser.APPROVE_OPTION) {
            folderSelected = chooser.getSelectedFile();
       }
       return (folderSelected);
    }
    /**
     * Hides and disposes the dialog; what was not saved with Accept or Apply is discarded.
     */
    private void quit () {
        setVisible(false);
        dispose ();
    }
    /**
     * Both Accept and Apply call this, so it is the single path from the controls to
     * ProgramProperties.
     */
    private void saveChanges  () {
        saveProperties ();
    }
    /**
     * Lets the user pick the preferred folder; cancelling leaves the field's current path
     * unchanged.
     */
    private void setPrefferredFolder () {
        File f = openFolder (frame);
        if (f==null) return ;
        preferredFoldertf.setText (f.getAbsolutePath());
    }
    /**
     * Opens a ColorChooser owned by this dialog and, after show returns, copies the chosen color
     * into the given swatch; a null result keeps the old color, and the chooser is disposed either
     * way.
     */
    private void getColor (JTextField colorlbl) {
        ColorChooser cc = new ColorChooser (this,true);
        cc.show();
        Color newColor = cc.getSelectedColor ();
        if (newColor != null)
            colorlbl.setBackground(newColor);
        cc.dispose();
    }
    
    private void jbInit() throws Exception {
        // Closing the window goes through this_windowClosing and so through quit, like Cancel.
        addWindowListener(new PropertiesDialog_this_windowAdapter(this));

    }

    /**
     * Public because the window adapter added in jbInit calls it when the window closes.
     */
    public void this_windowClosing(WindowEvent e) {
        quit ();
    }
   /**
    * Dispatches on the event source by reference; sources not listed, such as the combo boxes,
    * fall through and do nothing.
    */
   class ActionButtonHandler implements ActionListener, ItemListener {
      public void actionPerformed(ActionEvent e) {
          Object o = e.getSource();
          // Saving comes before quit, because saveChanges reads this dialog's controls.
          if (o==accept) {
              saveChanges ();
              quit ();
          }
          else if (o==apply) {
              saveChanges ();
          }
          else if (o==cancel) {
              quit ();
          }
          else if (o==lastFolder) {
              chooseDir.setEnabled(false);
          }
          else if (o==preferredFolder) {
              chooseDir.setEnabled(true);
          }
          else if (o==chooseDir) {
              setPrefferredFolder ();
          }
          else if (o==backcolorb) {
              getColor (backcolorlbl);
          }
          else if (o==thumbColorb) {
              getColor (thumbColorlbl);
          }
          else if (o==selectedThumbcolorb) {
              getColor (selectedThumbcolorlbl);
          }
      }
      public void itemStateChanged (ItemEvent e) {
      }
 }
}
