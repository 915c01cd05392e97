package com.daltevex.treemap.tagcloud;

import com.daltevex.igraphics.CPFont;

import java.awt.Shape;

/**
 * A word used as a tile's shape. Plain text is drawn as glyphs inside its bounds; outlined text is
 * filled as a shape.
 */
public interface TextShape<Font> extends Shape {

    boolean isTextOutline();

    CPFont<Font> getFont();

    String getText();
}
