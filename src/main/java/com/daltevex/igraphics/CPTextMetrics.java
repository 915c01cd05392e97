package com.daltevex.igraphics;

/**
 * The measured size of one text.
 */
public interface CPTextMetrics {

    double getWidth();

}
