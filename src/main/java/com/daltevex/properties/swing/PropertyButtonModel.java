/*
 * Keeps a toggle button's selection in step with a two-valued property. A property change sets the
 * selection to whether the new value equals the selected value, and a user toggle writes back the
 * selected or unselected value. Each side checks the other's state first, so a change coming from
 * one side does not echo back.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

public class PropertyButtonModel<V> extends JToggleButton.ToggleButtonModel {
    private V selected;
    private V unselected;
    private MutableProperty<V> property;

    private final PropertyListener<V> propertyListener = new PropertyListener<V>() {
        public void propertyChanged(PropertyEvent<V> event) {
            setSelected(getBooleanValue(event.getNewValue()));
        }
    };

    public PropertyButtonModel(MutableProperty<V> property, V selected, V unselected) {
        init(property, selected, unselected);
    }

    /**
     * Runs once from the constructor, while the field is still null. It copies the property's
     * current value into the selection before adding the item listener, so that first setSelected
     * is not written back to the property.
     */
    private void init(MutableProperty<V> property, V selected, V unselected) {
        this.selected = selected;
        this.unselected = unselected;

        if (this.property != property) {
            if (this.property != null) {
                this.property.removePropertyListener(propertyListener);
            }
            this.property = property;
            property.addPropertyListener(propertyListener);

            setSelected(getBooleanValue(property.getValue()));
            addItemListener(itemListener);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this is already set when init
     * registers it. A change that follows the property, e.g. to a third value of a shared
     * property, is not written back.
     */
    ItemListener itemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            // Skips the write when the selection already matches the property, which is the case
            // when the change came from propertyListener.
            if (isSelected() != getBooleanValue(property.getValue())) {
                property.setValue(getValue(isSelected()));
            }
        }
    };

    boolean getBooleanValue(V value) {
        // Compares by equality, not identity, and the value must be non-null because equals is
        // called on it.
        return value.equals(selected);
    }

    V getValue(boolean selected) {
        return selected ? this.selected : unselected;
    }
}
