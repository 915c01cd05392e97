package com.daltevex.treemap.crossplatform;

import java.awt.Dimension;

/**
 * The sizes a label asks for. They are read from the label's current text and font on every
 * call, so they follow later changes of the label.
 */
public interface PreferredSize {

    Dimension getMinimumSize();

    double getPreferredHeight();

    Dimension getPreferredSize();

    Dimension getMaximumSize();
}
