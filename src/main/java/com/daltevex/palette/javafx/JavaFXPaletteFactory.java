/*
 * Holds one eagerly created palette factory for JavaFX colors, built on the shared JavaFX platform
 * factory and reachable only through getInstance, since the constructor is private.
 */
package com.daltevex.palette.javafx;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.palette.PaletteFactory;

import javafx.scene.paint.Color;

public class JavaFXPaletteFactory extends PaletteFactory<Color> {

    private static JavaFXPaletteFactory ourInstance = new JavaFXPaletteFactory();

    public static JavaFXPaletteFactory getInstance() {
        return ourInstance;
    }

    private JavaFXPaletteFactory() {
        super(JavaFXFactory.getInstance());
    }
}
