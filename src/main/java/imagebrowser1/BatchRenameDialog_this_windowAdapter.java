/*
 * Forwards only window-closing events to BatchRenameDialog.this_windowClosing; other window events
 * hit WindowAdapter's empty defaults.
 */
package imagebrowser1;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BatchRenameDialog_this_windowAdapter
    extends WindowAdapter {

    private BatchRenameDialog adaptee;

  BatchRenameDialog_this_windowAdapter(BatchRenameDialog adaptee) {
    this.adaptee = adaptee;
  }
public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
}
}
