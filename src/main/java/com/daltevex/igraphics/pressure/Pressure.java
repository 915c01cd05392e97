package com.daltevex.igraphics.pressure;

/**
 * Maps a hit count onto the scale a density layer spreads over its palette.
 */
public interface Pressure {
    double transform(int count);
}
