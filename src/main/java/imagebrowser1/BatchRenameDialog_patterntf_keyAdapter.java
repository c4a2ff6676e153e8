/*
 * Forwards key-typed and key-released events to BatchRenameDialog's patterntf_keyTyped and
 * patterntf_keyReleased; all handling logic lives in the dialog.
 */
package imagebrowser1;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BatchRenameDialog_patterntf_keyAdapter
    extends KeyAdapter {

  private BatchRenameDialog adaptee;

  BatchRenameDialog_patterntf_keyAdapter(BatchRenameDialog adaptee) {
    this.adaptee = adaptee;
  }
public void keyTyped(KeyEvent e) {
    adaptee.patterntf_keyTyped(e);
}
public void keyReleased(KeyEvent e) {
    adaptee.patterntf_keyReleased(e);
}
}
