package imagebrowser1;

import java.awt.image.BufferedImage;
import java.io.File;

public class Preview
    extends Thumbnail2 {

  /**
   * Zero until Presentation.go passes its own delay to setDelay; setIcon keeps each image on
   * screen that long.
   */
  long delay = 0;

  public Preview(BufferedImage i, File name, int t) {
    super(i, name, t);
  }

  public Preview() {
    super();
  }

  public void setDelay(long d) {
    delay = d;
  }

  public void setIcon(BufferedImage i, File name) {
    super.setIcon(i, name);
    try {
      Thread.sleep(delay);
    }
    catch (InterruptedException ex) {
    }
  }

}
