package imagebrowser1;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * This class keeps a thumbnails database as files in a subfolder
 * of the application folder called .thumbs
 * In this folder, it saves the thumbnails of the images that you open, using
 * the hash value of the image name (without the extension) as name and
 * jpg as extension.
 * In order to retreive the thumbnail for a file name, you
 * caculate the hash value of the file name without the extension and look in
 * the folder .thumbs for a file named with the hashvalue.
 * It is very important to take into account, that when a thumbnail is created,
 * it's named acording the IMAGE it belongs. For example file1.bmp
 * Having a file named file1.BMP will take into account also the image
 * file1.bmp, so the thumbnails for them will be the same.
 */
public class ThumbnailDataBase {
  private static int sizeThumb = 200;
  /**
   * This relative path resolves against the working directory each time getAbsoluteFile is called.
   */
  private static File folderThumbs = new File("." + File.separator + ".thumbs" + File.separator);
  public static String info=null;
  /**
   * The types getDefaultThumb draws text for; any other type gives an image without text.
   */
  public static final int TOO_LARGE_THUMB=0;
  public static final int FILE_CORRUPT=1;
  /**
   *
   * @return the folder where the thumbnails are kept
   */
  public static File getThumbnailsFolder(){
    return folderThumbs;
  }

  /**
   * This method returns a generic ugly image to draw in case of (file too large, image corrupt...)
   * @param type int: one of TOO_LARGE_THUMB (0) or FILE_CORRUPT (1)
   * @return
   */
  public static BufferedImage getDefaultThumb(int type){
      BufferedImage bi=new BufferedImage(100, 100,	BufferedImage.TYPE_INT_RGB);
      Graphics2D g2=bi.createGraphics();
      g2.setBackground(Color.yellow);
      g2.clearRect(0, 0, 100, 100);
      g2.setColor(Color.black);
      switch(type){
          case TOO_LARGE_THUMB:
            // The text baseline is at y=25, inset 5 pixels from the left.
            g2.drawString("Too large!",5,25);
            break;
          case FILE_CORRUPT:
            g2.drawString("File corrupt",5,25);
            break;
          default:
            break;
      }
      return bi;
  }

  //----------------------- creating folders
        /**
        * This method builds the path of the thumbnail folder inside
        * the path given as parameter; the folder itself is not created
        * @param pathToFolder The path for the thumbnail folder
        */
	public static void createDirThumbs(String pathToFolder){
		//get a name with the system convention
		File f = new File(pathToFolder + File.separator + folderThumbs.getName());
	}

	   /**
     * Creates the thumbnail of the imagen specified and saves it in the thumbnails folder
     * @param imageName
     * @param folder
     * @param sizeThumb
     */
    public static void createThumbnail(String imageName, String folder, int sizeThumb) {
      // Returns silently on bad input. The .thumbs folder is not created or checked here.
      if(imageName==null||sizeThumb<=0)
			return;
      String nameThumb=getThumbnailName(imageName);
      // Holds only the most recent request; each call overwrites it.
      info="createThumbnail: creating for: "+imageName;
      // The result of ThumbnailCreator is discarded, so callers learn of success only by looking
      // up the thumbnail file afterwards.
      if (nameThumb==null)
          return;
      //composing absolute path and name
      //call the thumbnail creator
      ThumbnailCreator.createThumbnail(imageName,
                        folderThumbs.getAbsoluteFile() + File.separator + nameThumb, sizeThumb);
    }
    /**
     * This method divides the string by the last dot, returning the
     * extension without the dot.
     * @param file Path or name to get its extension
     * @return String containing the extension, null if there is no dot
     */
    public static String getExtension(String file){
        if(file==null)
            return null;
        // Uses the last dot in the whole string, so "dir.v2/file" gives "v2/file" and "photo."
        // gives an empty extension.
        int i=file.lastIndexOf('.');
        if (i<0)
            return null;
        String ext=file.substring(i+1);
        return ext;
    }

    /**
     * This method divides the string by the last dot, returning the the file
     * name without the extension.
     * If no "." on it is found, the whole filename is returned
     * @param file Path or name to get its file name
     * @return String containing the file name without the extension and the dot
     */
    public static String getNameFile(String file){
        if(file==null)
            return null;
        // For example, "archive.tar.gz" gives "archive.tar" and "dir.v2/file" gives "dir".
        int i=file.lastIndexOf('.');
        if (i<0)
            return file;
        String fileName=file.substring(0,i);
        return fileName;
    }

    /**
     * Returns the standard name for the thumbnail, given the image file name
     * @param imageName filename of the original (big) image
     * @return name of the thumbnail associated to the original image
     */
    private static String getThumbnailName(String imageName){
      // imageName must not be null. The hash covers everything before the last dot, including
      // directories, so the same name in another folder gets another thumbnail, while
      // "a/photo.jpg" and "a/photo.png" share one. hashCode may be negative, giving names like
      // "-123.jpg".
      String nameThumb=getNameFile(imageName);
      nameThumb = String.valueOf(nameThumb.hashCode());
      return (nameThumb + '.' + "jpg");
    }

