/*
 * Accepts a name only when it resolves to an existing directory, checked on disk by joining the
 * parent's absolute path with the name.
 */
package imagebrowser1;

import java.io.File;
import java.io.FilenameFilter;

public class FolderFilter
    implements FilenameFilter {

    public FolderFilter() {

    }

    public boolean accept(File dir, String name) {
        File file = new File(dir.getAbsolutePath() + File.separator + name);

        if (file.isDirectory()) {
            return true;
        }
        return false;
    }
}
