/*
 * Wraps a JFoenix colour picker whose value can be bound both ways to a property that holds a
 * cross-platform colour, with the helper bridging that colour and the native one.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;
import com.daltevex.igraphics.CPColor;
import com.daltevex.properties.MutableProperty;

import javafx.scene.Node;
import javafx.scene.paint.Color;

public class JFXColorPicker extends AbstractJavaFXComponent<Node> implements CPColorPicker<Node, Color> {
    private final com.jfoenix.controls.JFXColorPicker nativeComponent;
    private JavaFXPropertyHelper.BindRegistration registration;

    public JFXColorPicker() {
        this.nativeComponent = new com.jfoenix.controls.JFXColorPicker();
    }

    public JFXColorPicker(MutableProperty<CPColor<Color>> color) {
        this();
        setProperty(color);

        // After binding, the picker shows the property's native colour, or transparent white
        // (opacity 0) when the property holds null; a null property itself would fail here on
        // getValue.
        nativeComponent.setValue(color.getValue() != null ? color.getValue().getNativeColor() : new Color(1,1,1,0));
    }

    public void setProperty(MutableProperty<CPColor<Color>> property) {
        // At most one property drives the picker; null leaves it unbound.
        if (registration != null) {
            registration.removeHandler();
        }
        registration = property != null ? JavaFXPropertyHelper.bindBidirectionalColor(property, nativeComponent.valueProperty()) : null;
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
