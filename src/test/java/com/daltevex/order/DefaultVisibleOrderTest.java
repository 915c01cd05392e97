/*
 * Drives DefaultVisibleOrder, a sequence whose elements can be hidden: iteration, next, previous
 * and indexOf see only the visible elements, while iterableAll and sizeAll see every element in
 * its place. Moves, hiding and showing, setOrder, add and remove are checked against the orders
 * they produce and against how many events of each kind a listener receives. Moves swap an element
 * with its visible neighbour and leave hidden elements where they are. The printed trace of main
 * is compared line by line.
 */
package com.daltevex.order;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class DefaultVisibleOrderTest {

    /** Counts the events of each kind: changed, visibility, added, removed. */
    private static class Counter implements OrderListener<String> {
        /**
         * One slot per listener method, in the order of the methods below.
         */
        final int[] counts = new int[4];

        public void orderChanged(OrderEvent<String> event) {
            counts[0]++;
        }

        public void orderVisibility(OrderEvent<String> event) {
            counts[1]++;
        }

        public void orderAdded(OrderEvent<String> event) {
            counts[2]++;
        }

        public void orderRemoved(OrderEvent<String> event) {
            counts[3]++;
        }
    }

    private static List<String> list(Iterable<String> elements) {
        List<String> l = new ArrayList<>();
        elements.forEach(l::add);
        return l;
    }

    @Test
    void moveHideShowAndSetOrder() {
        DefaultVisibleOrder<String> order = new DefaultVisibleOrder<>("A", "B", "C", "D");
        Counter counter = new Counter();
        order.addOrderListener(counter);

        order.moveToNext("B", false);
        order.moveToFirst("D");
        // B moves one place down past C, then D jumps to the front: A,B,C,D becomes A,C,B,D and
        // then D,A,C,B.
        assertEquals(List.of("D", "A", "C", "B"), list(order));

        order.hide("A", "C");
        assertEquals(List.of("D", "B"), list(order));
        // next skips hidden elements, so with A and C hidden the element after D is B.
        assertEquals("B", order.next("D"));
        order.setVisible("C", true);
        // Showing C again puts it back in its old place between D and B.
        assertEquals(List.of("D", "C", "B"), list(order));

        order.setOrder(List.of("B", "C", "D"));
        assertEquals(List.of("B", "C", "D"), list(order));
        // setOrder names only the visible elements; the hidden A keeps its index 1 in the full
        // order.
        assertEquals(List.of("B", "A", "C", "D"), list(order.iterableAll()));

        order.add("E");
        order.remove("A");
        assertEquals(4, order.sizeAll());
        // The seven calls above yield five order changes, two visibility events, one addition and
        // one removal.
        assertEquals(List.of(5, 2, 1, 1), List.of(counter.counts[0], counter.counts[1], counter.counts[2], counter.counts[3]));
    }

    @Test
    void mainPrintsTheOrderAfterEachStep() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so a failing main cannot
        // leave later output going into the buffer.
        System.setOut(new PrintStream(buffer, true));
        try {
            DefaultVisibleOrder.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Each line is the visible order and the full order, followed, after the first line, by
        // the step just taken.
        assertEquals(List.of(
                "DefaultVisibleOrder{visible=A,B,C,D,all=A,B,C,D}",
                "DefaultVisibleOrder{visible=A,C,B,D,all=A,C,B,D}: Moving down B",
                "DefaultVisibleOrder{visible=C,A,B,D,all=C,A,B,D}: Moving down A",
                "DefaultVisibleOrder{visible=C,B,D,all=C,A,B,D}: Hiding A",
                "DefaultVisibleOrder{visible=C,A,B,D,all=C,A,B,D}: Making A visible"),
                buffer.toString().lines().toList());
    }

    @Test
    void movesSwapWithTheVisibleNeighbourPastHiddenOnes() {
        DefaultVisibleOrder<String> order = new DefaultVisibleOrder<>("A", "B", "C", "D");
        order.setVisible("B", false);
        order.moveToNext("A", false);
        // With B hidden, A swaps with C, its next visible element, while B keeps its place: the
        // full order A,B,C,D becomes C,B,A,D.
        assertEquals(List.of("C", "A", "D"), list(order));
        assertEquals(List.of("C", "B", "A", "D"), list(order.iterableAll()));
        order.moveToPrevious("A", false);
        // Moving A back up swaps it with C again and restores the original full order.
        assertEquals(List.of("A", "B", "C", "D"), list(order.iterableAll()));
    }

    @Test
    void neighboursOfHiddenAndEndElements() {
        DefaultVisibleOrder<String> order = new DefaultVisibleOrder<>("A", "B", "C");
        order.setVisible("B", false);
        // End elements have no neighbour on their open side, and a hidden element has no
        // neighbours and no visible index, so these calls give null and -1.
        assertNull(order.previous("A"));
        assertNull(order.next("C"));
        assertNull(order.previous("B"));
        assertNull(order.next("B"));
        assertEquals(-1, order.indexOf("B"));
    }
}
