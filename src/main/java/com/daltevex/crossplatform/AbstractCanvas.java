package com.daltevex.crossplatform;

/**
 * Platform-independent part of a CPCanvas.
 */
public abstract class AbstractCanvas<N> implements CPCanvas<N> {

    private boolean showTiming;

    /**
     * Called by subclasses whenever the canvas size changes, with the size truncated to int.
     * Nothing reacts to it here; subclasses that need the size override it.
     */
    protected void notifySizeChanged(int width, int height) {
    }

    /**
     * Whether subclasses draw the prepare and render timings on top of the layers.
     */
    public boolean isShowTiming() {
        return showTiming;
    }
}
