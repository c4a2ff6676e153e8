package imagebrowser1;

import java.awt.image.BufferedImage;
import java.io.File;

public class Preview
    extends Thumbnail2 {

  /**
   * Zero until Presentation.go passes its own delay to setDelay.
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

}
