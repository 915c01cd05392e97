/*
 * Reads a Swing DefaultTableModel as a data frame and checks that the frame and the model stay in
 * step in both directions, each edit firing one data frame event. Row keys are the model's row
 * indices and columns are keyed by their names. The second test counts non-null values, drills
 * down into groups and reorders the grouped rows.
 */
package com.daltevex.molap.dataframe;

import org.junit.jupiter.api.Test;

import javax.swing.table.DefaultTableModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DefaultDataFrameTest {

    /**
     * Copies an Iterable into a list in iteration order so it can be compared with a List.
     */
    private static <T> List<T> list(Iterable<T> iterable) {
        final List<T> list = new ArrayList<T>();
        iterable.forEach(list::add);
        return list;
    }

    @Test
    void tableModelReadAsDataFrame() {
        final DefaultTableModel model = new DefaultTableModel(new Object[][]{{"x", 1}, {"y", 2}}, new Object[]{"Name", "Size"});
        final DefaultDataFrame<Integer, String, Object> frame = new DefaultDataFrame<Integer, String, Object>(model);
        final List<DataFrameEvent<Integer, String>> events = new ArrayList<DataFrameEvent<Integer, String>>();
        frame.addDataFrameListener(events::add);

        assertEquals(2, frame.getRowCount());
        assertEquals(List.of(0, 1), Arrays.asList(frame.getRowKey(0), frame.getRowKey(1)));
        assertEquals(List.of("Name", "Size"), list(frame.columns()));
        assertEquals("Size", frame.getColumnName("Size"));
        assertEquals(2, frame.getValueAt(1, "Size"));

        // An edit made on the model shows through the frame at once and fires one frame event.
        model.setValueAt(5, 1, 1);
        assertEquals(5, frame.getValueAt(1, "Size"));
        assertEquals(1, events.size());

        // An edit through the data frame goes to the model.
        frame.setValueAt(0, "Name", "z");
        assertEquals("z", model.getValueAt(0, 0));
        // The frame's own edit also fires an event, bringing the count to two.
        assertEquals(2, events.size());
    }

    @Test
    void aggregateCountsNonNullValuesPerGroupAndOrdersDescending() {
        final DefaultTableModel model = new DefaultTableModel(
                new Object[][]{{"B", "x"}, {"A", null}, {"B", "y"}, {"A", "z"}, {"C", "w"}}, new Object[]{"From", "To"});
        final DataFrame<Integer, String, Object> frame = new DefaultDataFrame<Integer, String, Object>(model);

        // Counting skips nulls: five rows with one null in To give 4, and the aggregated frame has
        // one row, read here with a null row key.
        final DataFrame<Integer, String, Object> total = frame.aggregate(frame.getCount("To").as("Links"));
        assertEquals(4, total.getValueAt(null, "Links"));

        final DataFrame<String, String, Object> groups = total.drillDown("From");
        // B, with two links, comes first; A and C have one each.
        assertEquals(List.of("B", "A", "C"), list(groups.rows()));
        assertEquals(List.of("From", "Links"), list(groups.columns()));
        assertEquals(1, groups.getValueAt("A", "Links"));

        // Row keys after the drill-down are the From values, so ascending order on From sorts them
        // alphabetically.
        final DataFrame<String, String, Object> ordered = groups.orderRows(new SortKey<String, String>("From", SortOrder.ASCENDING));
        assertEquals(List.of("A", "B", "C"), list(ordered.rows()));
    }
}
