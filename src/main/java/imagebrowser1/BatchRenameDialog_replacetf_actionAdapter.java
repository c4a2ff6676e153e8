/*
 * Passes each action event unchanged to BatchRenameDialog.replacetf_actionPerformed, holding no
 * state other than the dialog it forwards to.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchRenameDialog_replacetf_actionAdapter
    implements ActionListener {

    private BatchRenameDialog adaptee;

  BatchRenameDialog_replacetf_actionAdapter(BatchRenameDialog adaptee) {
    this.adaptee = adaptee;
  }
public void actionPerformed(ActionEvent e) {
    adaptee.replacetf_actionPerformed(e);
}
}
