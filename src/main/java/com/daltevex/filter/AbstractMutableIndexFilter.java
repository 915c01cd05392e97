package com.daltevex.filter;

/**
 * Base class for a mutable index filter.
 */
public abstract class AbstractMutableIndexFilter<E> extends AbstractIndexFilter<E> implements MutableFilter<E> {
}
