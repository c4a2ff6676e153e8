/*
 * Connects the batch rename dialog's Help button to its handler, which shows the usage text in a
 * modal message box over the dialog.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Help clicks to help_actionPerformed.
 */
class BatchRenameDialog_help_actionAdapter implements ActionListener {
    private BatchRenameDialog adaptee;
    BatchRenameDialog_help_actionAdapter(BatchRenameDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.help_actionPerformed(e);
    }
}
