package com.daltevex.treemap.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.FX;
import com.daltevex.igraphics.javafx.JavaFXFont;
import com.daltevex.treemap.TreeMapModel;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import javafx.event.EventType;
import javafx.scene.Scene;
import javafx.scene.image.PixelReader;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the controller through the JavaFX view's own event handlers: North holds A (size 3) and
 * B (size 1), South holds C (size 2), in a 400x300 window.
 */
class JavaFXTreeMapControllerTest {

    private JavaFXTreeMap<Object, Integer, String> treeMap;
    private JavaFXTreeMapView<Object, Integer, String> view;
    private TreeMapModel<Object, Integer, String, Color, Font> model;
    private Stage stage;

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    @BeforeEach
    void show() throws Throwable {
        FX.run(() -> {
            treeMap = new JavaFXTreeMap<>(new DefaultTableModel(new Object[][]{
                    {"North", "A", 3.0}, {"North", "B", 1.0}, {"South", "C", 2.0}},
                    new Object[]{"Region", "Name", "Size"}));
            treeMap.setGroupByByNames("Region");
            treeMap.setSizeByName("Size");
            treeMap.setToolTipByNames("Name", "Size");
            treeMap.setLabelingFont(new JavaFXFont(Font.font(12)));
            view = (JavaFXTreeMapView<Object, Integer, String>) treeMap.getView();
            model = treeMap.getModel();
            stage = new Stage();
            stage.setScene(new Scene(new StackPane(treeMap.getNativeComponent()), 400, 300));
            stage.show();
        });
    }

    @AfterEach
    void close() throws Throwable {
        FX.run(() -> stage.close());
    }

    private void mouse(EventType<MouseEvent> type, double x, double y, int clicks, boolean multiple) {
        final boolean button = type != MouseEvent.MOUSE_MOVED && type != MouseEvent.MOUSE_EXITED;
        view.getNativeComponent().fireEvent(new MouseEvent(type, x, y, x, y, button ? MouseButton.PRIMARY : MouseButton.NONE, clicks,
                false, multiple, false, multiple, button, false, false, true, false, false, null));
    }

