/*
 * Callback a filter invokes with the elements that became filtered or unfiltered.
 */
package com.daltevex.filter;

public interface FilterListener<E> {

    void filterChanged(FilterEvent<E> event);
}
