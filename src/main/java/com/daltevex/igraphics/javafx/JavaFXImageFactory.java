/*
 * Shared, eagerly created singleton that makes fixed-size JavaFX-backed images; the private
 * constructor leaves getInstance as the only way to reach it.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPImage;
import com.daltevex.igraphics.CPImageFactory;

import javafx.scene.image.WritableImage;

public class JavaFXImageFactory implements CPImageFactory<WritableImage> {

    private static JavaFXImageFactory ourInstance = new JavaFXImageFactory();

    public static JavaFXImageFactory getInstance() {
        return ourInstance;
    }

    private JavaFXImageFactory() {
    }

    public CPImage<WritableImage> createImage(int width, int height) {
        return new JavaFXImage(width, height);
    }

}
