/*
 * Wraps an immutable JavaFX Color as a cross-platform colour, converting between JavaFX's 0 to 1
 * channel doubles and 0 to 255 integer channels. Packed integers hold alpha in the top byte, then
 * red, green and blue, both when create unpacks them and when getRGB builds them.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.AbstractCPColor;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;

import javafx.scene.paint.Color;

public class JavaFXColor extends AbstractCPColor<Color> {

    private final Color nativeColor;

    public JavaFXColor(Color nativeColor) {
        this.nativeColor =  nativeColor;
    }

    public JavaFXColor(int r, int g, int b, int a) {
        // Alpha arrives as 0 to 255 and is divided down to JavaFX opacity, so 128 becomes about
        // 0.502.
        this.nativeColor =  Color.rgb(r, g, b, a/255.0);
    }

    public CPColorFactory<Color> getFactory() {
        return JavaFXFactory.getInstance();
    }

    protected CPColor<Color> create(int rgba) {
        // The mask strips sign extension: for 0x80FF0000 the shift gives a negative value, yet
        // alpha comes out 128, red 255, and green and blue 0.
        int alpha = (rgba >> 24) & 0xff;
        int red   = (rgba >> 16) & 0xff;
        int green = (rgba >>  8) & 0xff;
        int blue  = (rgba      ) & 0xff;

        return new JavaFXColor(red, green, blue, alpha);
    }

    public int getRed() {
        // Rounding lets a channel stored as 200 read back as 200 even when the double product
        // lands just below it.
        return (int) Math.round(nativeColor.getRed() * 255.0);
    }

    public int getGreen() {
        return (int) Math.round(nativeColor.getGreen() * 255.0);
    }

    public int getBlue() {
        return (int) Math.round(nativeColor.getBlue() * 255.0);
    }

    public int getAlpha() {
        return (int) Math.round(nativeColor.getOpacity() * 255.0);
    }

    public int getRGB() {
        int r = (int) Math.round(nativeColor.getRed() * 255.0);
        int g = (int) Math.round(nativeColor.getGreen() * 255.0);
        int b = (int) Math.round(nativeColor.getBlue() * 255.0);
        int a = (int) Math.round(nativeColor.getOpacity() * 255.0);
        return to32BitInteger(r, g, b, a);
    }

    public CPColor<Color> brightenAndSaturate(float brightness, float saturation) {
        // Each adjustment adds to the HSB value and clamps to 0..1, so brightness +0.2 on 0.9
        // gives 1.0; a zero argument leaves that component untouched.
        float[] hsb = RGBtoHSB(getRed(), getGreen(), getBlue(), null);
        if (brightness != 0) {
            hsb[2] = Math.max(0, Math.min(1, hsb[2] + brightness));
        }
        if (saturation != 0) {
            hsb[1] = Math.max(0, Math.min(1, hsb[1] + saturation));
        }
        return getHSBColor(hsb[0], hsb[1], hsb[2]);
    }

    public CPColor<Color> alpha(float alpha) {
        // The product is truncated, so alpha 0.5 gives 127, not 128.
        return new JavaFXColor(getRed(), getGreen(), getBlue(), (int) (255f * alpha));
    }

    private static int to32BitInteger(int red, int green, int blue, int alpha) {
        int i = alpha;
        i <<= 8;
        i |= red;
        i <<= 8;
        i |= green;
        i <<= 8;
        i |= blue;
        return i;
    }

    public Color getNativeColor() {
        return nativeColor;
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer("JavaFXColor{");
        sb.append("red=").append(getRed());
        sb.append(",green=").append(getGreen());
        sb.append(",blue=").append(getBlue());
        sb.append(",alpha=").append(getAlpha());
        sb.append('}');
        return sb.toString();
    }
}
