/*
 * Forwards Cancel clicks to cancel_actionPerformed, which closes the batch rename dialog without
 * renaming any file.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchRenameDialog_cancel_actionAdapter implements ActionListener {
    private BatchRenameDialog adaptee;
    BatchRenameDialog_cancel_actionAdapter(BatchRenameDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancel_actionPerformed(e);
    }
}
