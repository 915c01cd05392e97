/*
 * Wraps a JavaFX Font together with the weight and posture used to build it. Those two values are
 * stored next to the native font and passed again whenever a font of another size or weight is
 * derived. toString also uses them to rebuild a family-style-size name.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPFont;

import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;

public class JavaFXFont implements CPFont<Font> {
    private final Font nativeFont;
    private final FontWeight fontWeight;
    private final FontPosture fontPosture;

    /**
     * The weight and posture are recorded as normal and regular, whatever the given font looks
     * like.
     */
    public JavaFXFont(Font nativeFont) {
        this.nativeFont = nativeFont;
        this.fontWeight = FontWeight.NORMAL;
        this.fontPosture = FontPosture.REGULAR;
    }

    public JavaFXFont(Font nativeFont, FontWeight fontWeight, FontPosture fontPosture) {
        this.nativeFont = nativeFont;
        this.fontWeight = fontWeight;
        this.fontPosture = fontPosture;
    }

    public JavaFXFont(String name, int style, int size) {
        // style bits: 1 = bold, 2 = italic
        if ((style & 1) != 0) {
            fontWeight = FontWeight.BOLD;
        } else {
            fontWeight = FontWeight.NORMAL;
        }

        if ((style & 2) != 0) {
            fontPosture = FontPosture.ITALIC;
        } else {
            fontPosture = FontPosture.REGULAR;
        }

        // For example, style 3 with size 12 gives a bold italic font of that family at size 12.
        nativeFont = Font.font(name, fontWeight, fontPosture, size);
    }

    public Font getNativeFont() {
        return nativeFont;
    }

    public double getSize2D() {
        return nativeFont.getSize();
    }

    public CPFont<Font> deriveFontSize(double fontSize) {
        // Keeps the recorded weight and posture, in the native font as well.
        return new JavaFXFont(Font.font(nativeFont.getFamily(), fontWeight, fontPosture, fontSize), fontWeight, fontPosture);
    }

    public CPFont<Font> deriveFontWeight(CPFont.Weight weight) {
        FontWeight w = null;
        switch (weight) {
            case NORMAL:
                w = FontWeight.NORMAL;
                break;
            case BOLD:
                w = FontWeight.BOLD;
                break;
        }
        // Posture and size carry over from this font; only the weight changes.
        return new JavaFXFont(Font.font(nativeFont.getFamily(), w, fontPosture, nativeFont.getSize()), w, fontPosture);
    }

    public String toString() {
        String strStyle = "plain";

        if (fontWeight == FontWeight.BOLD) {
            strStyle = fontPosture == FontPosture.ITALIC ? "bolditalic" : "bold";
        } else {
            strStyle = fontPosture == FontPosture.ITALIC ? "italic" : "plain";
        }

        // Size is formatted without decimals, so a bold italic Serif font of size 12 prints as
        // Serif-bolditalic-12.
        return nativeFont.getFamily() + "-" + strStyle + "-" + String.format("%.0f", nativeFont.getSize());
    }
}
