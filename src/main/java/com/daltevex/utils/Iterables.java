package com.daltevex.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Lazy views of iterables. The views are re-iterable: each pass iterates the source again.
 */
public final class Iterables {
    private Iterables() {
    }

    /**
     * Decides whether an element is kept in a conditional view.
     */
    public interface Condition<E> {
        boolean apply(E element);
    }

    /**
     * The elements of the source that are not null.
     */
    public static <T> Iterable<T> nonNull(final Iterable<T> source) {
        return conditional(source, new Condition<T>() {
            @Override
            public boolean apply(T element) {
                return element != null;
            }
        });
    }

    /**
     * The elements of the source for which the condition holds, asked while iterating.
     */
    public static <E> Iterable<E> conditional(final Iterable<E> source, final Condition<E> condition) {
        return new Iterable<E>() {
            @Override
            public Iterator<E> iterator() {
                final Iterator<E> it = source.iterator();
                return new Iterator<E>() {
                    private boolean fetched;
                    private E next;

                    @Override
                    public boolean hasNext() {
                        while (!fetched && it.hasNext()) {
                            E e = it.next();
                            if (condition.apply(e)) {
                                next = e;
                                fetched = true;
                            }
                        }
                        return fetched;
                    }

                    @Override
                    public E next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        fetched = false;
                        E e = next;
                        next = null;
                        return e;
                    }
                };
            }
        };
    }
}
