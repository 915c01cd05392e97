package com.daltevex.crossplatform.javafx.property;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.util.function.Function;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.paint.Color;

/**
 * Two-way bindings between a MutableProperty and a JavaFX property. The JavaFX property first
 * takes the MutableProperty's value; afterwards a change on either side is written to the other.
 */
public class JavaFXPropertyHelper {
    /**
     * Returned by the bind methods; removeHandler detaches both directions of the binding.
     */
    public interface BindRegistration {
        void removeHandler();
    }

    public static <T> BindRegistration bindBidirectional(MutableProperty<T> property, Property<T> fxProperty) {
        return bind(property, fxProperty, Function.identity(), Function.identity());
    }

    /**
     * Converts between CPColor and the JavaFX Color it wraps; null stays null.
     */
    public static BindRegistration bindBidirectionalColor(MutableProperty<CPColor<Color>> property, ObjectProperty<Color> fxProperty) {
        return bind(property, fxProperty,
                color -> color != null ? color.getNativeColor() : null,
                color -> color != null ? new JavaFXColor(color) : null);
    }

    private static <T, F> BindRegistration bind(final MutableProperty<T> property, final Property<F> fxProperty,
                                                final Function<T, F> toFX, final Function<F, T> fromFX) {
        // Set while one side writes the other, so the write does not echo back.
        final boolean[] updating = new boolean[1];
        final PropertyListener<T> propertyListener = new PropertyListener<T>() {
            @Override
            public void propertyChanged(PropertyEvent<T> event) {
                if (!updating[0]) {
                    updating[0] = true;
                    try {
                        fxProperty.setValue(toFX.apply(event.getNewValue()));
                    } finally {
                        updating[0] = false;
                    }
                }
            }
        };
        final ChangeListener<F> fxListener = new ChangeListener<F>() {
            @Override
            public void changed(ObservableValue<? extends F> observable, F oldValue, F newValue) {
                if (!updating[0]) {
                    updating[0] = true;
                    try {
                        property.setValue(fromFX.apply(newValue));
                    } finally {
                        updating[0] = false;
                    }
                }
            }
        };
        fxProperty.setValue(toFX.apply(property.getValue()));
        property.addPropertyListener(propertyListener);
        fxProperty.addListener(fxListener);
        return new BindRegistration() {
            @Override
            public void removeHandler() {
                property.removePropertyListener(propertyListener);
                fxProperty.removeListener(fxListener);
            }
        };
    }
}
