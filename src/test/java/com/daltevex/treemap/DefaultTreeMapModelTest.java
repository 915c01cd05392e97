/*
 * Tests the treemap model built from a DataFrame: rows grouped into a tree, nodes laid out as
 * rectangles whose areas follow a size column, colours taken from a column, header space,
 * rebuilding after changes, and the painting passes of the render traversal. TestTreeMap creates
 * only the model, a DefaultTreeMapModel backed by the JavaFX factories, so no view is needed. The
 * helpers read children, node names and Country values, find a leaf by its country, and check a
 * layout geometrically. The six rows of countries() have populations summing to 1842, which
 * several expected areas use. Each test configures the treemap through its setters and then reads
 * the same model, so the assertions show that the setters update that model in place.
 */
package com.daltevex.treemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.crossplatform.PreferredSize;
import com.daltevex.treemap.crossplatform.TGraphics;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

@SuppressWarnings({"rawtypes", "unchecked"})
class DefaultTreeMapModelTest {

    // Tolerance for every floating comparison of coordinates and areas in this class.
    private static final double EPSILON = 1e-6;

    /**
     * A platform as JavaFXTreeMap is one: it builds the model of a data frame with the JavaFX
     * factories; it has no view or controller.
     */
    static class TestTreeMap extends AbstractTreeMap {
        TestTreeMap(DataFrame dataFrame) {
            // The model comes from the overridable factory method and is installed in the
            // constructor, before any setter is called on the treemap.
            setModel(createTreeMapModel(dataFrame));
        }

        @Override
        protected TreeMapModel createTreeMapModel(DataFrame dataFrame) {
            // The JavaFX colour, colour map and image factories back the model, although no JavaFX
            // view exists.
            return new DefaultTreeMapModel(dataFrame, JavaFXFactory.getInstance(), JavaFXColorMapFactory.getInstance(), JavaFXImageFactory.getInstance());
        }

        @Override
        protected TreeMapView createView() {
            // No view or controller is created; the traversal test builds its own proxy view
            // instead.
            return null;
        }

        @Override
        protected TreeMapController createController(TreeMapView view) {
            return null;
        }

        @Override
        public Object getNativeComponent() {
            return null;
        }
    }

    // Columns 0 to 4 are Region, Bloc, Country, Population and Growth, in the order that the
    // column indices used later refer to; Region values first appear in the order Europe, Asia,
    // Africa.
    private static DefaultTableModel countries() {
        return new DefaultTableModel(new Object[][]{
                {"Europe", "EU", "France", 67.0, 0.3},
                {"Asia", "G7", "Japan", 125.0, -0.5},
                {"Europe", "EU", "Germany", 83.0, 0.1},
                {"Africa", "AU", "Egypt", 100.0, 1.9},
                {"Asia", "BRICS", "India", 1400.0, 1.0},
                {"Europe", "G7", "UK", 67.0, 0.7}},
                new Object[]{"Region", "Bloc", "Country", "Population", "Growth"});
    }

    private static TestTreeMap treeMap(DefaultTableModel table) {
        final TestTreeMap treeMap = new TestTreeMap(new DefaultDataFrame(table));
        // Every treemap here is sized by Population on an 800 by 600 area, so a leaf's area is its
        // share of 1842 times 480000.
        treeMap.setSizeByName("Population");
        treeMap.getModel().getSettings().setDimension(new Dimension(800, 600));
        return treeMap;
    }

    private static List<Object> children(Object node) {
        // Nodes are cast to AbstractTreeMapNode so their children can be read directly.
        return list(((AbstractTreeMapNode) node).getChildren());
    }

    private static List<Object> list(Iterable<Object> nodes) {
        final List<Object> list = new ArrayList<>();
        nodes.forEach(list::add);
        return list;
    }

    private static List<Object> countries(TreeMapModel model, Object parent) {
        final List<Object> countries = new ArrayList<>();
        for (Object child : children(parent)) {
            // Reads each child's Country through the model, so for a group this lists its rows'
            // countries in order.
            countries.add(model.getValueAt(child, "Country"));
        }
        return countries;
    }

    private static List<String> names(List<Object> nodes) {
        final List<String> names = new ArrayList<>();
        for (Object node : nodes) {
            names.add(String.valueOf(((AbstractTreeMapNode) node).getNodeName()));
        }
        return names;
    }

