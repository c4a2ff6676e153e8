/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg.JPEGImageEncoder, which JDK 7 removed.
 * Only the members that ThumbnailCreator calls; it writes the image through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {
    private OutputStream out;

    JPEGImageEncoder(OutputStream out) {
        this.out = out;
    }

    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi) {
        return new JPEGEncodeParam();
    }

    /**
     * The param carries no settings: the defaults of the javax.imageio JPEG writer apply.
     */
    public void setJPEGEncodeParam(JPEGEncodeParam param) {
    }

    public void encode(BufferedImage bi) throws IOException {
        if (!ImageIO.write(bi, "jpg", out)) {
            throw new IOException("no JPEG writer for this image");
        }
    }
}
