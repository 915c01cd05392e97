package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPSlider;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.properties.MutableProperty;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;

public class JFXSlider extends AbstractJavaFXComponent<Node> implements CPSlider<Node> {
    private final com.jfoenix.controls.JFXSlider nativeComponent;

    public JFXSlider(final MutableBoundedInterval interval) {
        // Range and starting value are read from the interval once, at construction.
        this.nativeComponent = new com.jfoenix.controls.JFXSlider(interval.getMinimum(), interval.getMaximum(), interval.getStart());
        // Every move of the slider writes the new value into the interval as its start.
        nativeComponent.valueProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                interval.setStart(newValue.doubleValue());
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
