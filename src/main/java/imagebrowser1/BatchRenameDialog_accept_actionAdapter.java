/*
 * Forwards each click of the batch rename dialog's Accept button to accept_actionPerformed, which
 * renames the files when needed and then closes.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchRenameDialog_accept_actionAdapter implements ActionListener {
    private BatchRenameDialog adaptee;
    BatchRenameDialog_accept_actionAdapter(BatchRenameDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.accept_actionPerformed(e);
    }
}
