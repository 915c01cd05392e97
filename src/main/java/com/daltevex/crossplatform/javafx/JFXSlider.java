/*
 * Keeps a JFoenix slider in step with a mutable bounded interval: the slider's value mirrors the
 * interval's start, and its minimum and maximum mirror the interval's bounds. Slider moves write
 * the start back into the interval, interval changes set the slider value, and bound changes reset
 * the range through setMinimum and setMaximum.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPSlider;
import com.daltevex.interval.BoundedIntervalEvent;
import com.daltevex.interval.BoundedIntervalListener;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.properties.MutableProperty;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;

public class JFXSlider extends AbstractJavaFXComponent<Node> implements CPSlider<Node> {
    private final com.jfoenix.controls.JFXSlider nativeComponent;

    public JFXSlider(final MutableBoundedInterval interval) {
        // Range and value are read from the interval here and again on each of its changes.
        this.nativeComponent = new com.jfoenix.controls.JFXSlider(interval.getMinimum(), interval.getMaximum(), interval.getStart());
        // Every move of the slider writes the new value into the interval as its start.
        nativeComponent.valueProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // The Number from the slider is converted to double, so the interval receives the
                // slider's exact position.
                interval.setStart(newValue.doubleValue());
            }
        });
        interval.addIntervalListener(new IntervalListener() {
            @Override
            public void intervalChanged(IntervalEvent event) {
                // The start is read from the interval itself, not from the event, so the slider
                // shows whatever value the interval now holds.
                nativeComponent.setValue(interval.getStart());
            }
        });
        interval.addBoundedIntervalListener(new BoundedIntervalListener() {
            @Override
            public void boundedIntervalChanged(BoundedIntervalEvent event) {
                // Both bounds are read back from the interval on every bound change, so either one
                // changing updates the full range.
                setMinimum(interval.getMinimum());
                setMaximum(interval.getMaximum());
            }
        });
    }

    public void setMinimum(double minimum) {
        nativeComponent.setMin(minimum);
    }

    public void setMaximum(double maximum) {
        nativeComponent.setMax(maximum);
    }

    public void setProperty(MutableProperty<Number> property) {
    }

    public void setInterval(MutableBoundedInterval interval) {
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
