package imagebrowser1;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOps {

    /**
     * Copies byte by byte; an existing output file is overwritten.
     */
    public static void copyFile(File inputFile, File outputFile)
        throws IOException {
        FileInputStream input = new FileInputStream(inputFile);
        BufferedInputStream in = new BufferedInputStream(input);
        FileOutputStream out = new FileOutputStream(outputFile);
        BufferedOutputStream ou = new BufferedOutputStream(out);

        // copy raw bytes so binary files such as images stay intact
        int c;
        try {
            // read() returns -1 only at end of stream; every other value is one byte from 0 to 255.
            while ((c = in.read()) != -1) {
                ou.write(c);
            }
        } finally {
            // Both files are closed even when a read or write fails.
            in.close();
            input.close();
            // Closing the buffered output flushes it, so the copied bytes reach the file.
            ou.close();
            out.close();
        }

    }

}
