package com.daltevex.igraphics;

/**
 * Measures the time from start to end; getText gives the name and the last measured duration.
 */
public abstract class AbstractITiming {

    private final String name;
    private long startTime;
    private long duration;

    protected AbstractITiming(String name) {
        this.name = name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void end() {
        duration = System.currentTimeMillis() - startTime;
    }

    /**
     * For example "Render: 12 ms".
     */
    public String getText() {
        return name + ": " + duration + " ms";
    }
}
