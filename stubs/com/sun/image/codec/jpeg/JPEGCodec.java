/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg.JPEGCodec, which JDK 7 removed.
 * Only the member that ThumbnailCreator calls; the encoding is done by javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }
}
