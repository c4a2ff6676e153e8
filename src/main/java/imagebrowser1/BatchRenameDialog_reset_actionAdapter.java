/*
 * Passes each action event unchanged to BatchRenameDialog.reset_actionPerformed, holding no state
 * other than the dialog it forwards to.
 */
package imagebrowser1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BatchRenameDialog_reset_actionAdapter
    implements ActionListener {

  private BatchRenameDialog adaptee;

  BatchRenameDialog_reset_actionAdapter(BatchRenameDialog adaptee) {
    this.adaptee = adaptee;
  }
public void actionPerformed(ActionEvent e) {
    adaptee.reset_actionPerformed(e);
}
}
