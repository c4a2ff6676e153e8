/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg.JPEGEncodeParam, which JDK 7 removed.
 * ThumbnailCreator only hands it from the encoder back to the encoder: the defaults of
 * javax.imageio's JPEG writer apply.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
}