    private static Object leaf(TreeMapModel model, String country) {
        // Walks the current tree in preorder and returns the first leaf with that country; an
        // unknown country fails the test with its name.
        for (Object node : model.preorderEnumeration(model.getCurrentRoot())) {
            if (model.hasNoChildren(node) && country.equals(model.getValueAt(node, "Country"))) {
                return node;
            }
        }
        throw new AssertionError(country);
    }

    private static double area(Shape shape) {
        // The cast assumes the model's shapes are Rectangle2D.
        final Rectangle2D r = (Rectangle2D) shape;
        return r.getWidth() * r.getHeight();
    }

    private static void assertInside(Shape outer, Shape inner) {
        // Bounding boxes are compared with EPSILON of slack, so rounding along shared edges does
        // not fail the check.
        final Rectangle2D o = outer.getBounds2D();
        final Rectangle2D i = inner.getBounds2D();
        assertTrue(i.getMinX() >= o.getMinX() - EPSILON && i.getMaxX() <= o.getMaxX() + EPSILON
                && i.getMinY() >= o.getMinY() - EPSILON && i.getMaxY() <= o.getMaxY() + EPSILON, inner + " in " + outer);
    }

    /**
     * Checks every parent: its children lie in its nested shape without overlapping, with areas
     * in proportion to their sizes, and fill it.
     */
    private static void assertLaidOut(TreeMapModel model) {
        // Only nodes that have children are visited, starting at the root; leaves are checked as
        // the children of their parent.
        for (Object parent : model.parentPreorderEnumeration(model.getCurrentRoot())) {
            final Shape nested = model.getNestedShape(parent);
            assertInside(model.getShape(parent), nested);
            final List<Object> children = children(parent);
            double total = 0;
            for (Object child : children) {
                // Each child's expected area is its share of this total times the nested area;
                // France, for example, has 67 of Europe's 217.
                total += ((AbstractTreeMapNode) child).size;
            }
            double covered = 0;
            for (Object child : children) {
                assertSame(parent, model.getParent(child));
                assertInside(nested, model.getShape(child));
                assertEquals(((AbstractTreeMapNode) child).size / total * area(nested), area(model.getShape(child)), EPSILON);
                covered += area(model.getShape(child));
                for (Object sibling : children) {
                    if (sibling != child) {
                        final Area overlap = new Area(model.getShape(child));
                        overlap.intersect(new Area(model.getShape(sibling)));
                        // Siblings that only touch give an empty or nearly zero intersection;
                        // anything larger counts as overlap.
                        assertTrue(overlap.isEmpty() || area(overlap.getBounds2D()) < EPSILON);
                    }
                }
            }
            // Together with the proportional areas, this shows that the children fill the nested
            // shape without gaps.
            assertEquals(area(nested), covered, EPSILON);
        }
    }

    private static CPFont<Object> font(double size) {
        // A font reduced to its size: there is no native font, deriveFontSize builds a new font of
        // the requested size, and a weight change returns the same font.
        return new CPFont<Object>() {
            public Object getNativeFont() {
                return null;
            }

            public double getSize2D() {
                return size;
            }

            public CPFont<Object> deriveFontSize(double newSize) {
                return font(newSize);
            }

            public CPFont<Object> deriveFontWeight(Weight weight) {
                return this;
            }
        };
    }

