/*
 * Builds networks from link tables, where each row of a data frame is an edge from the vertex in
 * one column to the vertex in another. Edges are identified by row key, and the network reports
 * the edges leaving and entering each vertex as well as a node data frame that counts each
 * source's links. An edit to the underlying table model rebuilds the link structures and fires one
 * network event. The three constructors are checked to agree whether the columns come by position,
 * by name or with a supplied node frame, and edge weights are read from a Weight column.
 */
package com.daltevex.molap.network;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import org.junit.jupiter.api.Test;

import javax.swing.table.DefaultTableModel;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class SimpleNetworkTest {

    /**
     * Three links, A to B, A to C and B to C, under the given column names, so each constructor
     * can be tried with different names.
     */
    private static DefaultTableModel links(String from, String to) {
        return new DefaultTableModel(new Object[][]{{"A", "B"}, {"A", "C"}, {"B", "C"}}, new Object[]{from, to});
    }

    private static <T> List<T> list(Iterable<T> iterable) {
        final List<T> list = new ArrayList<T>();
        iterable.forEach(list::add);
        return list;
    }

    @Test
    void networkFromLinkTable() {
        final DefaultTableModel model = links("From", "To");
        final SimpleNetwork<String, Integer, String, Object> network =
                new SimpleNetwork<String, Integer, String, Object>(new DefaultDataFrame<Integer, String, Object>(model));

        // Every vertex from either column is listed, including C, which has no outgoing link.
        assertEquals(List.of("A", "B", "C"), list(network.getVertices()));
        // Edges come back as row keys: rows 0 and 1 leave A, and rows 1 and 2 enter C.
        assertEquals(List.of(0, 1), list(network.getEdgesFrom("A")));
        assertEquals(List.of(1, 2), list(network.getEdgesTo("C")));
        // A vertex with no outgoing links yields null, not an empty iterable.
        assertNull(network.getEdgesFrom("C"));

        final DataFrame<String, String, Object> nodes = network.getNodeDataFrame();
        // The node frame has rows only for vertices that are sources, here A with two links and B
        // with one.
        assertEquals(List.of("A", "B"), list(nodes.rows()));
        assertEquals(2, nodes.getValueAt("A", "Links"));
        assertEquals(1, nodes.getValueAt("B", "Links"));

        // A change to the table model rebuilds the link structures and tells the listeners.
        final List<Object> events = new ArrayList<Object>();
        network.addNetworkListener(events::add);
        // Setting row 2's target from C to D adds D as a vertex and leaves row 1 as the only edge
        // entering C.
        model.setValueAt("D", 2, 1);
        assertEquals(List.of("A", "B", "C", "D"), list(network.getVertices()));
        assertEquals(List.of(1), list(network.getEdgesTo("C")));
        assertEquals(1, events.size());
    }

    @Test
    void otherConstructorsUseTheGivenOrFirstTwoColumns() {
        final DataFrame<Integer, String, Object> links = new DefaultDataFrame<Integer, String, Object>(links("Source", "Target"));

        // Given no column names, this constructor takes the first two columns, here Source and
        // Target, as the ends of each link.
        final SimpleNetwork<String, Integer, String, Object> fallback = new SimpleNetwork<String, Integer, String, Object>(links);
        final SimpleNetwork<String, Integer, String, Object> named =
                new SimpleNetwork<String, Integer, String, Object>(links, "Source", "Target");
        final SimpleNetwork<String, Integer, String, Object> withNodes =
                new SimpleNetwork<String, Integer, String, Object>(named.getNodeDataFrame(), links, "Source", "Target");

        for (SimpleNetwork<String, Integer, String, Object> network : List.of(fallback, named, withNodes)) {
            assertEquals(List.of(0, 1), list(network.getEdgesFrom("A")));
            assertEquals(List.of(1, 2), list(network.getEdgesTo("C")));
            assertEquals(List.of("A", "B"), list(network.getNodeDataFrame().rows()));
            assertEquals(2, network.getNodeDataFrame().getValueAt("A", "Links"));
        }
        // The node frame passed to the constructor is used as it is rather than rebuilt.
        assertSame(named.getNodeDataFrame(), withNodes.getNodeDataFrame());
    }

    @Test
    void weightIsReadFromTheWeightColumn() {
        final DefaultTableModel model = new DefaultTableModel(new Object[][]{{"A", "B", 2.5}, {"B", "C", 4.0}}, new Object[]{"From", "To", "Weight"});
        final SimpleNetwork<String, Integer, String, Object> network =
                new SimpleNetwork<String, Integer, String, Object>(new DefaultDataFrame<Integer, String, Object>(model));

        // getWeight takes a row key and reads that row's Weight value.
        assertEquals(2.5, network.getWeight(0));
        assertEquals(4.0, network.getWeight(1));
    }
}
