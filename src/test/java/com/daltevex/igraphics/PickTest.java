package com.daltevex.igraphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.igraphics.javafx.JavaFXIGraphics;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PickTest {

    /** Runs a pick pass over two overlapping rectangles and returns the ids called back. */
    private static List<Integer> pick(Point point) {
        List<Integer> picked = new ArrayList<>();
        ICallback<Integer> callback = picked::add;
        JavaFXIGraphics g = new JavaFXIGraphics(null);
        g.beginPick();
        g.fill(new Rectangle2D.Double(0, 0, 10, 10), point, 0, callback);
        g.draw(new Rectangle2D.Double(5, 5, 10, 10), point, 1, callback);
        g.endPick();
        return picked;
    }

    @Test
    void pickCallsBackOnceWithTheTopmostShapeUnderThePoint() {
        assertEquals(List.of(0), pick(new Point.Double(2, 2)));
        // Inside both: the later, topmost shape wins.
        assertEquals(List.of(1), pick(new Point.Double(7, 7)));
        // Left and top edges are inside, right and bottom edges outside.
        assertEquals(List.of(1), pick(new Point.Double(10, 5)));
        assertEquals(List.of(), pick(new Point.Double(15, 15)));
        assertEquals(List.of(), pick(new Point.Double(20, 2)));
        assertEquals(List.of(), pick(null));
    }
}
