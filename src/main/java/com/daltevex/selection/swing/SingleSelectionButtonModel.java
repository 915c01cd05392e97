/*
 * Ties a toggle button's selected state to a Boolean held either as a MutableSingleSelection or as
 * a MutableProperty, and each constructor picks the matching init overload. Each init subscribes
 * to the source, copies the source's current value into the button, and then adds an item listener
 * that writes the button's state back. Changes therefore flow both ways: source events set the
 * button, and button item events set the source.
 */
package com.daltevex.selection.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

public class SingleSelectionButtonModel extends JToggleButton.ToggleButtonModel {

    public SingleSelectionButtonModel(MutableSingleSelection<Boolean> selection) {
        init(selection);
    }

    public SingleSelectionButtonModel(MutableProperty<Boolean> selection) {
        init(selection);
    }

    private void init(final MutableSingleSelection<Boolean> selection) {
        selection.addSingleSelectionListener(new SingleSelectionListener<Boolean>() {

            @Override public void selectionChanged(final SingleSelectionEvent<Boolean> event) {
                setSelected(event.getCurrentSelection());
            }

        });
        // The item listener is not registered yet, so this initial copy is not written back to the
        // selection.
        setSelected(selection.getSelected());
        addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                // isSelected already reflects the new state when the item event arrives.
                selection.setSelected(isSelected());
            }
        });
    }

    private void init(final MutableProperty<Boolean> selection) {
        selection.addPropertyListener(new PropertyListener<Boolean>() {

            @Override
            public void propertyChanged(final PropertyEvent<Boolean> event) {
                setSelected(event.getNewValue());
            }
        });
        // As in the other init, the initial copy happens before the write-back listener exists.
        setSelected(selection.getValue());
        addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                selection.setValue(isSelected());
            }
        });
    }
}
