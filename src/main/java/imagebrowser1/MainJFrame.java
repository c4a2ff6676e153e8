/*
 * Builds the main image-browser window, with the folder tree above a preview on the left and the
 * file panel on the right. The constructor restores the start folder, the panel and window sizes,
 * and the file panel's background from ProgramProperties, then adds the menu and toolbar. Menu
 * items reach matchMenu through getTag by integer tag, and toolbar buttons reach
 * ToolBarActionHandler by action-command string. Both paths mostly call the shared FilesPanel.
 * Closing the window runs exit, which stores the remembered settings and ends the JVM.
 */
package imagebrowser1;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MainJFrame extends JFrame {

    private JMenuBar menubar;
    private JPanel outerPanel = new JPanel();
    private JPanel stateBarPanel = new JPanel();
    private JLabel stateBarlbl;
    private JSplitPane spFoldersPreview;
    private JSplitPane spFolderFiles;
    /**
     * Shown above the folder/preview split, in the NORTH slot of outerPanel.
     */
    private JLabel loading = new JLabel("You suck");
    private Preview preview = new Preview();
    /**
     * Stays null until setup runs, so nothing may use these panels before the constructor has
     * called setup.
     */
    private FoldersPanel folders = null;
    private FilesPanel files = null;
    private ShowImage show = null;
    JToolBar toolBar;

    public static Font menuFont = new Font("Arial", Font.PLAIN, 12);
    public static Color panelColor = new Color(246,236,194);
    public static Color menuColor = panelColor ;
    public static Color selectedMenuColor = panelColor;
    public static Color filePanelColor = Color.black;
    /**
     * Relative to the working directory; every toolbar icon and dialog icon is loaded from this
     * folder.
     */
    public static String path = "." + File.separator + "icons" + File.separator;
    public static String confpath = "." + File.separator;

    /**
     * Order matters: setup creates files, and only after that can files receive the preview and
     * the ShowImage viewer; the splash screen is closed only once the window is visible.
     */
    public MainJFrame() {
	super("Image Browser 1.0");
	setup();
	setupMenu();
	setupToolBar();
	files.setPreview(preview);
	show = new ShowImage(this);
	files.setShowImage(show);
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	this.setVisible(true);
	SplashScreen.endSplashScreen();
    }

    /**
     * Picks the folder to open first, builds the panel layout, and sizes the split panes and the
     * window from the saved properties or from the screen size.
     */
    void setup(){
	File toStartFile;
	String folder;

	/*Primero, hay  que ver como empieza el programa: con la carpeta/file seleccionado la ultima vez
	 o con el file preferido? */
	if(ProgramProperties.rememberLastFile()){
	    System.out.println("remember last file true");
	    toStartFile = ProgramProperties.getLastFileVisited();
	}else{
	    System.out.println("remember last file false search preferred file");
	    toStartFile = ProgramProperties.getPrefferredFile();
	}
	// Neither the last nor the preferred file was found, so the first filesystem root returned by
	// the platform is used.
	if(toStartFile == null){
	    // No se encontro ni la carpeta de la ultima vez ni la preferida
	    System.out.println("ni last ni preferred file found. Go for root");
	    File[] roots = File.listRoots();
	    toStartFile = roots[0];
	}
	folder =toStartFile.getAbsolutePath();
	System.out.println("To start file: "+folder);
	// Screen size used for every default size below.
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

	/* Se configuran y agregan los labels del state bar*/
	stateBarlbl = new JLabel();
	stateBarlbl.setBackground(panelColor);
	stateBarlbl.setFont(menuFont);
	stateBarPanel.setBackground(panelColor);
	stateBarPanel.setFont(menuFont);
	stateBarPanel.setBorder(BorderFactory.createLoweredBevelBorder());
	stateBarPanel.add(stateBarlbl);
	stateBarPanel.setOpaque(true);

	/*Se crean los paneles principales del programa: folders, files, preview*/
	files = new FilesPanel(folder);
	files.setInfo(stateBarlbl);
	folders = new FoldersPanel(folder, files);

	spFoldersPreview = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					  folders, preview);

	spFoldersPreview.setOneTouchExpandable(true);
	// A negative location makes the divider honor the preferred size of the top component.
	spFoldersPreview.setDividerLocation(-1);

	outerPanel.setLayout(new BorderLayout());
	outerPanel.setOpaque(true);
	outerPanel.add(BorderLayout.CENTER, spFoldersPreview);
	outerPanel.add(BorderLayout.NORTH, loading);

	// Divide la ventana en dos: izquierda la lista de folders y arriba el preview del file
	// seleccionado, derecha el lista de files
	spFolderFiles = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				      outerPanel, files);

	spFolderFiles.setOneTouchExpandable(true);
	spFolderFiles.setDividerLocation(-1);

	Container c = this.getContentPane();
	c.setLayout(new BorderLayout());
	c.add(BorderLayout.CENTER, spFolderFiles);
	c.add(BorderLayout.SOUTH, stateBarPanel);

	/*Se configura el tamaño de la ventana principal y sus paneles*/
	if(ProgramProperties.rememberPanelsSize()){
	    System.out.println("remember panel size true");
	    Dimension daux = ProgramProperties.getPreferredFilesSize();// Get preferred size of files panel saved
	    if(daux != null) spFolderFiles.setPreferredSize(daux);
	    else  spFolderFiles.setPreferredSize(new Dimension(d.width/3*2,d.height-30));

	    daux = ProgramProperties.getPreferredFolderSize();// Get preferred size of folders panel saved
	    if(daux != null) spFoldersPreview.setPreferredSize(daux);
	    else  spFoldersPreview.setPreferredSize(new Dimension(d.width/3,d.height-30));

	    daux = ProgramProperties.getPreferredPreviewSize();
	    if(daux != null) preview.setSize(daux);
	    else preview.setSize(300,300);
	}else{
	    System.out.println("remember panels size false");
	    spFoldersPreview.setPreferredSize(new Dimension(d.width/3,d.height-30));
	    spFolderFiles.setPreferredSize(new Dimension(d.width/3*2,d.height-30));
	    preview.setSize(300,300);
	}
	folders.setMinimumSize(new Dimension(200,200));
	preview.setMinimumSize(new Dimension(100,100));

	setBackground(panelColor);
	preview.setBackground(panelColor);
	spFoldersPreview.setBackground(panelColor);
	outerPanel.setBackground(panelColor);
	files.getHorizontalScrollBar().setBackground(panelColor);
	files.getVerticalScrollBar().setBackground(panelColor);
	folders.getHorizontalScrollBar().setBackground(panelColor);
	folders.getVerticalScrollBar().setBackground(panelColor);
	/*Se configura el color Background del panel de files guardado*/
	Color color = ProgramProperties.getBackgroundColor();
	// Falls back to black when no color is stored.
	if(color == null) color = filePanelColor;
	System.out.println("color background files panel: "+color);
	files.setBackground(color);

	spFolderFiles.setBackground(panelColor);

	// pack runs before setSize, so the saved or screen-based size below replaces the packed size
	// (for example 1920x1030 on a 1080-pixel-high screen).
	pack();
	/*Configuro tamaño de ventana guardado, o el tamaño de la pantalla*/
	if(ProgramProperties.rememberWindowSize()){
	    System.out.println("remember window size true");
	    Dimension daux = ProgramProperties.getPreferredWindowSize();// Get preferred size of window saved
	    if(daux != null) setSize(daux);
	    else setSize(d.width, d.height-50);
	}else this.setSize(d.width, d.height-50);
    }


    /**
     * iconFiles and buttonLabels are parallel arrays indexed together, and each label also becomes
     * the action command that ToolBarActionHandler compares. Renaming a label therefore needs the
     * same change there.
     */
    void setupToolBar() {
	ToolBarActionHandler ah = new ToolBarActionHandler();
	 toolBar = new JToolBar();

	// array of the images
	String[] iconFiles = { "openicon2.png","cut2.png","copy2.png","paste2.png","printer2.png","properties2.png",
			       "help2.gif",
	};

	// array of the labels of the tool buttons
	String[] buttonLabels = { "Open", "Cut", "Copy", "Paste","Print", "Image Properties","Help" };

	ImageIcon[] icons = new ImageIcon[iconFiles.length];
	JButton[] buttons = new JButton[buttonLabels.length];

	for (int i=0; i < buttonLabels.length; i++) {
	    // Adds separators before Cut (index 1) and before Image Properties (index 5).
	    if(i==1 || i==5) toolBar.addSeparator();
	    // determine the filename and create icon and button
	    String filename = path + iconFiles[i];
	    icons[i] = new ImageIcon(filename);
	    buttons[i] = new JButton(icons[i]);

	    // set button action command from list of labels
	    buttons[i].setActionCommand(buttonLabels[i]);

	    // register event handler and add button to the tool bar
	    buttons[i].addActionListener(ah);

	    buttons[i].setBackground(menuColor);
	    buttons[i].setToolTipText(buttonLabels[i]);
	    buttons[i].setBorderPainted(false);

	    toolBar.add(buttons[i]);
	}

	toolBar.setBackground(menuColor);
	// add the tool bar to the content pane
	getContentPane().add("North", toolBar);
    }

    private void setupMenu() {
	// One handler serves as both the action listener and the item listener for the whole menu bar.
	EventHandler eh = new EventHandler(this);
	menubar = MyJMenuBar.createMenuBar(eh,eh);
	this.setJMenuBar(menubar);
    }

    /* Changes de look and feel de la ventana principal del programa*/
    void setLF (LookAndFeel lf) {
	System.out.println("en look anbd feel");
	try {
	    UIManager.setLookAndFeel(lf);
	} catch (UnsupportedLookAndFeelException ex) {
	    System.err.println("Look and feel!"+ex);
	    return;
	}

	SwingUtilities.updateComponentTreeUI(this);
	pack();
    }

    /**
     * Variant that loads the look and feel by class name.
     */
    void setLF (String lf) {
	try {
	    UIManager.setLookAndFeel(lf);
	} catch (UnsupportedLookAndFeelException ex) {
	} catch (IllegalAccessException ex) {
	    return;
	} catch (InstantiationException ex) {
	    return;
	} catch (ClassNotFoundException ex) {
	    return;
	}

	SwingUtilities.updateComponentTreeUI(this);
	pack();
    }

    /**
     * Opens a directories-only chooser starting at the file panel's current folder. Only an
     * approved choice is loaded into the folder tree together with the file panel; cancelling
     * leaves the view unchanged.
     */
    public void openFolder(){
	final JFileChooser chooser = new JFileChooser(File.separator);
	File folderSelected = null;

	chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	chooser.setBackground(panelColor);
	chooser.setFont(menuFont);
	chooser.setCurrentDirectory(files.getFolder());

	int returnVal = chooser.showOpenDialog(this);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
	    folderSelected = chooser.getSelectedFile();
	    folders.loadFolder(folderSelected.getAbsolutePath(), files);
	}
    }

    /**
     * Hides and disposes the window, then copies the window size, the split sizes and the current
     * folder into ProgramProperties for each option the user chose to remember. Properties are
     * written only if at least one was stored, and the JVM then ends with status 0.
     */
    public void exit() {
	boolean changed = false;

	this.setVisible(false);
	this.dispose();

	/*Antes de salir, guardo el tamaño de la ventana si el usuario eligió*/
	System.runFinalization();
	System.out.println("Exitin' prgram..");
	if (ProgramProperties.rememberWindowSize()) {
	    ProgramProperties.setPreferredWindowSize(getSize());
	    changed = true;
	}
	if (ProgramProperties.rememberPanelsSize()) {
	    ProgramProperties.setPreferredFilesSize(spFolderFiles.getSize());
	    ProgramProperties.setPreferredFolderSize(spFoldersPreview.getSize());
	    ProgramProperties.setPreferredPreviewSize(preview.getSize());
	    changed = true;
	}
	if(ProgramProperties.rememberLastFile()) {
	    System.out.println("Exitin prgram... savin last file visited: "+files.getFolder().getAbsolutePath());
	    // The remembered "last file" is the folder currently shown in the file panel.
	    ProgramProperties.setLastFileVisited(files.getFolder());
	    changed = true;
	}
	if (changed) {
	    ProgramProperties.saveproperties();
	}
	System.exit(0);
    }

    // Instancia el general help viewer
    public void help() {
	HelpViewer help = new HelpViewer();
	help.run();
    }

    // Muestra el about dialog
    public void about() {
	AboutDialog ad = new AboutDialog(this,"About", true);
	ad.show();
    }

    /**************************************************************************/
    /*                         Toolbar action handler                         */
    /**************************************************************************/
    class ToolBarActionHandler implements ActionListener {

	/**
	 * Matches on the strings set from buttonLabels. Open and Help go to the frame; the other
	 * commands go to the file panel.
	 */
	public void actionPerformed(ActionEvent e) {
	    String cmd = e.getActionCommand();
	    if (cmd == null)
		return;

	    if ("Open".equals(cmd)) {
		MainJFrame.this.openFolder();
	    } else if("Copy".equals(cmd)){
		files.copy();
	    } else if("Cut".equals(cmd)){
		files.cut();
	    } else if("Paste".equals(cmd)){
		files.paste();
	    } else if("Print".equals(cmd)){
		files.print();
	    } else if("Image Properties".equals(cmd)){
		files.showImageProperties();
	    } else if("Help".equals(cmd)){
		MainJFrame.this.help();
	    }
	}
    }

    /* Muestra un messageDialog*/
    public static void showMessageDialog(String title, String text,Frame f){
	ImageIcon icon = new ImageIcon(path + "message_info.png");
	if(icon==null) System.out.println("icon null: " + path + "message_info.png");
	JOptionPane.showMessageDialog(f,text,title,
				      JOptionPane.INFORMATION_MESSAGE,icon);
    }

    /* Muestra Confirm Dialog*/
    public static int showConfirmDialog(String title, String text,Frame f){
	ImageIcon icon = new ImageIcon(path + "message_help.png");
	if(icon==null) System.out.println("icon null: " + path + "message_info.png");
	return JOptionPane.showConfirmDialog(f,text,title,JOptionPane.YES_NO_OPTION);
    }
    /*Configura el programa modificando el properties dialog*/
    public void configure() {
	PropertiesDialog prop = new PropertiesDialog(this, "Properties", true);

	prop.setFilesPanel(files);
	prop.setVisible(true);
    }


    /**************************************************************************/
    /*          Menu event handlers: "forward" the menu events to matchMenu   */
    /**************************************************************************/
    class EventHandler implements ActionListener, ItemListener{
	JFrame mw = null;

	public EventHandler(JFrame f) {
	    mw = f;
	}

	/**
	 * Sources without a tag (getTag returns -1) are ignored.
	 */
	public void actionPerformed(ActionEvent e){
	    Object o = e.getSource();
	    int tag = getTag(o);

	    if(tag < 0) return;

	    matchMenu(tag);

	}
   	public void itemStateChanged(ItemEvent e){
	    Object o = e.getSource();

	    int tag = getTag (o);
	    if (tag < 0) return;
	    matchMenu (tag);

	}
    }

    /**************************************************************************
     * Method: getTag
     * Desc: Returns the tag of a menu item, or -1 if the source is not one
     **************************************************************************/
    public int getTag (Object o) {
	int tag = -1;

	if(o instanceof MyJMenuItem){
	    MyJMenuItem item = (MyJMenuItem)o;
	    tag = item.tag;
	}else if (o instanceof MyJCheckBoxMenuItem){
	    MyJCheckBoxMenuItem check =  (MyJCheckBoxMenuItem) o;
	    tag = check.tag;
	}else if (o instanceof MyJRadioButtonMenuItem){
				      MyJRadioButtonMenuItem radio =  (MyJRadioButtonMenuItem) o;
				      tag = radio.tag;
	}
	return tag;
    }

    /**************************************************************************
     * Method: matchMenu
     * Desc: receives the tag information from the menu and decides what to do
     **************************************************************************/
    public void matchMenu (int i) {
	switch (i) {
	case 0:
	    openFolder();
	    break;
	case 1:
	    files.print();
	    break;
	case 2:
	    exit();
	    break;
	case 10:
	    files.copy();
	    break;
	case 11:
	    files.paste();
	    break;
	case 12:
	    files.cut();
	    break;
	case 13:
	    files.rename();
	    break;
	case 14:
	    files.delete();
	    break;
	case 15:
	    files.setWallpaper();
	    break;
	case 16:
	    files.showImageProperties();
	    break;
	case 17:
	    configure();
	    break;
	case 18:
	    files.scrollImages();
	    break;
	case 20:
	    files.selectAll();
	    break;
	case 21:
	    this.setLF(new WindowsLookAndFeel());
	    break;
	case 22:
	    this.setLF ("javax.swing.plaf.metal.MetalLookAndFeel");
	    break;
	case 23:
	    this.setLF (new MotifLookAndFeel());
	    break;
	case 24:
	    // The cross-platform look and feel is Metal, the same as tag 22.
	    this.setLF (UIManager.getCrossPlatformLookAndFeelClassName ());
	    break;
	case 30:
	    this.help();
	    break;
	case 31:
	    about();
	    break;
	default:

	}
    }


    /**
     * The adapter forwards windowClosing to this_windowClosing.
     */
    private void jbInit() throws Exception {
	this.addWindowListener(new MainJFrame_this_windowAdapter(this));
    }

    /**
     * Runs exit, so closing the window saves settings and terminates the program.
     */
    public void this_windowClosing(WindowEvent e) {
	this.exit();
    }

    public void this_windowClosed(WindowEvent e) {
	this.exit();
    }
}
