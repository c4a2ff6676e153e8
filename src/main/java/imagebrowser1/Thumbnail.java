package imagebrowser1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Button that shows a thumbnail image with the file name underneath. tag is -1 until a caller sets
 * it.
 */
public class Thumbnail extends JButton{
    Dimension size;
    int kb;
    File file;
    BufferedImage myicon;
    Label desclbl;
    public int tag = -1;
    public final int maxCharsInTitle=20;

    public Thumbnail(BufferedImage i,File name) {
        super();
        Icon icon=new ImageIcon(i);
        setIcon(icon);
        file=name;
        myicon=i;
        setBackground(Color.darkGray);
        // Both of these read file, so they must follow the assignment above.
        setTextTooltip();
        setTextThumb();
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setIconTextGap(1);
        setMargin(new Insets(0,0,0,0));
        setVisible(true);
    }
    /**
     * file and myicon stay null here, so getters that use them need setIcon(BufferedImage, File)
     * first.
     */
    public Thumbnail(){

    }

    //TOOLTIP
    void setTextTooltip(){
      setToolTipText(file.getName());
    }

    void setTextThumb(){
      String title=file.getName();
      // Names longer than 20 characters keep their first 17 characters plus "...". For example, a
      // 25-character name shows as 20 characters, and names of 20 or fewer are unchanged.
      if(title.length()>maxCharsInTitle){
        title=title.substring(0,maxCharsInTitle-3)+"...";
      }
      setText(title);
    }

    /**
     * The tooltip and label text are not refreshed here and still show the previous name.
     */
    public void setIcon(BufferedImage i,File name) {
        file=name;
        myicon=i;
        setIcon(new ImageIcon(myicon));
        repaint();
    }

    //**********************************************************************
    //*----------------  metodos para recuperar datos thumbnail  -----------
    //**********************************************************************

    public BufferedImage getMyIcon() {
        return myicon;
    }

    public File getFile() {
        return file;
    }

    public void setSizeThumb(Dimension d) {
        size = d;
    }

    public Dimension getSizeImage() {
        return new Dimension(myicon.getWidth(),myicon.getHeight());
    }

    public String getNameImage() {
        return file.getName();
    }

    public String getFolderImage() {
        return file.getParent();
    }

    /**
     * Deletes the underlying file and thumbnail
     * @param f parent frame of the confirmation dialog
     * @param ask if true a confirmation dialog asking for deletion will appear
     * @return true if deleted, false otherwise
     */
    public boolean delete(Frame f,boolean ask){
        // With ask false, the file is deleted without confirmation.
        if (ask){
            //show confirmation
            int n=MainJFrame.showConfirmDialog("Deleting file","Delete "+file.getName()+"?", f);
            if (n!=JOptionPane.YES_OPTION)
                return false;
        }
        // The thumbnail is removed only after the image file is gone. A failure to remove the
        // thumbnail is only logged, and the method still returns true.
        if(file.delete()==false) {
            System.out.println("error deleting "+file.getName());
            return false;
        }
        if(!
         ThumbnailDataBase.deleteThumbnail(file)){
         System.out.println("cannot delete thumbnail!!");
        }
        return true;
    }

    /**
     * Renames the image and the correspondent thumbnail (if error doesnt rename)
     * @param namestr name of new file
     * @return true if renamed ok, false if not
     */
    public boolean rename(String namestr){
        if (namestr==null){
            return false;
        }
        // A relative name resolves against the working directory, not against the image's folder.
        File newFile=new File(namestr);
        // The image's own name is already right: deleting the "existing" target would delete it.
        if(newFile.getAbsoluteFile().equals(file.getAbsoluteFile()))
            return true;
        //delete if already exists
        if(newFile.exists())
          newFile.delete();
        // An empty file is created at the target to try the name, and removed again before
        // renameTo, which need not replace an existing file.
        try{
          if(newFile.createNewFile()==false){
            MainJFrame.showMessageDialog("File Error",
              "cannot create "+newFile.getAbsoluteFile(),null);
            return false;
          }
        }catch(IOException ex){
            MainJFrame.showMessageDialog("File Error",
              "Creating file: exception"+ex.getMessage(),null);
          return false;
        }
        newFile.delete();
        if (file.renameTo(newFile)==false){;
            MainJFrame.showMessageDialog("File Error",
            "cannot rename "+file.getName()+
            " to "+newFile.getAbsoluteFile(),
            null);
            return false;
        }
        // Reached only when renameTo succeeded. From here the method returns true even if the
        // thumbnail rename fails.
        System.out.println("renamed ok");
        if(!ThumbnailDataBase.
          renameThumbnail(file,newFile)){
          System.out.println("Error renaming thumb");
        }
        else{
          System.out.println("thumbnail renamed ok");
        }
        //everything ok, set new file
        file=newFile;
        //set the text
        setTextTooltip();
        // The labels are refreshed only after file points to the new name.
        setTextThumb();
        return true;
    }
    /**
     * This will show a dialog asking for the new name
     * @param f parent frame of the dialog
     * @return true if renamed ok, false if not
     */
    public boolean rename(Frame f){
        InputBoxDialog id=new InputBoxDialog(f,file);
        id.pack();
        id.setVisible(true);
        String namestr=id.getValidatedText();
        System.out.println("new name: "+namestr);
        // A null result means no name was given, and nothing is renamed.
        if(namestr==null)
            return false;
        return rename(namestr);
    }
    /**
     * This will show a window with the properties of the image
     * @param f parent frame of the window
     */
    public void showImageProperties(Frame f){
        //create message string
        String info="File name: "+file.toString();
        //attribs
        info+="\nAtributtes:";
        if(file.canWrite()==false)
            info+="\n-Read-only";
        if(file.isHidden())
            info+="\n-Hidden file";
        // Integer division, so 1500 bytes shows as 1 kb and anything under 1024 bytes shows as 0
        // kb.
        info+="\n-Length: "+file.length()/1024+" kb";
        //last mod
        Date d=new Date(file.lastModified());
        // lastModified gives 0 for a missing file, which prints as the epoch date.
        info+="\n-Last modified: "+d.toString();

        MainJFrame.showMessageDialog("Image properties",info, f);
    }

    public void setPopuplistener(MouseListener popupListener) {
        addMouseListener(popupListener);
    }
}
