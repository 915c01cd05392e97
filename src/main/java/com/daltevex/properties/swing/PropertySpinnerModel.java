/*
 * Drives a spinner from a numeric property with an optional step size and bounds. Reads come from
 * the property, setValue clamps into the bounds before writing, and stepping snaps to a multiple
 * of the step size and stops at the bounds. The updating flag ties the listener and setValue
 * together. While the listener is firing a state change, values pushed back into setValue are
 * ignored, so a spinner refresh cannot write into the property again.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import javax.swing.SpinnerNumberModel;

public class PropertySpinnerModel extends SpinnerNumberModel {
    private MutableProperty property;
    private Number stepSize;
    /**
     * Either bound may be null, which means no limit on that side; getMinimum and getMaximum
     * return the bounds as they are.
     */
    private final Number min;
    private final Number max;
    private boolean updating = false;

    final PropertyListener listener= new PropertyListener() {
        public void propertyChanged(PropertyEvent event) {
            // A nested notification that arrives during fireStateChanged does not fire again. The
            // flag is cleared at the end of every call, nested ones included.
            if (!updating) {
                updating = true;
                fireStateChanged();
            }
            updating = false;
        }
    };

    public PropertySpinnerModel(MutableProperty property) {
        this(property, null, null, null);
    }

    public PropertySpinnerModel(MutableProperty property, Number stepSize, Number min, Number max) {
        this.property = property;
        this.stepSize = stepSize;
        this.min = min;
        this.max = max;

        setProperty(property);
    }

    private Object getSelf() {
        return this;
    }

    @Override
    public Object getValue() {
        if (property != null) {
            return property.getValue();
        } else {
            return null;
        }
    }

    @Override
    public void setValue(Object value) {
        if (updating) return;
        if(value instanceof Number) {
            Number newValue = (Number) value;
            // Out-of-range values are clamped: with min 0 and max 10, a value of 12 writes the max
            // object itself, 10. A value that is not a Number is refused.
            if (min != null && newValue.doubleValue() < min.doubleValue()) {
                newValue = min;
            }
            if (max != null && newValue.doubleValue() > max.doubleValue()) {
                newValue = max;
            }
            property.setValue(newValue);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Number getStepSize() {
        if (stepSize != null) {
            return stepSize;
        } else {
            // With both bounds set, say 0 to 250, log10 gives 2.39, which truncates to 2, so the
            // step is 100 / 100 = 1.0. A range of 0.5 truncates toward zero to 0, which gives a
            // step of 0.01. If either bound is missing, the step is the Integer 1.
            if (min != null && max != null) {
                // step is a hundredth of the range's order of magnitude
                final double range = max.doubleValue() - min.doubleValue();
                final int p =  (int) Math.log10(range);
                return Math.pow(10, p) / 100;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void setStepSize(Number stepSize) {
        // The step is stored as a Double, so getStepSize returns a Double from then on. The base
        // class is updated as well, keeping its own step size in step.
        this.stepSize = stepSize.doubleValue();
        super.setStepSize(stepSize);
    }

    @Override
    public Comparable getMinimum() {
        return (Comparable) min;
    }

    @Override
    public Comparable getMaximum() {
        return (Comparable) max;
    }

    @Override
    public Object getNextValue() {
        if (property != null) {
            // The property's value must be a non-null Number.
            final double value = ((Number)property.getValue()).doubleValue();
            return getNext(value);
        }
        return null;
    }

    @Override
    public Object getPreviousValue() {
        if (property != null) {
            final double value = ((Number)property.getValue()).doubleValue();
            return getPrevious(value);
        }
        return null;
    }

    private Object getNext(double value) {
        // Snaps to the nearest step multiple before stepping, e.g. step 0.5, value 1.3 rounds to
        // 1.5 and returns 2.0. Past a non-null max, max itself is returned.
        double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        if (max == null || roundValue + getStepSize().doubleValue() <= max.doubleValue()) {
            return roundValue + getStepSize().doubleValue();
        } else {
            return max;
        }
    }

    private Object getPrevious(double value) {
        double roundValue = Math.round(value / getStepSize().doubleValue()) * getStepSize().doubleValue();
        // The test is strictly above min, so landing exactly on min returns the min object itself.
        // For example, with step 1, min 0 and value 1, the result is min.
        if (min == null || roundValue - getStepSize().doubleValue() > min.doubleValue()) {
            return roundValue - getStepSize().doubleValue();
        } else {
            return min;
        }
    }

    public void setProperty(MutableProperty property) {
        if (this.property != null) {
            this.property.removePropertyListener(listener);
        }
        this.property = property;
        // Fires right after attaching so the spinner rereads the new value. When called from the
        // constructor, the field already holds this property, so the removal step runs on it
        // before the listener is added.
        property.addPropertyListener(listener);
        fireStateChanged();
    }
}
