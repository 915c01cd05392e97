/*
 * Tests the selection models: coordinators that mirror one selection into another through a pair
 * of mapping functions, single selections stored in a property or in a JavaBean property,
 * null-aware selections that count null as an element, and the live iteration order of a simple
 * selection. Each test checks what ends up selected on each side and the events listeners receive.
 * The Bean at the end fires the property change events that BeanSingleSelection follows.
 */
package com.daltevex.selection;

import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.implementation.BeanSingleSelection;
import com.daltevex.selection.implementation.NullSelection;
import com.daltevex.selection.implementation.NullSingleSelection;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.utils.PropertyChange;
import org.junit.jupiter.api.Test;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SelectionTest {

    private static <E> Set<E> set(Iterable<E> elements) {
        Set<E> s = new HashSet<>();
        elements.forEach(s::add);
        return s;
    }

    private static <E> List<E> list(Iterable<E> elements) {
        List<E> l = new ArrayList<>();
        elements.forEach(l::add);
        return l;
    }

    /** Records each single-selection event as "previous->current". */
    private static <E> SingleSelectionListener<E> recorder(List<String> events) {
        // Each event is recorded as previous->current.
        return event -> events.add(event.getPreviousSelection() + "->" + event.getCurrentSelection());
    }

    @Test
    void coordinatedSelectionsKeepAndReportWhatIsSelected() {
        SimpleSelection<Integer> numbers = new SimpleSelection<>();
        SimpleSelection<String> names = new SimpleSelection<>("n9");
        // Creating the coordinator links the two selections; no reference to it is needed for the
        // changes below to propagate.
        new AbstractSelectionCoordinator<Integer, String>(numbers, names) {
            public String a2b(Integer a) {
                return a == 3 ? null : "n" + a;
            }

            public Integer b2a(String b) {
                return Integer.valueOf(b.substring(1));
            }
        };
        List<List<Set<String>>> events = new ArrayList<>();
        names.addSelectionListener(e -> events.add(List.of(set(e.getSelected()), set(e.getUnselected()))));

        numbers.setSelected(true, 2, 1, 3);
        // 3 maps to null and is dropped; the other side is replaced, in the order of this side
        assertEquals(List.of("n2", "n1"), list(names));
        // The whole replacement arrives as one event: n1 and n2 selected, and the initial n9
        // unselected.
        assertEquals(List.of(List.of(Set.of("n1", "n2"), Set.of("n9"))), events);

        names.setSelected("n2", false);
        // n2 maps back to 2 through b2a, so only 1 stays selected on the number side, which is
        // still active.
        assertEquals(Set.of(1), numbers.getSelectedSet());
        assertTrue(numbers.isActive());

        SimpleSingleSelection<Integer> single = new SimpleSingleSelection<>(1);
        SimpleSingleSelection<String> singleName = new SimpleSingleSelection<>();
        // Both mappings pass null through, so clearing one side clears the other.
        new AbstractSingleSelectionCoordinator<Integer, String>(single, singleName) {
            public String a2b(Integer a) {
                return a == null ? null : "n" + a;
            }

            public Integer b2a(String b) {
                return b == null ? null : Integer.valueOf(b.substring(1));
            }
        };
        List<String> singleEvents = new ArrayList<>();
        single.addSingleSelectionListener(recorder(singleEvents));
        singleName.setSelected("n4");
        assertEquals(4, single.getSelected());
        single.clearSelection();
        assertFalse(singleName.isActive());
        // The first event comes from the coordinator copying n4 over as 4, the second from the
        // clear.
        assertEquals(List.of("1->4", "4->null"), singleEvents);
    }

    @Test
    void selectionsBackedByAPropertyOrABeanReportEachChangeOnce() {
        SimpleProperty<String> property = SimpleProperty.newInstance(null);
        PropertySingleSelection<String> fromProperty = new PropertySingleSelection<>(property);
        List<String> events = new ArrayList<>();
        List<SelectionEvent<String>> plainEvents = new ArrayList<>();
        // Each change is recorded both as a single-selection event and as a plain selection event.
        fromProperty.addSingleSelectionListener(recorder(events));
        fromProperty.addSelectionListener(plainEvents::add);
        fromProperty.setSelected("a");
        property.setValue("b");
        fromProperty.setSelected("b", false);
        // Whether a change is made on the selection or on the property, it arrives once;
        // deselecting the current value leaves null selected.
        assertEquals(List.of("null->a", "a->b", "b->null"), events);
        assertEquals(3, plainEvents.size());

        Bean bean = new Bean();
        BeanSingleSelection<String> fromBean = new BeanSingleSelection<>(bean, "choice");
        List<String> beanEvents = new ArrayList<>();
        fromBean.addSingleSelectionListener(recorder(beanEvents));
        fromBean.setSelected("x");
        // A change made on the bean itself reaches the selection through the bean's property
        // change event.
        bean.setChoice("y");
        assertTrue(fromBean.isSelected("y"));
        assertEquals(List.of("null->x", "x->y"), beanEvents);
    }

    @Test
    void nullSelectionsTreatNullAsAnElement() {
        NullSingleSelection<String> single = new NullSingleSelection<>();
        assertFalse(single.isSelected(null));
        single.setSelected(null);
        // Setting null makes the selection active, with null counted as its one element.
        assertTrue(single.isActive());
        assertEquals(1, single.getSelectedCount());
        assertTrue(single.clearSelection());
        assertFalse(single.isActive());

        // deselecting reports the selection as emptied, also when null was selected
        NullSingleSelection<String> deselected = new NullSingleSelection<>(null);
        List<Set<String>> affected = new ArrayList<>();
        deselected.addSelectionListener(e -> affected.add(set(e.getAffected())));
        deselected.setSelected((String) null, false);
        deselected.setSelected("a");
        deselected.setSelected("a", false);
        assertFalse(deselected.isActive());
        // Deselecting the initial null reports null as affected, and selecting and then
        // deselecting a each report a.
        assertEquals(List.of(Collections.singleton(null), Set.of("a"), Set.of("a")), affected);

        NullSelection<String> multi = new NullSelection<>("a", null);
        List<Set<String>> events = new ArrayList<>();
        multi.addSelectionListener(e -> events.add(set(e.getAffected())));
        multi.setSelectedElements("b", null);
        assertEquals(Arrays.asList("b", null), list(multi));
        // Replacing a and null with b and null is one event naming only a and b, since null stays
        // selected throughout.
        assertEquals(List.of(Set.of("a", "b")), events);
    }

    @Test
    void simpleSelectionIteratesLiveInInsertionOrder() {
        // Elements are kept in insertion order, c before a.
        SimpleSelection<String> selection = new SimpleSelection<>("c", "a");
        List<String> seen = new ArrayList<>();
        for (String s : selection) {
            seen.add(s);
            if (s.equals("c")) {
                // An element selected during the loop is still reached later in the same loop.
                selection.setSelected("b", true);
            }
        }
        assertEquals(List.of("c", "a", "b"), seen);
        selection.setSelectedElements(List.of("b", "d"));
        // setSelectedElements replaces the whole selection, keeping the given order.
        assertEquals(List.of("b", "d"), list(selection));
    }

    /** A bean that reports its changes, as PropertyChangeSupport does from a setter. */
    public static class Bean implements PropertyChange {
        /**
         * Built with this bean as the source of every event it fires.
         */
        private final PropertyChangeSupport support = new PropertyChangeSupport(this);
        private String choice;

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            String old = this.choice;
            this.choice = choice;
            // PropertyChangeSupport sends no event when old and new values are equal and not null.
            support.firePropertyChange("choice", old, choice);
        }

        @Override
        public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            support.addPropertyChangeListener(propertyName, listener);
        }
    }
}