    @Test
    void dataFrameBecomesLaidOutColouredTree() {
        final TestTreeMap treeMap = treeMap(countries());
        // Grouped by Region, the tree holds the root, three region groups and six leaves, ten
        // nodes in all.
        treeMap.setGroupByByNames("Region");
        treeMap.setColorByName("Growth");
        treeMap.setLabelsByNames("Country");
        treeMap.setToolTipByNames("Country", "Population");
        treeMap.setHeightByName("Growth");
        final TreeMapModel model = treeMap.getModel();
        final TreeMapSettings settings = model.getSettings();

        final Object root = model.getCurrentRoot();
        assertTrue(model.isRoot(root));
        assertNull(model.getParent(root));
        final List<Object> regions = children(root);
        // Groups keep the order in which their values first appear in the table.
        assertEquals(List.of("Europe", "Asia", "Africa"), names(regions));
        assertEquals(List.of("France", "Germany", "UK"), countries(model, regions.get(0)));
        final Object france = leaf(model, "France");
        assertSame(regions.get(0), model.getParent(france));
        assertEquals(1, model.getLevel(regions.get(0)));
        assertEquals(2, model.getLevel(france));
        assertTrue(model.hasNoChildren(france));
        assertEquals(10, list(model.preorderEnumeration(root)).size());
        // The root and its three groups are returned, without the leaves, as a List that is
        // compared with List.of.
        assertEquals(List.of(root, regions.get(0), regions.get(1), regions.get(2)), model.parentPreorderEnumeration(root));

        // France holds 67 of the 1842 people on the 800x600 world.
        assertEquals(67.0 / 1842 * 800 * 600, area(model.getShape(france)), EPSILON);
        assertLaidOut(model);

        assertEquals(0xFFD73027, model.getColor(leaf(model, "Japan")).getRGB());
        assertEquals(0xFF1A9850, model.getColor(leaf(model, "Egypt")).getRGB());
        assertEquals("Europe", model.getLabelName(regions.get(0)));
        assertEquals("France", model.getValueAt(france, "Country"));
        // Index 1 of the tooltip fields is Population, the second name passed to
        // setToolTipByNames, and France's Double 67.0 prints as "67.0".
        assertEquals("67.0", model.getStringValue(france, settings.getToolTipTreeMapFields()[1]));
        // Growth ranges from Japan's -0.5 to Egypt's 1.9.
        assertEquals(-0.5, model.getNumericMin(settings.getHeightTreeMapField()));
        assertEquals(1.9, model.getNumericMax(settings.getHeightTreeMapField()));
        assertTrue(model.isNumericType(settings.getHeightTreeMapField()));
        assertFalse(model.isNumericType(settings.getLabelTreeMapFields()[0]));
        assertFalse(model.isTemporalType(settings.getHeightTreeMapField()));
        // The numeric height field raises leaves in a second painting pass.
        assertEquals(2, settings.getRendering().getPasses(model));

        // Search and filter keep separate marks: setting the search mark leaves the filter mark
        // unset.
        model.getSearch().setFiltered(france, true, this);
        assertTrue(model.getSearch().isFiltered(france));
        assertFalse(model.getFilter().isFiltered(france));
    }

    @Test
    void twoGroupByLevelsNestGroupsAndTileThemWithoutOverlap() {
        final DefaultTableModel table = countries();
        // Chad has no population, so it joins Africa but must get no area.
        table.addRow(new Object[]{"Africa", "AU", "Chad", null, 3.0});
        final TestTreeMap treeMap = treeMap(table);
        // Grouping by columns 0 and 1, Region and then Bloc, puts two group levels between the
        // root and the leaves.
        treeMap.setGroupBy(0, 1);
        final TreeMapModel model = treeMap.getModel();

        final Object root = model.getCurrentRoot();
        final List<Object> regions = children(root);
        assertEquals(List.of("Europe", "Asia", "Africa"), names(regions));
        assertEquals(List.of("EU", "G7"), names(children(regions.get(0))));
        assertEquals(List.of("G7", "BRICS"), names(children(regions.get(1))));
        final Object eu = children(regions.get(0)).get(0);
        assertEquals(List.of("France", "Germany"), countries(model, eu));
        // The root has no group-by field; each level below reports the column it groups by.
        assertNull(model.getGroupByField(root));
        assertEquals("Region", model.getGroupByField(regions.get(0)).getName());
        assertEquals("Bloc", model.getGroupByField(eu).getName());
        assertEquals(3, model.getLevel(leaf(model, "France")));
        // A group answers with its own and its ancestors' group values.
        assertEquals("EU", model.getValueAt(eu, "Bloc"));
        assertEquals("Europe", model.getValueAt(eu, "Region"));

        // A group's size is the sum of its rows'; a row without a size gets no area.
        assertEquals(150.0 / 1842 * 800 * 600, area(model.getShape(eu)), EPSILON);
        // EU's expected area uses 150, France's 67 plus Germany's 83; Chad's null size gives an
        // area of exactly zero.
        assertEquals(0, area(model.getShape(leaf(model, "Chad"))));
        assertLaidOut(model);
    }

