/*
 * Checks that a JavaFX palette of five colours runs evenly from opaque black to fully transparent
 * white, reading colours both by index and by a position from 0 to 1.
 */
package com.daltevex.palette.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.palette.Palette;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class JavaFXPaletteFactoryTest {

    @Test
    void paletteBlendsFromStartToEnd() {
        Palette<Color> palette = JavaFXPaletteFactory.getInstance()
                .createPalette(new JavaFXColor(0, 0, 0, 255), new JavaFXColor(255, 255, 255, 0), 5);
        assertEquals(5, palette.getColorCount());
        assertEquals(0xFF000000, palette.getColor(0d).getRGB());
        // Index 2 of five is the midpoint, so alpha, red, green and blue all sit half way.
        assertEquals(0x80808080, palette.getColorAt(2).getRGB());
        assertEquals(0x00FFFFFF, palette.getColor(1d).getRGB());
        // Positions between colours round to the nearest: 0.4 of 4 steps is 1.6, so index 2.
        assertEquals(palette.getColorAt(2).getRGB(), palette.getColor(0.4).getRGB());
    }
}
