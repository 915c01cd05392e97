package com.daltevex.treemap.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.FX;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.igraphics.javafx.JavaFXFont;
import com.daltevex.treemap.TreeMapModel;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

import javafx.scene.Scene;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JavaFXTreeMapTest {

    private static final Color HEADER = Color.rgb(200, 200, 255);

    private JavaFXTreeMap<Object, Integer, String> treeMap;
    private Stage stage;

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    /**
     * North holds A (size 3, height 1) and B (size 1, height 0), South holds C; shown in a 400x300
     * window.
     */
    private void show(boolean raised) throws Throwable {
        show(raised, 1.0);
    }

    /**
     * As above, with A's growth given; null leaves A without a colour.
     */
    private void show(boolean raised, Double growthOfA) throws Throwable {
        FX.run(() -> {
            treeMap = new JavaFXTreeMap<>(new DefaultTableModel(new Object[][]{
                    {"North", "A", 3.0, growthOfA, 1.0}, {"North", "B", 1.0, -1.0, 0.0}, {"South", "C", 2.0, 0.0, 0.5}},
                    new Object[]{"Region", "Name", "Size", "Growth", "Height"}));
            treeMap.setGroupByByNames("Region");
            treeMap.setSizeByName("Size");
            treeMap.setColorByName("Growth");
            treeMap.setHeaderFont(new JavaFXFont(Font.font(12)));
            treeMap.setHeaderBackgroundColor(new JavaFXColor(HEADER));
            if (raised) {
                treeMap.setHeightByName("Height");
            }
            stage = new Stage();
            stage.setScene(new Scene(new StackPane(treeMap.getNativeComponent()), 400, 300));
            stage.show();
        });
    }

    /**
     * The view draws through a 20 ms timer and then on the FX thread.
     */
    private WritableImage snapshot() throws Throwable {
        Thread.sleep(500);
        final WritableImage[] image = new WritableImage[1];
        FX.run(() -> {
            image[0] = treeMap.getNativeComponent().snapshot(null, null);
            stage.close();
        });
        return image[0];
    }

    private Object node(String name) {
        final TreeMapModel<Object, Integer, String, Color, Font> model = treeMap.getModel();
        for (Object node : model.preorderEnumeration(model.getCurrentRoot())) {
            if (name.equals(model.getValueAt(node, model.hasNoChildren(node) ? "Name" : "Region"))) {
                return node;
            }
        }
        throw new AssertionError(name);
    }

    private Rectangle2D screen(Object node) {
        return treeMap.getView().worldToScreen(node).getBounds2D();
    }

    private static void assertColor(Color expected, Color actual) {
        assertEquals(expected.getRed(), actual.getRed(), 0.02, actual.toString());
        assertEquals(expected.getGreen(), actual.getGreen(), 0.02, actual.toString());
        assertEquals(expected.getBlue(), actual.getBlue(), 0.02, actual.toString());
    }

    @Test
    void aTableModelIsDrawnAsTilesUnderGroupHeaders() throws Throwable {
        show(false);
        final WritableImage image = snapshot();

        final Rectangle2D a = screen(node("A"));
        assertColor(treeMap.getModel().getColor(node("A")).getNativeColor(),
                image.getPixelReader().getColor((int) a.getCenterX(), (int) a.getCenterY()));
        // The header band of North lies above its tiles, across the group's width.
        final Rectangle2D north = screen(node("North"));
        assertColor(HEADER, image.getPixelReader().getColor((int) north.getMaxX() - 3, (int) north.getY() + 3));
        assertEquals(true, a.getY() > north.getY() + 10, a + " " + north);
    }

    /**
     * A height field adds the pass of raised tiles: the tile at the height maximum moves up and
     * left by 5% of the smaller side, uncovering its darker bottom face.
     */
    @Test
    void aHeightFieldRaisesTheTilesInASecondPass() throws Throwable {
        for (boolean raised : new boolean[]{false, true}) {
            show(raised);
            final WritableImage image = snapshot();
            final Rectangle2D a = screen(node("A"));
            final Color tile = treeMap.getModel().getColor(node("A")).getNativeColor();
            final Color bottomStrip = image.getPixelReader().getColor((int) a.getCenterX(), (int) (a.getMaxY() - 5));
            assertColor(raised ? treeMap.getModel().getColor(node("A")).darker().getNativeColor() : tile, bottomStrip);
        }
    }

    /**
     * A tile without a colour is skipped in the second pass, and the tiles after it are still
     * raised: C's bottom strip is drawn darker.
     */
    @Test
    void aTileWithoutColourDoesNotStopTheSecondPass() throws Throwable {
        show(true, null);
        final WritableImage image = snapshot();
        final Rectangle2D c = screen(node("C"));
        assertColor(treeMap.getModel().getColor(node("C")).darker().getNativeColor(),
                image.getPixelReader().getColor((int) c.getCenterX(), (int) (c.getMaxY() - 2)));
    }

    /**
     * A model larger than the pane is not scaled down: the pane shows its top-left part at one
     * pixel per world unit.
     */
    @Test
    void aModelLargerThanThePaneShowsItsTopLeft() throws Throwable {
        show(false);
        FX.run(() -> {
            final JavaFXTreeMapView<Object, Integer, String> view = (JavaFXTreeMapView<Object, Integer, String>) treeMap.getView();
            treeMap.getModel().getSettings().setDimension(new Dimension(800, 600));
            view.updateSize();

            final Rectangle2D world = view.worldToScreenPrecise(new Rectangle2D.Double(0, 0, 800, 600));
            assertEquals(0, world.getX(), 1e-9);
            assertEquals(0, world.getY(), 1e-9);
            // The pane's 400x300 pixels cover the world's first 400x300 units.
            assertEquals(400, view.worldToScreenX(400), 1.5);
            assertEquals(300, view.worldToScreenY(300), 1.5);
            assertEquals(800, world.getWidth(), 3);
            assertEquals(600, world.getHeight(), 3);
            assertEquals(1, view.getZoomFactor(), 0.01);
            stage.close();
        });
    }
}
