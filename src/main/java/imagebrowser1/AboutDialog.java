/*
 * Shows a fixed information dialog with a title image at the top, an animated image beside
 * version, author and description text in the middle, and an Accept button at the bottom. Every
 * constructor hands its owner, title, modality or graphics configuration to JDialog and then runs
 * the shared init, which builds the whole layout once. Colours, the menu font and the folder the
 * images are read from come from static fields of MainJFrame, so those must be set before a dialog
 * is created. Accept and the window's close box both reach quit through the two adapter classes,
 * and quit hides and disposes the dialog.
 */
package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class AboutDialog extends JDialog {
    /**
     * The constructors differ only in the JDialog constructor they call. Field initializers run
     * after super returns and before init, so every panel, label and layout field already exists
     * when init wires them together.
     */
    public AboutDialog() throws HeadlessException {
        init();
    }

    public AboutDialog(Dialog owner) throws HeadlessException {
        super(owner);
        init();
    }

    public AboutDialog(Dialog owner, boolean modal) throws HeadlessException {
        super(owner, modal);
        init();
    }

    public AboutDialog(Frame owner) throws HeadlessException {
        super(owner);
        init();
    }

    public AboutDialog(Frame owner, boolean modal) throws HeadlessException {
        super(owner, modal);
        init();
    }

    public AboutDialog(Dialog owner, String title) throws HeadlessException {
        super(owner, title);
        init();
    }

    public AboutDialog(Dialog owner, String title, boolean modal)
                throws HeadlessException {
        super(owner, title, modal);
        init();
    }

    public AboutDialog(Frame owner, String title) throws HeadlessException {
        super(owner, title);
        init();
    }

    public AboutDialog(Frame owner, String title, boolean modal)
                throws HeadlessException {
        super(owner, title, modal);
        init();
    }

    public AboutDialog(Dialog owner, String title, boolean modal,
                       GraphicsConfiguration gc) throws HeadlessException {
        super(owner, title, modal, gc);
        init();
    }

    public AboutDialog(Frame owner, String title, boolean modal,
                       GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        init();
    }

    /**
     * Any exception thrown while building the layout is printed and swallowed, so the dialog is
     * still created but may be only partly built.
     */
    private void init() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        Color color = Color.gray;
        Color panelColor = MainJFrame.panelColor;
        Font font = MainJFrame.menuFont;
        // Each image path is MainJFrame.path joined directly to the file name, with nothing in
        // between, so path must end with its own separator for the images to be found.
        Icon titleicon =
            new ImageIcon(MainJFrame.path + "logo.png");
        Icon logoicon = new ImageIcon(MainJFrame.path + "eye.jpg");
        Icon anim = new ImageIcon(MainJFrame.path + "silvercandle.gif");
        // One gray line border object is shared by every panel below.
        Border border = BorderFactory.createLineBorder(color);

        // borderLayout2 leaves 5-pixel gaps between the content pane's north, centre and south
        // regions.
        getContentPane().setLayout(borderLayout2);
        Accept.setText("Accept");
        // The icon sits above the text, and the text is centred under it with a 1-pixel gap.
        Accept.setIcon(logoicon);
        Accept.setVerticalTextPosition(SwingConstants.BOTTOM);
        Accept.setHorizontalTextPosition(SwingConstants.CENTER);
        Accept.setIconTextGap(1);
        // The adapter routes each click to Accept_actionPerformed, which closes the dialog.
        Accept.addActionListener(new
            AboutDialog_Accept_actionAdapter(this));
        bodyPanel.setLayout(borderLayout5);
        bodyPanel.setBackground(panelColor);
        bodyPanel.setBorder(border);
        bodyPanel.setOpaque(true);
        titlePanel.setLayout(borderLayout3);
        titlePanel.setBackground(panelColor);
        titlePanel.setBorder(border);
        titlePanel.setOpaque(true);
        logoPanel.setLayout(borderLayout1);
        logoPanel.setBackground(panelColor);
        logoPanel.setBorder(border);
        logoPanel.setOpaque(true);
        imgLabel.setBackground(Color.white);
        imgLabel.setIcon(anim);
        titleLabel.setIcon(titleicon);
        descriptionPanel.setLayout(borderLayout4);
        descriptionPanel.setBackground(panelColor);
        descriptionPanel.setBorder(border);
        descriptionPanel.setOpaque(true);
        versionLabel.setText("JGraPhicEye version 1.0");
        authorLabel.setText("Created by John Sample.");
        descriptionta.setText("JGraPhicEye is an image browser");
        // The window adapter routes the close box to this_windowClosing, so closing from the title
        // bar also disposes the dialog instead of only hiding it.
        addWindowListener(new
            AboutDialog_this_windowAdapter(this));
        Accept.setBackground(panelColor);
        Accept.setFont(font);
        buttonsPanel.add(Accept);
        buttonsPanel.setBorder(border);
        buttonsPanel.setBackground(panelColor);
        buttonsPanel.setOpaque(true);
        // The buttons go south, the body in the centre and the title north. The body itself holds
        // the logo panel to the west and the description panel in its centre.
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        getContentPane().add(bodyPanel, BorderLayout.CENTER);
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        titlePanel.add(titleLabel, BorderLayout.CENTER);
        logoPanel.add(imgLabel, BorderLayout.CENTER);

        //if change description, check font and breaklines
        descriptionta.setEditable(false);
        // The description is read-only and cannot take focus, so it behaves as static text and
        // cannot pull the keyboard away from Accept.
        descriptionta.setFocusable(false);
        // The description panel is sized to twice the logo's width and the logo's height; a 100x80
        // logo gives a 200x80 panel.
        if(logoicon!=null)
            descriptionPanel.setSize(logoicon.getIconWidth() * 2, logoicon.getIconHeight());

        descriptionPanel.add(descriptionta,BorderLayout.SOUTH);
        descriptionPanel.add(versionLabel, BorderLayout.NORTH);
        descriptionPanel.add(authorLabel, BorderLayout.CENTER);

        bodyPanel.add(logoPanel, BorderLayout.WEST);
        bodyPanel.add(descriptionPanel, BorderLayout.CENTER);
        setBackground(panelColor);

        // The dialog's size follows the title image: a 400x60 image gives a dialog 410 wide and
        // 240 high.
        if (titleicon != null)
            setSize(titleicon.getIconWidth() + 10, titleicon.getIconHeight() * 4);
        // Accept asks for the focus so that the keyboard acts on it first.
        Accept.requestFocus();
    }

    JPanel titlePanel = new JPanel();
    JPanel bodyPanel = new JPanel();
    JPanel buttonsPanel = new JPanel();
    JButton Accept = new JButton();
    JPanel logoPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel imgLabel = new JLabel();
    JLabel titleLabel = new JLabel();
    JPanel descriptionPanel = new JPanel();
    JLabel versionLabel = new JLabel();
    JLabel authorLabel = new JLabel();
    /**
     * 6 rows by 30 columns sets the text area's preferred size.
     */
    JTextArea descriptionta = new JTextArea(6,30);
    BorderLayout borderLayout2 = new BorderLayout(5, 5);
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    public void this_windowClosing(WindowEvent e) {
        quit();
    }

    public void Accept_actionPerformed(ActionEvent e) {
        quit();
    }

    /**
     * Accept and the close box both end here. hide and then dispose remove the window and release
     * its native resources.
     */
    public void quit() {
        hide();
        dispose();
    }
}
