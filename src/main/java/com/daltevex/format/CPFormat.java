package com.daltevex.format;

/**
 * Converts values of type T to text and back, independent of the UI platform.
 */
public interface CPFormat<T> {
    /**
     * @param abbreviated true asks for a shortened text
     */
    String format(T value, boolean abbreviated);

    T parse(String text) throws ParsingException;

    /**
     * Thrown by parse when the text is no valid representation of a value.
     */
    class ParsingException extends Exception {
    }
}
