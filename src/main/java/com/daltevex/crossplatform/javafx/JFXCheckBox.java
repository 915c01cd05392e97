/*
 * Wraps a JFoenix check box as a cross-platform check box and maps its selected and indeterminate
 * flags to three states. getState and setState read and write those flags directly. setProperty
 * ties a boolean property to the selected flag through a bidirectional binding, and keeps the
 * registration so it can remove that binding on rebinding.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;
import com.daltevex.properties.MutableProperty;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;

public class JFXCheckBox extends AbstractJavaFXComponent<Node> implements CPCheckBox<Node> {
    private final Node nativeComponent;
    private JavaFXPropertyHelper.BindRegistration registration;

    public JFXCheckBox(String label) {
        nativeComponent = label != null ? new com.jfoenix.controls.JFXCheckBox(label) : new com.jfoenix.controls.JFXCheckBox();
    }

    public JFXCheckBox(MutableProperty<Boolean> on) {
        // The cast picks the String constructor, since a bare null would fit both constructors;
        // the check box starts with no label.
        this((String) null);
        setProperty(on);
    }

    public void setProperty(MutableProperty<Boolean> property) {
        // As in JavaFXCheckBox, at most one property drives the selection; null leaves it unbound.
        if (registration != null) {
            registration.removeHandler();
        }
        // The cast holds because both constructors build a JFoenix check box; the binding covers
        // only the selected flag, not the indeterminate one.
        registration = property != null ? JavaFXPropertyHelper.bindBidirectional(property, ((CheckBox) nativeComponent).selectedProperty()) : null;
    }

    public State getState() {
        CheckBox checkBox = (CheckBox) nativeComponent;
        if (checkBox.isAllowIndeterminate() && checkBox.isIndeterminate()) {
            return State.Undefined;
        }
        return checkBox.isSelected() ? State.Checked : State.Unchecked;
    }

    public void setState(State state) {
        // Checked and Unchecked clear indeterminate; Undefined allows it and keeps the selected flag.
        CheckBox checkBox = (CheckBox) nativeComponent;
        // Allowing indeterminate is sticky: after setState(Undefined) then setState(Checked),
        // allowIndeterminate stays true, indeterminate is false and selected is true, so getState
        // returns Checked.
        checkBox.setAllowIndeterminate(checkBox.isAllowIndeterminate() || state == State.Undefined);
        checkBox.setIndeterminate(state == State.Undefined);
        if (state != State.Undefined) {
            checkBox.setSelected(state == State.Checked);
        }
    }

    public void setEnabled(boolean enabled) {
        nativeComponent.setDisable(!enabled);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
