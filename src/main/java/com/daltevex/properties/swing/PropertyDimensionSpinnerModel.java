/*
 * Exposes one axis, width or height, of a Dimension property as the number a spinner shows. Reads
 * take the chosen axis of the current Dimension. Writes build a new Dimension that replaces that
 * axis and keeps the other. Every property change fires a spinner state change so the view rereads
 * the value. Stepping moves by exactly 1 and does not consult the base model's step size or
 * bounds.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.awt.Dimension;

import javax.swing.SpinnerNumberModel;

public class PropertyDimensionSpinnerModel extends SpinnerNumberModel {
    public enum Axe {Width, Height}

    private MutableProperty<Dimension> property;
    private final Axe axe;

    public PropertyDimensionSpinnerModel(MutableProperty<Dimension> property, Axe axe) {
        this.property = property;
        this.axe = axe;

        property.addPropertyListener(new PropertyListener<Dimension>() {
            public void propertyChanged(PropertyEvent<Dimension> event) {
                fireStateChanged();
            }
        });
    }

    @Override
    public Object getValue() {
        Dimension dimension = getDimension();
        // A null property or a null Dimension reads as 0, so with no Dimension yet both axes show
        // 0.
        if (dimension != null)
            switch (axe) {
                case Width:
                    return dimension.width;
                case Height:
                    return dimension.height;
                default:
                    return null;
            }
        else return 0;
    }

    public Dimension getDimension() {
        if (property != null)
            return property.getValue();
        else
            return null;
    }

    @Override
    public void setValue(Object value) {
        if (getValue() != value) {
            // Needs a non-null current Dimension and an Integer value. For example, on the Width
            // axis with a current size of 100x50, a value of 120 sets a new 120x50.
            Dimension dimension = getDimension();
            switch (axe) {
                case Width:
                    property.setValue(new Dimension((Integer) value, dimension.height));
                    break;
                case Height:
                    property.setValue(new Dimension(dimension.width, (Integer) value));
                    break;
            }
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        // A width of 100 gives 101 here, and getPreviousValue gives 99.
        if (getValue() instanceof Integer) {
            return ((Integer) getValue()) + 1;
        } else if (getValue() instanceof Number) {
            return ((Number) getValue()).doubleValue() + 1;
        } else {
            return null;
        }
    }

    @Override
    public Object getPreviousValue() {
        if (getValue() instanceof Integer) {
            return ((Integer) getValue()) - 1;
        } else if (getValue() instanceof Number) {
            return ((Number) getValue()).doubleValue() - 1;
        } else {
            return null;
        }
    }
}
