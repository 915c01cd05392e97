package com.daltevex.table.javafx;

import java.util.function.Supplier;

import javafx.beans.value.ObservableValueBase;

/**
 * A cell value that is read through its supplier each time it is asked for.
 */
public class ReadOnlyObservableValue<T> extends ObservableValueBase<T> {
    private final Supplier<T> getter;

    public ReadOnlyObservableValue(Supplier<T> getter) {
        this.getter = getter;
    }

    @Override
    public T getValue() {
        return getter.get();
    }
}
