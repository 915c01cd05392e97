package com.daltevex.order;

import java.util.Collections;

/**
 * Describes a change of an order and the elements it affects.
 */
public class OrderEvent<E> {
    private final Order<E> source;
    private final Iterable<E> elements;

    public OrderEvent(Order<E> source, E element) {
        this(source, Collections.singletonList(element));
    }

    public OrderEvent(Order<E> source, Iterable<E> elements) {
        this.source = source;
        this.elements = elements;
    }
}
