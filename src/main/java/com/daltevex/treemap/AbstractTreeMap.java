/*
 * Base of the treemap object exposed to JavaScript. It holds a model, a view and a controller and
 * keeps them linked. The model is pushed into the current view, a new view receives the model and
 * the shared license model, and a new controller is bound to the current view. Setting the view
 * does not rebind the controller, so the view should be set before the controller. The remaining
 * setters forward to the model's settings, mostly its default field settings, so they need a model
 * to be set first.
 */
package com.daltevex.treemap;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.license.LicenseModel;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;

import jsinterop.annotations.JsMethod;
import jsinterop.annotations.JsType;

@JsType
public abstract class AbstractTreeMap<C, N, Row, Column, Color, Font> implements TreeMap<C, N, Row, Column, Color, Font> {

    protected TreeMapView<C, N, Row, Column, Color, Font> view;
    protected TreeMapController<C, N, Row, Column, Color, Font> controller;

    private TreeMapModel<N, Row, Column, Color, Font> model;

    /**
     * Shared by all instances. setLicenseKey replaces it, but only views assigned later through
     * setView receive the new one.
     */
    protected static LicenseModel licenseModel;

    public static void setLicenseKey(String username, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.TREEMAP_API_V2018, username, key);
    }

    /**
     * Builds the platform's model of a data frame.
     */
    protected abstract TreeMapModel<N, Row, Column, Color, Font> createTreeMapModel(DataFrame<Row, Column, ?> dataFrame);

    protected abstract TreeMapView<C, N, Row, Column, Color, Font> createView();

    protected abstract TreeMapController<C, N, Row, Column, Color, Font> createController(TreeMapView<C, N, Row, Column, Color, Font> view);

    public TreeMapModel<N, Row, Column, Color, Font> getModel() {
        return this.model;
    }

    /**
     * Reassigning the same model does nothing. The controller is not touched here.
     */
    public void setModel(final TreeMapModel<N, Row, Column, Color, Font> model) {
        if (this.model != model) {
            this.model = model;
            if (view != null) {
                view.setModel(model);
            }
        }
    }

    @JsMethod
    public TreeMapView<C, N, Row, Column, Color, Font> getView() {
        return this.view;
    }

    /**
     * The outgoing view's model is cleared before the new view takes the current model and
     * license.
     */
    public void setView(final TreeMapView<C, N, Row, Column, Color, Font> view) {
        if (this.view != view) {
            if (this.view != null) {
                this.view.setModel(null);
            }

            this.view = view;

            if (view != null) {
                view.setModel(this.model);

                this.view.setLicenseModel(licenseModel);
            }
        }
    }

    public TreeMapController<C, N, Row, Column, Color, Font> getController() {
        return this.controller;
    }

    /**
     * Binds to the view current at this call; later view changes are not passed on to the
     * controller.
     */
    public void setController(final TreeMapController<C, N, Row, Column, Color, Font> controller) {
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }

            this.controller = controller;

            if (controller != null) {
                controller.setView(this.view);
            }
        }
    }

    /**
     * Each pair of column-index and column-name setters forwards to the matching settings method
     * unchanged.
     */
    public void setGroupBy(int... columns) {
        model.getSettings().setGroupBy(columns);
    }

    public void setGroupByByNames(String... columnNames) {
        model.getSettings().setGroupByByNames(columnNames);
    }

    public void setLabels(int... columns) {
        model.getSettings().setLabels(columns);
    }

    public void setLabelsByNames(String... columnNames) {
        model.getSettings().setLabelsByNames(columnNames);
    }

    public void setBackground(int column) {
        model.getSettings().setBackground(column);
    }

    public void setBackgroundByName(String columnName) {
        model.getSettings().setBackgroundByName(columnName);
    }

    public void setSize(int column) {
        model.getSettings().setSize(column);
    }

    public void setSizeByName(String columnName) {
        model.getSettings().setSizeByName(columnName);
    }

    public void setColor(int column) {
        model.getSettings().setColor(column);
    }

    public void setColorByName(String columnName) {
        model.getSettings().setColorByName(columnName);
    }

    public void setHeight(int column) {
        model.getSettings().setHeight(column);
    }

    public void setHeightByName(String columnName) {
        model.getSettings().setHeightByName(columnName);
    }

    public void setToolTip(int... columns) {
        model.getSettings().setToolTip(columns);
    }

    public void setToolTipByNames(String... columnNames) {
        model.getSettings().setToolTipByNames(columnNames);
    }

    /**
     * Goes to the default field settings, which paintLabel falls back on when a parent has no
     * group-by field.
     */
    public void setAlgorithm(Algorithm algorithm) {
        model.getSettings().getDefaultFieldSettings().setAlgorithm(algorithm);
    }

    public void setAggregation(Aggregation aggregation) {
        model.getSettings().getDefaultFieldSettings().setAggregation(aggregation);
    }

    public void setScale(Scale scale) {
        model.getSettings().getDefaultFieldSettings().setScale(scale);
    }

    public void setNesting(Nesting nesting) {
        model.getSettings().getDefaultFieldSettings().setNesting(nesting);
    }

    public void setOrdering(Ordering ordering) {
        model.getSettings().getDefaultFieldSettings().setOrdering(ordering);
    }

    /**
     * Depth decides which nesting levels paintParent fills, through its display check.
     */
    public void setDepth(Depth depth) {
        model.getSettings().setDepth(depth);
    }

    public void setLabeling(Labeling labeling) {
        model.getSettings().getDefaultFieldSettings().setLabeling(labeling);
    }

    public void setRendering(Rendering rendering) {
        model.getSettings().setRendering(rendering);
    }

    /**
     * Light source values are forwarded raw, without range checks.
     */
    public void setLightSourceHeight(double value) {
        model.getSettings().setLightSourceHeight(value);
    }

    public void setLightSourceAmbient(double value) {
        model.getSettings().setLightSourceAmbient(value);
    }

    public void setLightSourceX(double value) {
        model.getSettings().setLightSourceX(value);
    }

    public void setLightSourceY(double value) {
        model.getSettings().setLightSourceY(value);
    }

    public void setLightSourceZ(double value) {
        model.getSettings().setLightSourceZ(value);
    }

    public void setLabelingFont(CPFont<Font> font) {
        model.getSettings().getDefaultFieldSettings().setLabelingFont(font);
    }

    public void setLabelingForegroundColor(CPColor<Color> color) {
        model.getSettings().getDefaultFieldSettings().setLabelingForeground(color);
    }

    /**
     * Stored as the labeling effect colour. When it is set, paintBackground skips contrast
     * adjustment of the foreground.
     */
    public void setLabelingBackgroundColor(CPColor<Color> color) {
        model.getSettings().getDefaultFieldSettings().setLabelingEffectColor(color);
    }

    public void setHeaderFont(CPFont<Font> font) {
        model.getSettings().getDefaultFieldSettings().setHeaderFont(font);
    }

    public void setHeaderForegroundColor(CPColor<Color> color) {
        model.getSettings().getDefaultFieldSettings().setHeaderForeground(color);
    }

    public void setHeaderBackgroundColor(CPColor<Color> color) {
        model.getSettings().getDefaultFieldSettings().setHeaderBackground(color);
    }

}
