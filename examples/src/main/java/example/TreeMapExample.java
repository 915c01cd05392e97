/*
 * Builds a JavaFX window that lays a tree map and a details view side by side over one fixed set
 * of country rows. main reads the optional argument, then starts the JavaFX platform and does all
 * of the setup inside its startup action. That action wraps the rows in a Swing table model and
 * points each tree map setting at a column by its header name. The details view is then built from
 * the tree map's model rather than from the table model.
 */
package example;

import com.daltevex.details.JavaFXDetails;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.igraphics.javafx.JavaFXFont;
import com.daltevex.treemap.javafx.JavaFXTreeMap;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.SplitPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.swing.table.DefaultTableModel;

/**
 * Shows countries as a tree map: one tile per country, sized by population, coloured by growth and
 * grouped under a header per region, beside a table of the countries in the order of the tiles.
 * Run with the argument {@code raised} to lift each tile by its life expectancy.
 */
public class TreeMapExample {

    /**
     * Each row must follow the column order of the header array below: region, country,
     * population, growth and life expectancy. The numbers are boxed as Double.
     */
    private static final Object[][] COUNTRIES = {
            {"Asia", "China", 1411.0, -0.1, 78.2},
            {"Asia", "India", 1428.0, 0.8, 70.8},
            {"Asia", "Indonesia", 277.5, 0.7, 68.3},
            {"Asia", "Pakistan", 240.5, 2.0, 66.4},
            {"Asia", "Bangladesh", 173.0, 1.0, 73.7},
            {"Asia", "Japan", 124.5, -0.5, 84.5},
            {"Asia", "Philippines", 117.3, 1.5, 71.0},
            {"Asia", "Vietnam", 98.9, 0.7, 74.6},
            {"Africa", "Nigeria", 223.8, 2.4, 53.6},
            {"Africa", "Ethiopia", 126.5, 2.6, 65.0},
            {"Africa", "Egypt", 112.7, 1.6, 70.2},
            {"Africa", "DR Congo", 102.3, 3.3, 59.2},
            {"Africa", "Tanzania", 67.4, 3.0, 66.2},
            {"Africa", "South Africa", 60.4, 0.9, 61.5},
            {"Africa", "Kenya", 55.1, 2.0, 61.4},
            {"Europe", "Russia", 144.4, -0.4, 69.4},
            {"Europe", "Germany", 83.3, 0.2, 80.7},
            {"Europe", "United Kingdom", 67.7, 0.3, 80.7},
            {"Europe", "France", 64.8, 0.2, 82.5},
            {"Europe", "Italy", 58.9, -0.3, 83.0},
            {"Europe", "Spain", 47.5, 0.1, 83.0},
            {"Europe", "Poland", 41.0, -0.9, 76.5},
            {"Americas", "United States", 339.9, 0.5, 77.2},
            {"Americas", "Brazil", 216.4, 0.5, 72.8},
            {"Americas", "Mexico", 128.5, 0.8, 70.2},
            {"Americas", "Colombia", 52.1, 0.4, 72.8},
            {"Americas", "Argentina", 45.8, 0.6, 75.4},
            {"Americas", "Canada", 38.8, 0.9, 81.7},
            {"Oceania", "Australia", 26.4, 1.0, 83.1},
            {"Oceania", "Papua New Guinea", 10.3, 1.9, 65.4},
            {"Oceania", "New Zealand", 5.2, 0.8, 82.5},
    };

    public static void main(String[] args) {
        // Only the first argument is checked, and the match is exact and case-sensitive. Any other
        // value leaves the tiles flat.
        final boolean raised = args.length > 0 && args[0].equals("raised");
        // Platform.startup runs this action on the JavaFX application thread, where the Stage must
        // be created. It throws if the platform is already running, so main works once per JVM.
        Platform.startup(() -> {
            final DefaultTableModel tableModel = new DefaultTableModel(COUNTRIES,
                    new Object[]{"Region", "Country", "Population", "Growth", "Life expectancy"});

            final JavaFXTreeMap<Object, Integer, String> treeMap = new JavaFXTreeMap<>(tableModel);
            // The name given to each setter must match a header string exactly, since that string
            // is all that links a setting to its column.
            treeMap.setGroupByByNames("Region");
            treeMap.setSizeByName("Population");
            treeMap.setColorByName("Growth");
            treeMap.setLabelsByNames("Country");
            treeMap.setToolTipByNames("Country", "Population", "Growth");
            // Fonts have no default: they switch the labels and headers on.
            treeMap.setLabelingFont(new JavaFXFont(Font.font(12)));
            treeMap.setHeaderFont(new JavaFXFont(Font.font(13)));
            treeMap.setHeaderBackgroundColor(new JavaFXColor(Color.gray(0.85)));
            if (raised) {
                treeMap.setHeightByName("Life expectancy");
            }

            final JavaFXDetails<Object, Integer, String> details = new JavaFXDetails<>(treeMap.getModel());
            final SplitPane pane = new SplitPane(treeMap.getNativeComponent(), details.getNativeComponent());
            // With the 1400-pixel-wide scene, 0.6 places the divider near 840 pixels, leaving the
            // tree map about three fifths of the width.
            pane.setDividerPositions(0.6);

            final Stage stage = new Stage();
            stage.setTitle("Population by country");
            stage.setScene(new Scene(pane, 1400, 600));
            stage.show();
        });
    }
}
