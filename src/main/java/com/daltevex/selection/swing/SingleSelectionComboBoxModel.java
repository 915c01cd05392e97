/*
 * Combo box model whose selected item follows a single selection or a property, and which writes
 * the user's choice back. Each of the four constructors adds the values in order, then calls the
 * init for its source type. Each init subscribes to the source, copies the current value into the
 * model, and registers a ListDataListener. DefaultComboBoxModel reports a changed selection
 * through contentsChanged, so that callback is where choices are written back. Item additions and
 * removals are not forwarded.
 */
package com.daltevex.selection.swing;

import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.PropertyEvent;
import com.daltevex.properties.PropertyListener;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class SingleSelectionComboBoxModel<E> extends DefaultComboBoxModel {

    public SingleSelectionComboBoxModel(MutableSingleSelection<E> selection, Iterable<E> values) {
        for (E value : values) {
            // DefaultComboBoxModel selects the first element added when nothing is selected yet;
            // init then replaces that with the source's value.
            addElement(value);
        }
        init(selection);
    }

    public SingleSelectionComboBoxModel(MutableSingleSelection<E> selection, E... values) {
        for (E value : values) {
            addElement(value);
        }
        init(selection);
    }

    public SingleSelectionComboBoxModel(MutableProperty<E> selection, Iterable<E> values) {
        for (E value : values) {
            addElement(value);
        }
        init(selection);
    }

    public SingleSelectionComboBoxModel(MutableProperty<E> selection, E... values) {
        for (E value : values) {
            addElement(value);
        }
        init(selection);
    }

    private void init(final MutableSingleSelection<E> selection) {
        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {

            @Override public void selectionChanged(final SingleSelectionEvent<E> event) {
                setSelectedItem(event.getCurrentSelection());
            }

        });
        // Runs before the data listener is added, so this first selection is not echoed back to
        // the source.
        setSelectedItem(selection.getSelected());
        addListDataListener(new ListDataListener() {

            // Added or removed items do not change the source.
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                // setSelectedItem fires contentsChanged with both indexes at -1, so each selection
                // change, whether from the user or from the source listener, lands here. The cast
                // is unchecked because the model is raw.
                selection.setSelected((E)getSelectedItem());
            }
        });
    }

    private void init(final MutableProperty<E> selection) {
        selection.addPropertyListener(new PropertyListener<E>() {

            @Override
            public void propertyChanged(final PropertyEvent<E> event) {
                setSelectedItem(event.getNewValue());
            }
        });
        setSelectedItem(selection.getValue());
        addListDataListener(new ListDataListener() {

            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                // Writes back the current selected item whenever contents change, whichever way
                // the change arose.
                selection.setValue((E)getSelectedItem());
            }
        });
    }
}
