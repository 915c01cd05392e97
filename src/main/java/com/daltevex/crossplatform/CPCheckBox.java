package com.daltevex.crossplatform;

import com.daltevex.properties.MutableProperty;

/**
 * A check box that may also show an undefined (indeterminate) state.
 */
public interface CPCheckBox<N> extends CPComponent<N> {
    enum State {
        Checked, Unchecked, Undefined
    }

    State getState();

    void setState(State state);

    /**
     * Binds the checked state to the property.
     */
    void setProperty(MutableProperty<Boolean> property);

    /**
     * Check boxes without these properties keep the default, which throws.
     */
    default MutableProperty<Boolean> allowIndeterminateProperty() {
        throw new UnsupportedOperationException();
    }

    default MutableProperty<Boolean> indeterminateProperty() {
        throw new UnsupportedOperationException();
    }

    default MutableProperty<Boolean> selectedProperty() {
        throw new UnsupportedOperationException();
    }
}
