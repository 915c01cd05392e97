package com.daltevex.filter;

import java.io.Serializable;

/**
 * Base class for a mutable filter.
 */
public abstract class AbstractMutableFilter<E> extends AbstractFilter<E> implements MutableFilter<E>, Serializable {
}
