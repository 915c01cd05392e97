package com.daltevex.helper;

/**
 * An object that releases what it refers to, so that it can be garbage collected.
 */
public interface Disposable {
    void dispose();
}
