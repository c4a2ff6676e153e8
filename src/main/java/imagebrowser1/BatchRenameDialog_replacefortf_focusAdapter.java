/*
 * Forwards only focus-lost events to BatchRenameDialog.replacefortf_focusLost; focus-gained falls
 * through to FocusAdapter's empty default.
 */
package imagebrowser1;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BatchRenameDialog_replacefortf_focusAdapter
    extends FocusAdapter {

  private BatchRenameDialog adaptee;

  BatchRenameDialog_replacefortf_focusAdapter(BatchRenameDialog adaptee) {
    this.adaptee = adaptee;
  }
public void focusLost(FocusEvent e) {
    adaptee.replacefortf_focusLost(e);
}
}