    @Test
    void coloursRunAlongTheGradientOrGiveEachCategoryItsOwn() {
        final TestTreeMap treeMap = treeMap(countries());
        treeMap.setGroupByByNames("Region");
        treeMap.setColorByName("Growth");
        final TreeMapModel model = treeMap.getModel();

        // Growth runs from -0.5 (red) to 1.9 (green); UK's 0.7 lies halfway, at pale yellow.
        assertEquals(0xFFD73027, model.getColor(leaf(model, "Japan")).getRGB());
        assertEquals(0xFF1A9850, model.getColor(leaf(model, "Egypt")).getRGB());
        // UK's 0.7 lies at (0.7 + 0.5) / 2.4 = 0.5 of the Growth range.
        assertEquals(0xFFFFFFBF, model.getColor(leaf(model, "UK")).getRGB());

        // A group is coloured by the average of its rows, or by their sum once asked.
        final Object europe = children(model.getCurrentRoot()).get(0);
        // Europe's rows have growths of 0.3, 0.1 and 0.7, which sum to 1.1, so the average is 1.1
        // / 3.
        assertEquals(1.1 / 3, (Double) model.getValueAt(europe, "Growth"), EPSILON);
        final CPColor average = model.getColor(europe);
        // Changing the aggregation changes the group's value, and with it the group's colour, in
        // the same model.
        treeMap.setAggregation(Aggregation.Sum);
        assertEquals(1.1, (Double) model.getValueAt(europe, "Growth"), EPSILON);
        assertNotEquals(average.getRGB(), model.getColor(europe).getRGB());

        // Bloc holds text, so colours become per category: France and Germany share EU, and UK and
        // Japan share G7.
        treeMap.setColorByName("Bloc");
        assertEquals(model.getColor(leaf(model, "France")).getRGB(), model.getColor(leaf(model, "Germany")).getRGB());
        assertEquals(model.getColor(leaf(model, "UK")).getRGB(), model.getColor(leaf(model, "Japan")).getRGB());
        final List<Integer> blocColors = new ArrayList<>();
        for (String country : List.of("France", "UK", "Egypt", "India")) {
            blocColors.add(model.getColor(leaf(model, country)).getRGB());
        }
        // The four blocs EU, G7, AU and BRICS get four distinct colours.
        assertEquals(4, blocColors.stream().distinct().count());
        // Regions mix blocs, so they get no colour.
        assertNull(model.getColor(europe));

        // Without a colour column every node gets the same colour.
        treeMap.setColorByName("No such column");
        // Every node, groups included, matches the root, and the colour is never null here, unlike
        // the groups under Bloc.
        for (Object node : model.preorderEnumeration(model.getCurrentRoot())) {
            assertEquals(model.getColor(model.getCurrentRoot()).getRGB(), model.getColor(node).getRGB());
        }
    }

    @Test
    void headersTakeTheTopOfEachGroupFromItsChildren() {
        // The headless SURROUND labelling gets a fixed measure: 8 pixels per character wide and
        // the font size plus 4 high, so a 30 point font asks for 34 pixels.
        LabelingFactory.SURROUND.setHeadless((label, g, w, h) -> new PreferredSize() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public double getPreferredHeight() {
                return label.getFont().getSize2D() + 4;
            }

            public Dimension getPreferredSize() {
                return new Dimension(label.getText().length() * 8, (int) getPreferredHeight());
            }

            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        });
        final TestTreeMap treeMap = treeMap(countries());
        treeMap.setGroupByByNames("Region");
        final TreeMapModel model = treeMap.getModel();
        final Object root = model.getCurrentRoot();
        final Object europe = children(root).get(0);
        // Before a header font is set, a group's nested shape equals its shape, so no header space
        // is taken.
        assertEquals(model.getShape(europe), model.getNestedShape(europe));

