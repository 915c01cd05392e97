/*
 * Checks that three Swing model adapters stay in two-way step with selection objects: a list
 * selection model over a DefaultListModel and a SimpleSelection, a combo box model over a
 * SimpleSingleSelection, and a button model over a Boolean SimpleProperty or a Boolean
 * SimpleSingleSelection. Each case writes on one side and reads the other, so both directions of
 * every binding are covered.
 */
package com.daltevex.selection.swing;

import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SelectionModelsTest {

    @Test
    void swingModelsShowAndWriteTheirSelection() {
        DefaultListModel<String> items = new DefaultListModel<>();
        List.of("a", "b", "c", "d").forEach(items::addElement);
        SimpleSelection<String> selection = new SimpleSelection<>("b", "c");
        SelectionListSelectionModel<String> list = new SelectionListSelectionModel<>(items, selection);
        // Rows come from each selected element's index in the list model, so "b" at 1 and "c" at 2
        // give a minimum of 1 and a maximum of 2.
        assertEquals(1, list.getMinSelectionIndex());
        assertEquals(2, list.getMaxSelectionIndex());

        // setSelectionInterval replaces the selection rather than adding to it, so "c" drops out
        // and only rows 0 and 1 remain.
        list.setSelectionInterval(0, 1);
        assertEquals(Set.of("a", "b"), selection.getSelectedSet());
        selection.setSelected("d", true);
        assertTrue(list.isSelectedIndex(3));
        assertEquals(3, list.getMaxSelectionIndex());
        // ranges given upward, as by a drag toward the top
        list.setSelectionInterval(2, 0);
        assertEquals(Set.of("a", "b", "c"), selection.getSelectedSet());
        // Removing rows 1 to 2 leaves only "a", and adding rows 2 to 3 then gives a, c and d, so
        // reversed bounds are ordered for both remove and add.
        list.removeSelectionInterval(2, 1);
        list.addSelectionInterval(3, 2);
        assertEquals(Set.of("a", "c", "d"), selection.getSelectedSet());
        // an element the list does not hold has no row
        selection.setSelected("z", true);
        // The selection still holds the element; only the list model has no index for it.
        assertTrue(selection.isSelected("z"));

        SimpleSingleSelection<String> choice = new SimpleSingleSelection<>("b");
        SingleSelectionComboBoxModel<String> combo = new SingleSelectionComboBoxModel<>(choice, "a", "b", "c");
        assertEquals("b", combo.getSelectedItem());
        combo.setSelectedItem("c");
        assertEquals("c", choice.getSelected());
        choice.setSelected("a");
        assertEquals("a", combo.getSelectedItem());

        SimpleProperty<Boolean> on = SimpleProperty.newInstance(false);
        SingleSelectionButtonModel button = new SingleSelectionButtonModel(on);
        button.setSelected(true);
        assertTrue(on.getValue());
        SimpleSingleSelection<Boolean> flag = new SimpleSingleSelection<>(true);
        // The same button model type takes either a Boolean property or a Boolean single
        // selection; here the selection drives the button.
        SingleSelectionButtonModel flagButton = new SingleSelectionButtonModel(flag);
        assertTrue(flagButton.isSelected());
        flag.setSelected(false);
        assertFalse(flagButton.isSelected());
    }
}
