package com.daltevex.colormap.javafx;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;

import javafx.scene.paint.Color;

/**
 * Singleton colour map factory for JavaFX colours, built on the shared JavaFX factory.
 */
public class JavaFXColorMapFactory extends ColorMapFactory<Color> {

    private static JavaFXColorMapFactory ourInstance = new JavaFXColorMapFactory();

    public static JavaFXColorMapFactory getInstance() {
        return ourInstance;
    }

    private JavaFXColorMapFactory() {
        super(JavaFXFactory.getInstance());
    }
}
