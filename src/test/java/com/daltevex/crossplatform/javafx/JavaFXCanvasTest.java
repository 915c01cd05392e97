/*
 * Tests the JavaFX canvas and its layer types by real rendering. Each test wraps rectangle fills
 * in a Drawing stub and adds it to a canvas as a direct, buffered, density, averaging or
 * graphics-context layer, or renders one layer alone. It then reads pixels back from snapshots
 * with row(). Canvas rendering is asynchronous, so await() polls the snapshot until the expected
 * pixels appear. The stub keeps its own listener list, so a test can fire change notifications and
 * also count the listeners the canvas attached and removed; everything that touches nodes goes
 * through FX.run.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.FX;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.javafx.layer.AveragingJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.DensityJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.JavaFXLayer;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.GraphicsContext2D;
import com.daltevex.igraphics.GraphicsContextDrawing;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.igraphics.javafx.JavaFXGraphicsContext2D;
import com.daltevex.palette.Palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javafx.scene.canvas.Canvas;
import javafx.scene.image.PixelReader;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JavaFXCanvasTest {

    private static final CPColor<Color> RED = new JavaFXColor(Color.RED);
    private static final CPColor<Color> BLUE = new JavaFXColor(Color.BLUE);

    /** Draws body through g and counts its draws; as a GraphicsContextDrawing it fills x 40..49 yellow. */
    static class Drawing implements IDrawing, GraphicsContextDrawing {
        final Consumer<IGraphics> body;
        /**
         * Counts IDrawing draws, so tests can tell whether a change led to drawing again.
         */
        final AtomicInteger draws = new AtomicInteger();
        /**
         * Copy-on-write, so changed() can iterate while listeners are added or removed on another
         * thread.
         */
        final List<IDrawingListener> listeners = new CopyOnWriteArrayList<>();
        /**
         * Volatile, so a write on the test thread is visible to other threads that read it.
         */
        volatile boolean active = true;

        Drawing(Consumer<IGraphics> body) {
            this.body = body;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * Ignores point, size and clip and just runs body.
         */
        public void draw(IGraphics g, Point point, int width, int height, Rectangle clip) {
            draws.incrementAndGet();
            body.accept(g);
        }

        public void draw(GraphicsContext2D context, int width, int height) {
            ((JavaFXGraphicsContext2D) context).getContext().setFill(Color.YELLOW);
            ((JavaFXGraphicsContext2D) context).getContext().fillRect(40, 0, 10, height);
        }

        public void addIDrawingListener(IDrawingListener listener) {
            listeners.add(listener);
        }

        public void removeIDrawingListener(IDrawingListener listener) {
            listeners.remove(listener);
        }

        /**
         * Notifies the listeners synchronously on the calling thread.
         */
        void changed() {
            listeners.forEach(IDrawingListener::iDrawingChanged);
        }
    }

    /**
     * Arguments alternate colour and rectangle, and each pair is filled in order, so a later
     * rectangle covers an earlier one where they overlap.
     */
    static Drawing fills(Object... colorsAndRectangles) {
        return new Drawing(g -> {
            for (int i = 0; i < colorsAndRectangles.length; i += 2) {
                g.setColor((CPColor<?>) colorsAndRectangles[i]);
                g.fill((Rectangle2D) colorsAndRectangles[i + 1]);
            }
        });
    }

    static Rectangle2D from(double x) {
        // Spans from x to the right edge at 50, over the full height of 20; from(30) covers 30 to
        // 50.
        return new Rectangle2D.Double(x, 0, 50 - x, 20);
    }

    static Palette<Color> palette(Color... colors) {
        List<CPColor<Color>> list = new ArrayList<>();
        for (Color color : colors) {
            list.add(new JavaFXColor(color));
        }
        return new Palette<>(list);
    }

    /** The canvas's ARGB at (x, 5) for each x. */
    static int[] row(Canvas canvas, int... xs) {
        // Snapshots are taken inside FX.run, on the FX thread. Any failure becomes an
        // AssertionError, so callers such as await lambdas need not declare Throwable.
        int[] argb = new int[xs.length];
        try {
            FX.run(() -> {
                PixelReader pixels = canvas.snapshot(null, null).getPixelReader();
                for (int i = 0; i < xs.length; i++) {
                    argb[i] = pixels.getArgb(xs[i], 5);
                }
            });
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
        return argb;
    }

    static int[] rendered(JavaFXLayer layer, int... xs) throws Throwable {
        // Prepares the layer for a 10 by 10 area on the test thread, then renders it onto a fresh
        // canvas on the FX thread.
        layer.prepare(10, 10);
        Canvas canvas = new Canvas(10, 10);
        FX.run(() -> layer.render(canvas.getGraphicsContext2D()));
        return row(canvas, xs);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, then asserts once more so that a
        // timeout fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    @Test
    void canvasDrawsItsLayersInOrderAndPassesOnChangesAndMouseEvents() throws Throwable {
        Drawing direct = fills(RED, from(0));
        Drawing buffered = fills(BLUE, from(10));
        Drawing density = fills(RED, from(20), RED, from(20));
        Drawing averaging = fills(RED, from(30), BLUE, from(30));
        Drawing context = fills();
        // Layers are added in this order, which is also the expected stacking from bottom to top.
        JavaFXCanvas canvas = new JavaFXCanvas();
        canvas.addLayer((IDrawing) direct);
        canvas.addBufferedLayer(buffered);
        // Identity count mapping with a black-to-lime palette, so the maximum hit count shows
        // lime.
        canvas.addDensityLayer(CPCanvas.Rendering.Density, density, count -> count, () -> palette(Color.BLACK, Color.LIME));
        canvas.addAveragingLayer(CPCanvas.Rendering.Density, averaging);
        canvas.addLayer((GraphicsContextDrawing) context);
        StackPane pane = (StackPane) canvas.getNativeComponent();
        Canvas node = (Canvas) pane.getChildren().get(0);
        // Resizing the pane gives the canvas its size and starts rendering.
        FX.run(() -> pane.resize(50, 20));

        // Each layer covers the ones before it from its own left edge on. The density layer is hit
        // twice everywhere, its maximum; the averaging layer shows the mean of red and blue.
        int[] expected = {0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFF800080, 0xFFFFFF00};
        // The samples at 5, 15, 25, 35 and 45 fall in the five 10-pixel bands: direct red,
        // buffered blue, density lime, averaging purple and the context drawing's yellow.
        await(() -> Arrays.equals(expected, row(node, 5, 15, 25, 35, 45)));

        // A direct drawing's change only re-renders; a buffered one re-prepares its layer alone.
        Thread.sleep(300);
        // The pause lets pending renders settle. The density and averaging draw counts taken here
        // must stay unchanged, proving that neither change below re-prepared those layers.
        List<Integer> prepared = List.of(density.draws.get(), averaging.draws.get());
        int directDraws = direct.draws.get();
        int bufferedDraws = buffered.draws.get();
        // Each change must make its own drawing draw again before the next step.
        direct.changed();
        await(() -> direct.draws.get() > directDraws);
        buffered.changed();
        await(() -> buffered.draws.get() > bufferedDraws);
        Thread.sleep(300);
        // The counts after both changes must equal those taken before.
        assertEquals(prepared, List.of(density.draws.get(), averaging.draws.get()));

        List<String> events = new CopyOnWriteArrayList<>();
        // Only presses are recorded; the other callbacks stay empty.
        canvas.addMouseListener(new CPCanvas.MouseListener() {
            public void mouseClicked(CPCanvas.MouseEvent e) {
            }

            public void mousePressed(CPCanvas.MouseEvent e) {
                events.add("pressed " + e.getX() + "," + e.getY() + " left=" + e.isLeftMouseButton());
            }

            public void mouseReleased(CPCanvas.MouseEvent e) {
            }

            public void mouseEntered(CPCanvas.MouseEvent e) {
            }

            public void mouseExited(CPCanvas.MouseEvent e) {
            }
        });
        canvas.addMouseWheelListener(e -> events.add("wheel " + e.getWheelRotation()));
        FX.run(() -> {
            // Pressed at x 12.7 with the primary button; the expected event reports 12, so
            // coordinates arrive as integers.
            node.fireEvent(new MouseEvent(MouseEvent.MOUSE_PRESSED, 12.7, 7, 12.7, 7, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            // A scroll with deltaY 40 is expected as wheel rotation -40, the opposite sign.
            node.fireEvent(new ScrollEvent(ScrollEvent.SCROLL, 3, 4, 3, 4, false, false, false, false, false, false,
                    0, 40, 0, 40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
        });
        // Listeners run during fireEvent inside FX.run, so both entries are present as soon as it
        // returns.
        assertEquals(List.of("pressed 12,7 left=true", "wheel -40"), events);
    }

    @Test
    void anInactiveBufferedDrawingLeavesTheCanvas() throws Throwable {
        Drawing buffered = fills(BLUE, from(10));
        JavaFXCanvas canvas = new JavaFXCanvas();
        canvas.addBufferedLayer(buffered);
        StackPane pane = (StackPane) canvas.getNativeComponent();
        Canvas node = (Canvas) pane.getChildren().get(0);
        FX.run(() -> pane.resize(50, 20));
        // Waits until the buffered layer shows before switching it off.
        await(() -> row(node, 15)[0] == 0xFF0000FF);
        // active is cleared before changed(), so the drawing is already inactive when the canvas
        // reacts.
        buffered.active = false;
        buffered.changed();
        // With the layer gone, the pixel shows the white snapshot background.
        await(() -> row(node, 15)[0] == 0xFFFFFFFF);
    }

    @Test
    void densityColoursRunFromTheFirstPaletteColourAtOneHitToTheLastAtTheMaximum() throws Throwable {
        // Hit counts: 1 on x 0..4, 2 on x 5..8 (a stroke whose shared vertex at 7 counts once), 3
        // on x 9.
        Drawing drawing = new Drawing(g -> {
            g.fill(new Rectangle2D.Double(0, 0, 10, 10));
            g.beginPath();
            g.moveTo(5, 5.5);
            g.lineTo(7, 5.5);
            g.lineTo(9.9, 5.5);
            g.stroke();
            g.translate(9, 0);
            g.fill(new Rectangle2D.Double(0, 0, 1, 10));
        });
        // The palette has three colours and the greatest count is 3, so counts 1, 2 and 3 map to
        // red, lime and blue.
        DensityJavaFXLayer layer = new DensityJavaFXLayer(drawing, 0, 0, false, count -> count, () -> palette(Color.RED, Color.LIME, Color.BLUE));
        // Samples 0, 5, 7 and 9 check counts 1, 2, 2 and 3; the one at 7 sits on the stroke's
        // shared vertex.
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF00FF00, 0xFF00FF00, 0xFF0000FF}, rendered(layer, 0, 5, 7, 9));
    }

    @Test
    void averagingShowsTheMeanColourOfTheHitsAndLeavesOtherPixelsTransparent() throws Throwable {
        // Red covers x 0..5 and blue twice covers 3..5, so x 0 has one red hit, x 4 one red and
        // two blue, and x 8 none. The mean at x 4 gives red 255 / 3 = 85 = 0x55 and blue 255 * 2 /
        // 3 = 170 = 0xAA.
        AveragingJavaFXLayer layer = new AveragingJavaFXLayer(fills(RED, new Rectangle2D.Double(0, 0, 6, 10),
                BLUE, new Rectangle2D.Double(3, 0, 3, 10), BLUE, new Rectangle2D.Double(3, 0, 3, 10)), false);
        // x 3..5 hold one red and two blue hits: (1/3, 0, 2/3). Pixels without hits show the white
        // snapshot background.
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF5500AA, 0xFFFFFFFF}, rendered(layer, 0, 4, 8));
    }

    @Test
    void removeAllLayersDetachesEveryListenerItAdded() {
        Drawing direct = fills();
        Drawing density = fills();
        Drawing context = fills();
        JavaFXCanvas canvas = new JavaFXCanvas();
        canvas.addLayer((IDrawing) direct);
        canvas.addDensityLayer(CPCanvas.Rendering.Density, density, count -> count, () -> palette(Color.RED));
        canvas.addLayer((GraphicsContextDrawing) context);
        // Each of the three layer kinds registers exactly one listener on its drawing.
        assertEquals(List.of(1, 1, 1), List.of(direct.listeners.size(), density.listeners.size(), context.listeners.size()));
        // removeAllLayers must take back every one of them.
        canvas.removeAllLayers();
        assertEquals(List.of(0, 0, 0), List.of(direct.listeners.size(), density.listeners.size(), context.listeners.size()));
    }
}
