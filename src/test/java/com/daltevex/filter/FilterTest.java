/*
 * Checks SimpleFilter, SimpleIndexFilter and a filter coordinator. An element stays filtered while
 * any locksmith (the object passed with each call) still holds it, and listeners are told only
 * when the filtered set really changes. A coordinator links two filters of different element types
 * through a2b and b2a, so a change in one reaches the other with the source filter as locksmith.
 * The recorder turns each event into a pair of sets so events can be compared whatever their
 * order.
 */
package com.daltevex.filter;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FilterTest {

    /**
     * Copies into a HashSet so comparisons ignore the order the event returns.
     */
    private static <E> Set<E> set(Iterable<E> elements) {
        Set<E> s = new HashSet<>();
        elements.forEach(s::add);
        return s;
    }

    /** Records each event as its filtered and unfiltered sets. */
    private static <E> FilterListener<E> recorder(List<List<Set<E>>> events) {
        // Each event becomes [filtered set, unfiltered set], appended in arrival order.
        return event -> events.add(List.of(set(event.getFiltered()), set(event.getUnfiltered())));
    }

    @Test
    void coordinatedFiltersFilterElementsAndNotify() {
        SimpleFilter<Integer> numbers = new SimpleFilter<>();
        SimpleFilter<String> names = new SimpleFilter<>();
        // The coordinator isn't stored; building it is enough to link the two filters for the rest
        // of the test.
        new AbstractFilterCoordinator<Integer, String>(numbers, names) {
            public String a2b(Integer a) {
                // 3 maps to null, so it never reaches the names filter; every other number n maps
                // to "n" followed by n.
                return a == 3 ? null : "n" + a;
            }

            public Integer b2a(String b) {
                // Drops the first character, the n, and parses the rest back to a number, so n5
                // gives 5.
                return Integer.valueOf(b.substring(1));
            }
        };
        List<List<Set<String>>> nameEvents = new ArrayList<>();
        names.addFilterListener(recorder(nameEvents));
        List<List<Set<Integer>>> numberEvents = new ArrayList<>();
        numbers.addFilterListener(recorder(numberEvents));

        // This test is the locksmith on the numbers side.
        numbers.setFiltered(List.of(1, 2, 3), true, this);
        // 3 maps to null and is dropped on the way to the other filter
        assertTrue(names.isFiltered("n1") && names.isFiltered("n2"));
        assertEquals(2, names.getFilteredCount());
        // One event only, listing n1 and n2 as filtered and nothing as unfiltered.
        assertEquals(List.of(List.of(Set.of("n1", "n2"), Set.of())), nameEvents);

        // 2 is released for the other filter's locksmith only, so it stays filtered by this test
        names.setFiltered("n2", false, numbers);
        // Released with numbers as the locksmith, n2 is no longer filtered in names, but 2 is
        // still held in numbers by this test, so numbers sends no second event.
        assertFalse(names.isFiltered("n2"));
        assertTrue(numbers.isFiltered(2));
        assertEquals(1, numberEvents.size());

        names.setFiltered("n5", true, this);
        // n5 reaches the numbers filter held by the names filter, as the two-argument isFiltered
        // shows.
        assertTrue(numbers.isFiltered(5, names));
        assertEquals(List.of(Set.of(5), Set.of()), numberEvents.get(1));
        // Names events: the first filtering, the release of n2 and the filtering of n5.
        assertEquals(3, nameEvents.size());
    }

    @Test
    void elementStaysFilteredUntilEveryLocksmithReleasesIt() {
        SimpleFilter<String> filter = new SimpleFilter<>();
        List<List<Set<String>>> events = new ArrayList<>();
        filter.addFilterListener(recorder(events));
        Object a = "a", b = "b";

        filter.setFiltered("x", true, a);
        filter.setFiltered("x", true, b);
        // A second locksmith on an element already filtered changes nothing visible, so no second
        // event.
        assertEquals(1, events.size());
        assertTrue(filter.isFiltered("x", b));

        // Releasing a leaves x held by b, so x is still filtered, just no longer by a.
        filter.setFiltered("x", false, a);
        assertTrue(filter.isFiltered("x"));
        assertFalse(filter.isFiltered("x", a));
        // Clearing b's locks frees x completely, which empties the filter and sends x as
        // unfiltered.
        filter.clearFilter(b);
        assertFalse(filter.isActive());
        assertEquals(List.of(Set.of(), Set.of("x")), events.get(1));

        // The event for this call lists y and z as filtered and y again as unfiltered.
        filter.setFiltered(List.of("y", "z"), List.of("y"), a);
        assertEquals(List.of(Set.of("y", "z"), Set.of("y")), events.get(2));
        // Clearing with no locksmith drops every lock at once and sends a single event, the
        // fourth.
        filter.clearFilter();
        assertEquals(0, filter.getFilteredCount());
        assertEquals(4, events.size());

        // While disabled, setFiltered is ignored: w isn't filtered and no event is sent.
        filter.setEnabled(false);
        filter.setFiltered("w", true, a);
        assertFalse(filter.isFiltered("w"));
        assertEquals(4, events.size());
    }

    @Test
    void indexFilterSendsChangesToItsInputFilter() {
        SimpleFilter<String> input = new SimpleFilter<>();
        SimpleIndexFilter<String> filter = new SimpleIndexFilter<>(input);
        List<List<Set<String>>> events = new ArrayList<>();
        // The listener is on the input filter, so the events counted are those the index filter
        // passes down to it.
        filter.getInputFilter().addFilterListener(recorder(events));

        filter.setFiltered(List.of("x", "y"), true, this);
        assertTrue(filter.isActive());
        assertTrue(filter.isFiltered("x", this));
        assertEquals(2, filter.getFilteredCount());
        filter.clearFilter(this);
        assertFalse(input.isFiltered("y"));
        // Two events on the input filter: one for filtering x and y, one for clearing them.
        assertEquals(2, events.size());

        // Disabling the index filter disables its input filter too.
        filter.setEnabled(false);
        assertFalse(input.isEnabled());
        assertFalse(filter.isEnabled());
    }
}
