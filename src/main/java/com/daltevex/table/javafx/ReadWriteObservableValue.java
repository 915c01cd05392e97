package com.daltevex.table.javafx;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.beans.value.ObservableValueBase;
import javafx.beans.value.WritableValue;

/**
 * A cell value that is read through its supplier each time it is asked for, and written through
 * its consumer. It is a WritableValue, so TableColumn's default edit-commit handler writes
 * committed edits through it.
 */
public class ReadWriteObservableValue<T> extends ObservableValueBase<T> implements WritableValue<T> {
    private final Supplier<T> getter;
    private final Consumer<T> setter;

    public ReadWriteObservableValue(Supplier<T> getter, Consumer<T> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public T getValue() {
        return getter.get();
    }

    @Override
    public void setValue(T value) {
        setter.accept(value);
    }
}
