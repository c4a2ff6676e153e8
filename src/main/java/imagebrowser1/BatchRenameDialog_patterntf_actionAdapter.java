/*
 * Forwards Enter in the pattern field to patterntf_actionPerformed, which rewrites the proposed
 * names unless the pattern is empty.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchRenameDialog_patterntf_actionAdapter implements ActionListener {
    private BatchRenameDialog adaptee;
    BatchRenameDialog_patterntf_actionAdapter(BatchRenameDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.patterntf_actionPerformed(e);
    }
}
