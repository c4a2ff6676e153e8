/*
 * Passes each state change of the lower-case checkbox to lowercasech_itemStateChanged, which
 * copies the box's selection into the dialog's lowercase flag.
 */
package imagebrowser1;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BatchRenameDialog_lowercasech_itemAdapter implements ItemListener {
    private BatchRenameDialog adaptee;
    BatchRenameDialog_lowercasech_itemAdapter(BatchRenameDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.lowercasech_itemStateChanged(e);
    }
}
