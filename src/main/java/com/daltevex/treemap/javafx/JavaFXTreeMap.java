/*
 * Builds a treemap component for JavaFX by pairing a view with a controller and placing the view's
 * node inside a StackPane that callers embed. The no-argument constructor creates the view,
 * applies the class-wide license model, and then builds the controller around that view. The other
 * constructors chain to it first, so both exist before a model is set. A data source given as a
 * Swing TableModel or a DataFrame is turned into a DefaultTreeMapModel through createTreeMapModel.
 */
package com.daltevex.treemap.javafx;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.AbstractTreeMap;
import com.daltevex.treemap.DefaultTreeMapModel;
import com.daltevex.treemap.TreeMapController;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;

import javafx.scene.Node;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import javax.swing.table.TableModel;

public class JavaFXTreeMap<N, Row, Column> extends AbstractTreeMap<Node, N, Row, Column, Color, Font> {

    private final StackPane nativeComponent = new StackPane();

    public JavaFXTreeMap() {
        super();

        view = createView();
        view.setLicenseModel(licenseModel);

        controller = createController(view);

        // The view's node is wrapped rather than handed out directly, so getNativeComponent
        // returns this StackPane.
        nativeComponent.getChildren().add(view.getNativeComponent());
    }

    public JavaFXTreeMap(TreeMapModel<N, Row, Column, Color, Font> model) {
        this();
        setModel(model);
    }

    public JavaFXTreeMap(TableModel tableModel) {
        this();
        load(new DefaultDataFrame(tableModel));
    }

    public JavaFXTreeMap(DataFrame<Row, Column, ?> dataFrame) {
        this();
        load(dataFrame);
    }

    /**
     * Replaces the license model shared by the class, and the constructor passes it to each new
     * view, so call this before creating instances.
     */
    public static void setLicenseKey(String username, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.TREEMAP_API_V2018, username, key);
    }


    /**
     * Package-private path used by the TableModel and DataFrame constructors; it replaces the
     * current model with one built from the frame.
     */
    void load(DataFrame<Row, Column, ?> dataFrame) {
        setModel(createTreeMapModel(dataFrame));
    }

    @Override
    protected TreeMapModel<N, Row, Column, Color, Font> createTreeMapModel(DataFrame<Row, Column, ?> dataFrame) {
        // The raw type bridges the generic DefaultTreeMapModel to this class's type parameters. The
        // JavaFX factories supply the platform, color map and image implementations.
        return new DefaultTreeMapModel(dataFrame, JavaFXFactory.getInstance(),
                JavaFXColorMapFactory.getInstance(),
                JavaFXImageFactory.getInstance());
    }

    @Override
    protected TreeMapView<Node, N, Row, Column, Color, Font> createView() {
        return new JavaFXTreeMapView<>();
    }

    @Override
    protected TreeMapController<Node, N, Row, Column, Color, Font> createController(final TreeMapView<Node, N, Row, Column, Color, Font> view) {
        return new JavaFXTreeMapController<N, Row, Column>(view);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
