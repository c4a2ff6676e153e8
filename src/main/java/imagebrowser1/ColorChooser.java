/*
 * Dialog wrapping a JColorChooser that records the user's pick and hands it back through
 * getSelectedColor. Every change to the chooser's selection model overwrites newColor. Accept
 * hides the dialog and keeps that value. Cancel or closing the window sets it to null before
 * hiding. Callers read getSelectedColor once the dialog is hidden, and a null result means the
 * dialog was cancelled or no selection change happened.
 */
package imagebrowser1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorChooser
    extends JDialog
    implements ChangeListener, ActionListener {

    protected JColorChooser tcc;
    private JButton
        accept = new JButton("Accept"), cancel = new JButton("Cancel");
    /**
     * Stays null until the selection changes, so accepting the starting color without touching the
     * chooser still returns null.
     */
    Color newColor = null;

  public ColorChooser(Dialog d, boolean modal) {
    super(d, modal);
            init();

  }

    public ColorChooser(Frame f, boolean modal) {
        super(f,modal);
        init();

    }
    private void init(){
            Container c = getContentPane();
            c.setLayout(new BorderLayout());
            c.setBackground(MainJFrame.panelColor);
            this.setBackground(MainJFrame.panelColor);

            tcc = new JColorChooser(getForeground());
            tcc.setBackground(MainJFrame.panelColor);
            tcc.getSelectionModel().addChangeListener(this);
            tcc.setBorder(BorderFactory.createTitledBorder("Choose Text Color"));
            c.add(tcc, BorderLayout.CENTER);
            JPanel panel = new JPanel();
            accept.addActionListener(this);
            accept.setBackground(MainJFrame.panelColor);
            cancel.setBackground(MainJFrame.panelColor);

            cancel.addActionListener(this);
            panel.add(accept);
            panel.add(cancel);
            c.add(panel, BorderLayout.AFTER_LAST_LINE);

            addWindowListener(new WindowHandler(this));
            setSize(500, 500);

    }
    private void hideDialog() {
        this.hide();
    }

    public void stateChanged(ChangeEvent e) {
        // Runs on every selection change, so newColor holds the latest pick rather than a
        // confirmed one until Accept is pressed.
        newColor = tcc.getColor();
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // Checks the source by identity because both buttons share this single listener.
        if (o == accept) {
            hideDialog();
        }
        else if (o == cancel) {
            newColor = null;
            hideDialog();
        }
    }

    public Color getSelectedColor() {
        return newColor;
    }

    static class WindowHandler
        extends WindowAdapter {

        private final ColorChooser owner;

        WindowHandler(ColorChooser chooser) {
            owner = chooser;
        }

        /**
         * Closing the window counts as cancel: the color is discarded so callers see null.
         */
        public void windowClosing(WindowEvent e) {
            owner.newColor = null;
            owner.hideDialog();
        }
    }
}
