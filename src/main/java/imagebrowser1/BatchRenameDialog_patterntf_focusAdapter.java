/*
 * Forwards focus gained on the pattern field to patterntf_focusGained, which reloads the start
 * number before a pattern is typed; other focus events are ignored.
 */
package imagebrowser1;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BatchRenameDialog_patterntf_focusAdapter extends FocusAdapter {
    private BatchRenameDialog adaptee;
    BatchRenameDialog_patterntf_focusAdapter(BatchRenameDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.patterntf_focusGained(e);
    }
}
