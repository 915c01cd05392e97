package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;
import com.daltevex.properties.MutableProperty;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;

public class JFXSwitch extends AbstractJavaFXComponent<Node> implements CPSwitch<Node> {
    private final Node nativeComponent;
    private JavaFXPropertyHelper.BindRegistration registration;

    public JFXSwitch() {
        // The switch is shown as a JFoenix checkbox.
        nativeComponent = new com.jfoenix.controls.JFXCheckBox();
    }

    public JFXSwitch(MutableProperty<Boolean> on) {
        this();
        setProperty(on);
    }

    public void setProperty(MutableProperty<Boolean> property) {
        // At most one property drives the switch; null leaves it unbound.
        if (registration != null) {
            registration.removeHandler();
        }
        registration = property != null ? JavaFXPropertyHelper.bindBidirectional(property, ((CheckBox) nativeComponent).selectedProperty()) : null;
    }

    public void setVisible(boolean visible) {
        // Hidden, the node is not drawn and takes no input; unmanaged, it takes no space in its
        // parent's layout.
        nativeComponent.setVisible(visible);
        nativeComponent.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
