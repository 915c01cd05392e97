package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.properties.MutableProperty;

import javafx.scene.Node;

public class JFXCheckBox extends AbstractJavaFXComponent<Node> implements CPCheckBox<Node> {
    private final Node nativeComponent;

    public JFXCheckBox(String label) {
        // A null label builds the checkbox with no text instead of passing null to the label
        // constructor.
        nativeComponent = label != null ? new com.jfoenix.controls.JFXCheckBox(label) : new com.jfoenix.controls.JFXCheckBox();
    }

    public JFXCheckBox(MutableProperty<Boolean> on) {
        this((String) null);
    }

    public void setProperty(MutableProperty<Boolean> property) {
    }

    public State getState() {
        return null;
    }

    public void setState(State state) {
    }

    public void setEnabled(boolean enabled) {
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