    /**
     * This method returns the file for (possible) thumbnail for given imageName.
     * If a thumb file exists, it is returned, if not,
     * null is returned.
     * @param imageName
     * @return
     */
    public static File getThumbnailFile(String imageName){
        // Lookups must pass the path in the same form used when the thumbnail was created, or the
        // hash differs.
        String nameThumb=getThumbnailName(imageName);
        if (nameThumb==null)
            return null;
        File f=new File(folderThumbs.getAbsoluteFile()+File.separator+nameThumb);
        if (f.exists()==true)
            return f;
        return null;
    }

    /**
     * This method returns a File pointing to the thumbnail for the given imageName.
     * If this thumbnail does not exists, the File is returned anyway.
     * Therefore, this method builds the filename of the thumbnail using the imageName
     * and the thumbnails naming conventions.
     * If the thumbnail exists or not is not takeninto account.
	 * @param imageName
         * @param t this is a dummy parameter just to have a differentsignature of the method
	 * @return
	 */
	public static File getThumbnailFile(String imageName,boolean t){
		String nameThumb=getThumbnailName(imageName);
		if (nameThumb==null)
			return null;
		File f=new File(folderThumbs.getAbsoluteFile()+File.separator+nameThumb);
		return f;
	}


    // ---- retreiving thumbs

    /**
     * Returns the requested thumbnail if it exists
     * @param imageName
     * @param im only reassigned locally; the caller does not receive the reader, which is
   * disposed before returning
     * @return the thumbnail image, null if not found or not readable
     */
	public static
	BufferedImage getThumbnailBufferedImage(String imageName, ImageReader im)
	{
		BufferedImage bi=null;
        im=null;
        File source=getThumbnailFile(imageName);
		if (source==null)
		{
			System.out.print("...");
			return null;
		}
		//get an image reader for this format
		Iterator readers=ImageIO.getImageReadersByFormatName("jpg");
		if (readers==null){
                System.out.println("getThumbnailBufferedImage ext "+
						getExtension(imageName)+"not found");
			return null;
		}
		ImageReader reader=(ImageReader) readers.next();
		if (reader==null){
                System.out.println("getThumbnailBufferedImage readers.next es null");
                return null;
		}
		//make an input stream from the thumbnail file
		ImageInputStream iis=null;
		try{
				iis = ImageIO.createImageInputStream(source);
		}
		catch (IOException ex) {
                   // This local info shadows the static field, so read errors do not change
                   // ThumbnailDataBase.info.
                   String info=imageName+"\nCause: "+ex.getCause()+"\nMessage:"+ex.getMessage();
                   System.out.println(info);
					return null;
		}
		//get and set the input stream to the image reader
		reader.setInput(iis, true);
		//create a default param for the read operation
		ImageReadParam param=reader.getDefaultReadParam();
		//try to read the total image into memory
		try{
				// The reader was set seek-forward-only, so only image index 0 is read.
				bi = reader.read(0, param);
		}
		catch (IOException ex){
                   String info=imageName+"\nCause: "+ex.getCause()+"\nMessage:"+ex.getMessage();
                   System.out.println(info);
					return null;
      	}
		finally{
				// The thumbnail file is released whether or not the read worked.
				reader.dispose();
				try{ iis.close(); } catch (IOException ex) { }
		}
		//everything ran ok, return the image
		im=reader;
		return bi;
	}

  public static boolean renameThumbnail(File origImg,File newImg){
    // The boolean overload builds both names even when no thumbnail exists. Absolute paths are
    // hashed, so this finds only thumbnails that were created from absolute paths.
    File origThumbname=getThumbnailFile(origImg.getAbsolutePath(),true);
    if (origThumbname==null)
      return false;
    File newThumbname=getThumbnailFile(newImg.getAbsolutePath(),true);
    if(newThumbname==null)
      return false;

    //get the full- path name
    origThumbname=new File(getThumbnailsFolder().getAbsolutePath()+File.separator+
                            origThumbname.getName());
    newThumbname=new File(getThumbnailsFolder().getAbsolutePath()+File.separator+
                           newThumbname.getName());
    System.out.println("orig: "+origThumbname.getAbsolutePath()+
                       " new: "+newThumbname.getAbsolutePath());
    if(!origThumbname.exists()){
      System.out.println("orig file not exists!");
      return false;
    }
    // Any thumbnail already under the new name, for example one for an image with the same base
    // name, is removed first.
    if(newThumbname.exists()){
        if (!newThumbname.delete()){
          System.out.println("new file exists error deleting it");
          return false;
        }
    }
      //create new image
      try{
        // An empty placeholder tries the name, and is removed again before renameTo, which need
        // not replace an existing file.
        if(!newThumbname.createNewFile()){
          System.out.println("cannot create new file!!");
          return false;
        }
      }
      catch(IOException ex){
        System.out.println("exception creating new file! "+ex.getMessage());
        return false;
      }
      newThumbname.delete();
      if(!origThumbname.renameTo(newThumbname)){
        System.out.println("cannot rename thumb!!");
        return false;
      }
      return true;
  }
  
  public static boolean deleteThumbnail(File orig){
    // A missing thumbnail counts as success; false comes only from a failed delete.
    File thumb=getThumbnailFile(orig.getAbsolutePath());
    if(thumb==null)
      return true;
    
    //comes from full path
    thumb=new File(getThumbnailsFolder()+File.separator+thumb.getName());
    System.out.println("deleteThumbnail: thumb to delete: "
              +thumb.getAbsolutePath());
    if(!thumb.exists()){
      return true;
    }
    if(thumb.delete())
      return true;
    return false;
  }
}
