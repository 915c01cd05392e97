/*
 * Wraps a JavaFX WritableImage created at a fixed size and fills it from packed integer ARGB
 * pixels.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.AbstractCPImage;

import java.nio.IntBuffer;

import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

public class JavaFXImage extends AbstractCPImage<WritableImage> {

    private final WritableImage nativeImage;

    public JavaFXImage(int width, int height) {
        nativeImage = new WritableImage(width, height);
    }

    public int getWidth() {
        return (int) nativeImage.getWidth();
    }

    public int getHeight() {
        return (int) nativeImage.getHeight();
    }

    public void setPixels(int x, int y, int w, int h, int[] iArray) {
        final PixelWriter pixelWriter = nativeImage.getPixelWriter();
        final PixelFormat<IntBuffer> pixelFormat = PixelFormat.getIntArgbInstance();
        // Offset 0 and stride w mean iArray holds the block row after row from its start, with at
        // least w times h entries; a 10 by 2 block reads entries 0 to 19.
        pixelWriter.setPixels(x, y, w, h, pixelFormat, iArray, 0, w);
    }

    public boolean isOneSamplePerArrayElement() {
        // False because each int carries all four channels of one pixel.
        return false;
    }

    public boolean isLoaded() {
        return nativeImage.getProgress() == 1;
    }

    public void flush() {

    }

    public WritableImage getNativeImage() {
        return nativeImage;
    }
}
