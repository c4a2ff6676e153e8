package imagebrowser1;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter
    implements FilenameFilter {

    private String[] exts;

    public ImageFileFilter(String[] exts) {
        this.exts = exts;
    }

    /**
     * Accepts a name whose extension is one of exts, compared exactly, so "JPG" needs its own
     * entry beside "jpg".
     */
    public boolean accept(File dir, String name) {
        String ext = ThumbnailDataBase.getExtension(name);
        for (int i = 0; i < exts.length; i++) {
            if (exts[i].equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
