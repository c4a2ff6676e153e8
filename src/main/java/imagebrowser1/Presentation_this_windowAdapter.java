/*
 * Relays window-closing events to Presentation.this_windowClosing, which hides and disposes the
 * frame; other window events reach WindowAdapter's empty handlers.
 */
package imagebrowser1;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//forwards window closing to the Presentation
class Presentation_this_windowAdapter
    extends WindowAdapter {
  private Presentation adaptee;

  Presentation_this_windowAdapter(Presentation adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }

}
