/*
 * Forwards each click of the about dialog's Accept button to Accept_actionPerformed, which closes
 * the dialog.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDialog_Accept_actionAdapter implements ActionListener {
    private AboutDialog adaptee;
    AboutDialog_Accept_actionAdapter(AboutDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.Accept_actionPerformed(e);
    }
}
