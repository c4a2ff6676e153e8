package imagebrowser1;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.ImageIcon;

public class ThumbnailCreator
{
  /**
   * Writes to disk an image with the max dimension given, keeping the aspect ratio
   * @param orig name/path of original file
   * @param thumb name/path of thumb file to create
   * @param maxDim maximum dimmension that that the thumb can have (any side)
   * @return true if the thumb was written, false otherwise
   */
  public static boolean createThumbnail(String orig,String thumb, int maxDim){
      // Bad arguments are rejected before any file is touched.
      if (orig==null||thumb==null||maxDim<=0){
          return false;
      }
      try{
          // load in a Swing image
          ImageIcon source=new ImageIcon(orig);
			
          if (source==null){
              return false;
          }
          //load ok, get it
          Image inImage = source.getImage();

          //create scale: a factor with which the image will be scaled
          double scale = (double) maxDim / inImage.getHeight(null);
          // Same longer-side rule. For example, 1600x1200 with maxDim 200 gives a scale of 0.125
          // and 200x150.
          if(inImage.getWidth(null) > inImage.getHeight(null)){
            scale = (double) maxDim / inImage.getWidth(null);
          }
          //Scale it proportionally; a very thin image keeps at least one pixel a side
          int scaledW = Math.max(1, (int) (scale * inImage.getWidth(null)));
          int scaledH = Math.max(1, (int) (scale * inImage.getHeight(null)));
          //the output image
          BufferedImage outImage = new BufferedImage(scaledW, scaledH, BufferedImage.TYPE_INT_RGB);

          AffineTransform tx = new AffineTransform();
          Graphics2D g2d = outImage.createGraphics();
          //If the image is smaller than the desired image size,
          // don't bother scaling, just center
          if(scale < 1.0d){
            // When scale is 1 or more, the canvas is still enlarged but the image is drawn at
            // natural size and centered. For example, 100x50 with maxDim 200 gives a 200x100
            // canvas with the image at (50,25) on the black TYPE_INT_RGB background.
            tx.scale(scale, scale);
            g2d.drawImage(inImage, tx, null);
          }
          else{
            int x = 0, y = 0, w = inImage.getWidth(null),
              h = inImage.getHeight(null);
            x = outImage.getWidth() / 2 - w / 2;
            y = outImage.getHeight() / 2 - h / 2;
            g2d.drawImage(inImage, x, y, w, h, null);
          }
          g2d.dispose();

          //write the thumb file as JPEG
          OutputStream os = new FileOutputStream(thumb);
          JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(os);

            JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(outImage);
            encoder.setJPEGEncodeParam(param);
            encoder.encode(outImage);
          os.close();
      }catch(IOException e){
          e.printStackTrace();
          return false;
      }
      return true;
  }

}
