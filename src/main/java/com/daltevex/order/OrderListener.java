/*
 * Four callbacks, each taking an OrderEvent that carries the source order and the affected
 * elements.
 */
package com.daltevex.order;

public interface OrderListener<E> {

    void orderChanged(OrderEvent<E> event);

    void orderVisibility(OrderEvent<E> event);

    void orderAdded(OrderEvent<E> event);

    void orderRemoved(OrderEvent<E> event);
}
