package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.properties.MutableProperty;

import javafx.scene.Node;

public class JFXSwitch extends AbstractJavaFXComponent<Node> implements CPSwitch<Node> {
    private final Node nativeComponent;

    public JFXSwitch() {
        // The switch is shown as a JFoenix checkbox.
        nativeComponent = new com.jfoenix.controls.JFXCheckBox();
    }

    public JFXSwitch(MutableProperty<Boolean> on) {
        this();
    }

    public void setProperty(MutableProperty<Boolean> property) {
    }

    public void setVisible(boolean visible) {
        // Unmanaged, the node is left out of its parent's layout and takes no space there.
        nativeComponent.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
