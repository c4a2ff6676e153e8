package imagebrowser1;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Iterator;
import java.util.Set;

/**
 * What FilesPanel drags: the tags of the selected thumbnails, as text, one tag a line.
 */
public class TextTransfer implements Transferable {
    private String text = "";

    /**
     * The tags are read now, so a selection changed later does not change the drag.
     */
    public void setSource(Set tags) {
        text = "";
        Iterator it = tags.iterator();
        while (it.hasNext()) {
            text += it.next() + "\n";
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {DataFlavor.stringFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.stringFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return text;
    }
}
