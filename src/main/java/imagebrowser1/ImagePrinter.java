/*
 * Prints one ImageIcon as a single page through the java.awt.print Printable callback. The icon
 * can be passed to the constructor or replaced with setImageIcon, and print uses whichever icon is
 * held when the print system calls it.
 */
package imagebrowser1;

import java.awt.print.Printable;

import javax.swing.ImageIcon;

public class ImagePrinter implements Printable {
    ImageIcon icon;
    public ImagePrinter(ImageIcon imageIcon) {
        icon = imageIcon;
    }
    public ImagePrinter() {
        icon = null;
    }
    public void setImageIcon(ImageIcon imageIcon){
        icon = imageIcon;
    }
    public ImageIcon getImageIcon(){
        return icon;
    }
    public int print( java.awt.Graphics graphics,
            java.awt.print.PageFormat pageFormat,
            int pageIndex) throws java.awt.print.PrinterException
    {


        // the image fits on a single page
        if(icon == null || pageIndex > 0){
            return Printable.NO_SUCH_PAGE;
        }
        // The image is stretched straight onto the page's imageable area.
        double x = pageFormat.getImageableX();
        double y = pageFormat.getImageableY();
        double w = pageFormat.getImageableWidth();
        double h = pageFormat.getImageableHeight();
        // The int casts drop fractions, so an imageable origin of 72.5 points draws at 72.
        graphics.drawImage(icon.getImage(), (int)x, (int)y, (int)w, (int)h,null);

        return Printable.PAGE_EXISTS;
    }
}
