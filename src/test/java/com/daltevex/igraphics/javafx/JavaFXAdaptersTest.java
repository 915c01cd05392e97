/*
 * Checks the JavaFX adapters for the igraphics interfaces: JavaFXIGraphics drawing onto a real
 * Canvas, read back through a snapshot, plus colour arithmetic, font derivation, headless text
 * measuring and pixel writes into a JavaFXImage.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.FX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.Rectangle2D;

import java.util.List;

import javafx.scene.canvas.Canvas;
import javafx.scene.image.PixelReader;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JavaFXAdaptersTest {

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    @Test
    void graphicsFillsAndDrawsShapesPathsLinesAndText() throws Throwable {
        FX.run(() -> {
            // Shapes are placed so each sampled pixel lies clearly inside or outside one shape on
            // this 100 by 40 canvas.
            Canvas canvas = new Canvas(100, 40);
            JavaFXIGraphics g = new JavaFXIGraphics(canvas.getGraphicsContext2D());
            g.setColor(new JavaFXColor(Color.RED));
            g.fill(new Rectangle2D.Double(0, 0, 20, 20));
            g.setColor(new JavaFXColor(Color.BLUE));
            g.setLineWidth(4);
            // A 4-wide stroke is centred on the edge, covering x 28 to 32 on the left side, so
            // (30, 20) is blue while (40, 20) inside stays white.
            g.draw(new Rectangle2D.Double(30, 10, 20, 20));
            // The 4-wide horizontal line at y 30 covers (10, 30).
            g.drawLine(0, 30, 20, 30);
            g.beginPath();
            g.moveTo(60, 0);
            g.lineTo(80, 0);
            g.lineTo(80, 20);
            g.closePath();
            // Fills the triangle (60, 0), (80, 0), (80, 20); a point is inside when x minus 60 is
            // at least y, so (78, 5) is blue and (62, 15) is white.
            g.fill();
            g.setFont(new JavaFXFont(Font.font(20)));
            // With a baseline at 38 and size 20, row 32 crosses the letters somewhere between x 60
            // and 100.
            g.drawString("MMM", 60, 38);

            PixelReader pixels = canvas.snapshot(null, null).getPixelReader();
            assertEquals(Color.RED, pixels.getColor(10, 10));
            assertEquals(Color.BLUE, pixels.getColor(30, 20));
            assertEquals(Color.WHITE, pixels.getColor(40, 20));
            assertEquals(Color.BLUE, pixels.getColor(10, 30));
            assertEquals(Color.BLUE, pixels.getColor(78, 5));
            assertEquals(Color.WHITE, pixels.getColor(62, 15));
            boolean text = false;
            // Any pixel in the row that is mostly blue and low in red counts as text.
            for (int x = 60; x < 100; x++) {
                text |= pixels.getColor(x, 32).getBlue() > 0.5 && pixels.getColor(x, 32).getRed() < 0.5;
            }
            assertTrue(text);
            assertTrue(g.getStringWidth("MMM") > 2 * g.getStringWidth("M"));
        });
    }

    @Test
    void colorsFontsAndImagesConvert() throws Throwable {
        FX.run(() -> {
            CPColor<Color> orange = new JavaFXColor(200, 100, 50, 128);
            // 128, 200, 100 and 50 are 0x80, 0xC8, 0x64 and 0x32, packed as ARGB.
            assertEquals(0x80C86432, orange.getRGB());
            CPColor<Color> darker = orange.darker();
            // Each colour channel is scaled by 0.7 (200 to 140, 100 to 70, 50 to 35), while alpha
            // stays 0x80.
            assertEquals(0x808C4623, darker.getRGB());
            // Brightness 1 minus 0.5 through HSB; the result is opaque.
            assertEquals(0xFF800000, new JavaFXColor(Color.RED).brightenAndSaturate(-0.5f, 0).getRGB());

            // Style 1 gives a bold font, as the third test's System Bold shows; deriving a size
            // keeps that style.
            CPFont<Font> font = new JavaFXFont("System", 1, 12).deriveFontSize(24);
            assertEquals(24, font.getSize2D());
            JavaFXIHeadless headless = new JavaFXIHeadless();
            // The same text measures wider at 24 than at 12.
            assertTrue(headless.getStringWidth(null, font, "MM") > headless.getStringWidth(null, font.deriveFontSize(12), "MM"));

            JavaFXImage image = (JavaFXImage) JavaFXImageFactory.getInstance().createImage(2, 1);
            // The second pixel is half-transparent green, which must read back unchanged.
            image.setPixels(0, 0, 2, 1, new int[] {0xFFFF0000, 0x8000FF00});
            PixelReader pixels = image.getNativeImage().getPixelReader();
            assertEquals(0xFFFF0000, pixels.getArgb(0, 0));
            assertEquals(0x8000FF00, pixels.getArgb(1, 0));
        });
    }

    @Test
    void aDerivedFontKeepsItsStyleInTheNativeFont() throws Throwable {
        FX.run(() -> {
            Font font = new JavaFXFont("System", 1, 12).deriveFontSize(24).getNativeFont();
            assertEquals(List.of("System Bold", 24.0), List.of(font.getName(), font.getSize()));
            // Style 2 is italic, so adding BOLD must keep it and give Bold Italic.
            Font bold = new JavaFXFont("System", 2, 14).deriveFontWeight(CPFont.Weight.BOLD).getNativeFont();
            assertEquals("Bold Italic", bold.getStyle());
        });
    }
}