        // A 30 point header wants 34 pixels, but takes at most a fifth of its group's height.
        treeMap.setHeaderFont(font(30));
        for (Object region : children(root)) {
            final Rectangle2D shape = (Rectangle2D) model.getShape(region);
            // The expected header is the smaller of a fifth of the height and 34: a group 100
            // pixels tall gets 20, and one 300 pixels tall gets 34.
            final double header = Math.min(shape.getHeight() / 5, 34);
            assertEquals(new Rectangle2D.Double(shape.getX(), shape.getY() + header, shape.getWidth(), shape.getHeight() - header), model.getNestedShape(region));
        }
        // The root takes no header.
        assertEquals(model.getShape(root), model.getNestedShape(root));
        assertLaidOut(model);
    }

    @Test
    void settingsDimensionAndDataChangesLayTheTreeOutAgain() {
        final DefaultTableModel table = countries();
        final TestTreeMap treeMap = treeMap(table);
        treeMap.setGroupByByNames("Region");
        final TreeMapModel model = treeMap.getModel();
        // France is marked as filtered before the changes below, so the test can check whether the
        // mark survives a rebuild.
        model.getFilter().setFiltered(leaf(model, "France"), true, this);

        model.getSettings().setDimension(new Dimension(400, 300));
        // The new dimension alone lays the tree out again: France now has its 67/1842 share of 400
        // × 300.
        assertEquals(67.0 / 1842 * 400 * 300, area(model.getShape(leaf(model, "France"))), EPSILON);
        // Negative sizes count as nothing.
        treeMap.setSizeByName("Growth");
        // Japan's -0.5 counts as zero, and the other growths of 0.3, 0.1, 1.9, 1.0 and 0.7 sum to
        // 4.0, so France gets a share of 0.3 of 4.0.
        assertEquals(0, area(model.getShape(leaf(model, "Japan"))));
        assertEquals(0.3 / 4.0 * 400 * 300, area(model.getShape(leaf(model, "France"))), EPSILON);

        // The data change regroups France; the rebuilt leaf is still the filtered one.
        table.setValueAt("Africa", 0, 0);
        // No call on the treemap follows the table edit, yet the tree read here is already
        // regrouped.
        final List<Object> regions = children(model.getCurrentRoot());
        // First appearances now run Africa in row 0, Asia in row 1 and Europe in row 2.
        assertEquals(List.of("Africa", "Asia", "Europe"), names(regions));
        // Within Africa, France in row 0 comes before Egypt in row 3.
        assertEquals(List.of("France", "Egypt"), countries(model, regions.get(0)));
        assertTrue(model.getFilter().isFiltered(leaf(model, "France")));
        assertLaidOut(model);

        treeMap.setGroupByByNames("Bloc");
        // Bloc values first appear in the order EU (France), G7 (Japan), AU (Egypt) and BRICS
        // (India).
        assertEquals(List.of("EU", "G7", "AU", "BRICS"), names(children(model.getCurrentRoot())));
        assertLaidOut(model);
    }

    @Test
    void traversalPaintsTheLeavesThenRaisesThoseThatHaveAColour() {
        final DefaultTableModel table = countries();
        // Row 1, column 4 is Japan's Growth; with it set to null, Japan gets no colour.
        table.setValueAt(null, 1, 4);
        final TestTreeMap treeMap = treeMap(table);
        treeMap.setGroupByByNames("Region");
        treeMap.setColorByName("Growth");
        // A height column is set, and the traversal below is then run as two passes.
        treeMap.setHeightByName("Population");
        final TreeMapModel model = treeMap.getModel();
        final List<String> drawn = new ArrayList<>();
        // The proxy records the name of every method called on it and returns the JavaFX factory
        // for getColorFactory and null for anything else.
        final TGraphics g = (TGraphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TGraphics.class}, (proxy, method, args) -> {
            drawn.add(method.getName());
            return method.getName().equals("getColorFactory") ? JavaFXFactory.getInstance() : null;
        });
        // Screen coordinates are world coordinates.
        final TreeMapView view = (TreeMapView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{TreeMapView.class}, (proxy, method, args) ->
                method.getName().equals("getModel") ? model : method.getName().equals("worldToScreen") ? model.getShape(args[0])
                        : method.getName().equals("getZoomFactor") ? 1f : null);

        final RenderTraversal traversal = new RenderTraversal(false);
        // Pass 0 and then pass 1 of 2 are run, and both calls must return true.
        assertTrue(traversal.traverse(g, view, 0, 2) && traversal.traverse(g, view, 1, 2));
        // Pass 0 fills the five leaves that have a colour (Japan has no growth) and outlines all
        // six; pass 1 raises the five.
        final List<String> firstPass = drawn.subList(0, drawn.indexOf("fillRect"));
        // The first pass is taken to be every call before the first fillRect, so fillRect counts
        // only as the raising pass's call.
        assertEquals(5, firstPass.stream().filter("fill"::equals).count());
        assertEquals(6, firstPass.stream().filter("stroke"::equals).count());
        assertEquals(5, drawn.stream().filter("fillRect"::equals).count());
    }
}
