/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which only a JDK for Windows
 * holds: a Metal look and feel named Windows, so that the Look and feel menu runs here.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {

    public String getName() {
        return "Windows";
    }
}
