package com.daltevex.helper;

/**
 * Tells which operating system the program runs on.
 */
public class OSHelper {
    public static boolean isMacOSX() {
        // os.name is "Mac OS X" on every macOS release.
        return System.getProperty("os.name").startsWith("Mac");
    }
}
