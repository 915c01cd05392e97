package com.daltevex.filter;

/**
 * Base class for filter events.
 */
public abstract class AbstractFilterEvent<E> implements FilterEvent<E> {
}