    private void click(Point p, int clicks, boolean multiple) {
        mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y, clicks, multiple);
        mouse(MouseEvent.MOUSE_RELEASED, p.x, p.y, clicks, multiple);
        mouse(MouseEvent.MOUSE_CLICKED, p.x, p.y, clicks, multiple);
    }

    private void drag(Point from, Point to, boolean multiple) {
        mouse(MouseEvent.MOUSE_PRESSED, from.x, from.y, 1, multiple);
        mouse(MouseEvent.MOUSE_DRAGGED, to.x, to.y, 1, multiple);
        mouse(MouseEvent.MOUSE_RELEASED, to.x, to.y, 1, multiple);
        mouse(MouseEvent.MOUSE_CLICKED, to.x, to.y, 1, multiple);
    }

    /**
     * JavaFX scrolls by 40 pixels a notch; a positive deltaY turns the wheel away from the user.
     */
    private void wheel(Point p, double deltaY) {
        view.getNativeComponent().fireEvent(new ScrollEvent(ScrollEvent.SCROLL, p.x, p.y, p.x, p.y, false, false, false, false, false, false,
                0, deltaY, 0, deltaY, ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
    }

    private Object node(String name) {
        for (Object node : model.preorderEnumeration(model.getCurrentRoot())) {
            if (name.equals(model.getValueAt(node, model.hasNoChildren(node) ? "Name" : "Region"))) {
                return node;
            }
        }
        throw new AssertionError(name);
    }

    private Rectangle2D screen(Object node) {
        return view.worldToScreen(node).getBounds2D();
    }

    private Point centre(String name) {
        final Rectangle2D r = screen(node(name));
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    private Set<Object> selected() {
        return model.getHighlighting().getSelectedSet();
    }

    private Object probed() {
        return view.getToolTip().getNode();
    }

    @Test
    void hoveringClickingDraggingTheWheelAndDoubleClickingActOnTheTiles() throws Throwable {
        FX.run(() -> {
            final Point a = centre("A");
            mouse(MouseEvent.MOUSE_MOVED, a.x, a.y, 0, false);
            assertEquals(node("A"), probed());
            click(centre("B"), 1, false);
            click(centre("C"), 1, true);
            assertEquals(Set.of(node("B"), node("C")), selected());
        });
        // The view paints the tooltip and the outline of the selected tiles on its canvas.
        Thread.sleep(300);
        FX.run(() -> {
            final PixelReader pixels = view.getNativeComponent().snapshot(null, null).getPixelReader();
            final Point tip = view.getToolTip().getPopupLocation();
            assertEquals(Color.rgb(255, 255, 225), pixels.getColor(tip.x + 190, tip.y + 3));
            final Rectangle2D c = screen(node("C"));
            assertEquals(Color.BLACK, pixels.getColor((int) c.getCenterX(), (int) c.getMinY()));

            mouse(MouseEvent.MOUSE_EXITED, 0, 0, 0, false);
            assertNull(probed());

            mouse(MouseEvent.MOUSE_PRESSED, 0, 0, 1, false);
            mouse(MouseEvent.MOUSE_DRAGGED, 399, 299, 1, false);
            assertTrue(view.getRubberBand().getRubberBand().isActive());
            mouse(MouseEvent.MOUSE_RELEASED, 399, 299, 1, false);
            assertEquals(Set.of(node("A"), node("B"), node("C")), selected());
            assertFalse(view.getRubberBand().getRubberBand().isActive());

            final float zoom = view.getZoomFactor();
            wheel(centre("A"), 40);
            assertTrue(view.getZoomFactor() > zoom);
            wheel(centre("A"), -40);
            assertEquals(zoom, view.getZoomFactor(), 1e-4);

            click(centre("B"), 2, false);
            assertEquals(node("North"), model.getCurrentRoot());
            click(centre("B"), 2, false);
            assertNull(model.getParent(model.getCurrentRoot()));
        });
    }

    /**
     * A pixel belongs to the tile that holds its centre; the edge between A and B runs at y 224.25
     * and the one between A and C at x 266, so pixel row 224 belongs to B and pixel column 266 to
     * C.
     */
    @Test
    void aPixelOnATileEdgeBelongsToTheTileHoldingItsCentre() throws Throwable {
        FX.run(() -> {
            final Rectangle2D a = screen(node("A"));
            final int x = (int) a.getCenterX();
            final int y = (int) a.getCenterY();
            final int bottom = (int) Math.round(a.getMaxY());
            final int right = (int) Math.round(a.getMaxX());
            final Object[][] expected = {{x, bottom - 1, "A"}, {x, bottom, "B"}, {right - 1, y, "A"}, {right, y, "C"}};
            for (Object[] pixel : expected) {
                mouse(MouseEvent.MOUSE_MOVED, (Integer) pixel[0], (Integer) pixel[1], 0, false);
                assertEquals(node((String) pixel[2]), probed(), pixel[0] + "," + pixel[1]);
            }
            // The last pixel column lies on the tiles' far edge: nothing is painted or probed there.
            mouse(MouseEvent.MOUSE_MOVED, 399, y, 0, false);
            assertNull(probed());
        });
    }

    /**
     * The band selects the tiles wholly inside it, replacing the selection, or adding to it with
     * the multiple-selection key; the click that ends the drag selects nothing more.
     */
    @Test
    void theRubberBandSelectsTheTilesWhollyInsideIt() throws Throwable {
        FX.run(() -> {
            final Rectangle2D a = screen(node("A"));
            final Rectangle2D c = screen(node("C"));
            // A inside, B and C partly inside.
            drag(new Point(0, 0), new Point((int) a.getMaxX() + 1, (int) a.getMaxY() + 20), false);
            assertEquals(Set.of(node("A")), selected());
            drag(new Point((int) c.getMinX() - 1, 0), new Point(399, 299), true);
            assertEquals(Set.of(node("A"), node("C")), selected());
            drag(new Point((int) c.getMinX() - 1, 0), new Point(399, 299), false);
            assertEquals(Set.of(node("C")), selected());
        });
    }

    /**
     * Zooming in keeps the world point under the mouse where it is; zooming out stops at the whole
     * world.
     */
    @Test
    void theWheelZoomsAroundTheMouse() throws Throwable {
        FX.run(() -> {
            final Point mouse = new Point(100, 80);
            final Rectangle2D before = screen(node("A"));
            final float zoom = view.getZoomFactor();
            wheel(mouse, 3 * 40);
            final Rectangle2D after = screen(node("A"));
            assertEquals(zoom / Math.pow(1.005, -120), view.getZoomFactor(), 1e-3);
            assertEquals((mouse.x - before.getMinX()) / before.getWidth(), (mouse.x - after.getMinX()) / after.getWidth(), 1e-9);
            assertEquals((mouse.y - before.getMinY()) / before.getHeight(), (mouse.y - after.getMinY()) / after.getHeight(), 1e-9);

            wheel(mouse, -10 * 40);
            assertEquals(before, screen(node("A")));
        });
    }

    /**
     * A double-click drills down to the group under the mouse, which then fills the view; a
     * double-click on the current root goes back up.
     */
    @Test
    void aDoubleClickDrillsDownAndBackUp() throws Throwable {
        FX.run(() -> {
            final Rectangle2D whole = screen(model.getCurrentRoot());
            final Rectangle2D north = screen(node("North"));
            click(centre("B"), 2, false);
            assertEquals(node("North"), model.getCurrentRoot());
            assertEquals(whole, screen(node("North")));
            // C lies outside the current root: its old place now shows A or B.
            final Point c = new Point(390, 10);
            mouse(MouseEvent.MOUSE_MOVED, c.x, c.y, 0, false);
            assertEquals(node("North"), model.getParent(probed()));

            click(c, 2, false);
            assertNull(model.getParent(model.getCurrentRoot()));
            assertEquals(north, screen(node("North")));
        });
    }
}
