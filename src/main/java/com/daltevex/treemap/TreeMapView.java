package com.daltevex.treemap;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.CPColor;
import com.daltevex.license.LicenseModel;
import com.daltevex.treemap.crossplatform.Headless;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Shows a tree map model in a native component of type C. It maps the model's world coordinates to
 * the screen, hands out the renderers that make the labels it paints, and passes on user input.
 */
public interface TreeMapView<C, N, Row, Column, Color, Font> {

    /**
     * Whether the view paints its progressive layers step by step.
     */
    enum Progressive {
        Off, On
    }

    TreeMapModel<N, Row, Column, Color, Font> getModel();

    /**
     * Null detaches the view from its model.
     */
    void setModel(TreeMapModel<N, Row, Column, Color, Font> model);

    void setLicenseModel(LicenseModel licenseModel);

    C getNativeComponent();

    /**
     * The node's shape on screen; null when it has none.
     */
    Shape worldToScreen(N node);

    Rectangle2D worldToScreenPrecise(Rectangle2D rectangle);

    double worldToScreenX(double x);

    double worldToScreenY(double y);

    float getZoomFactor();

    /**
     * Null leaves the background unpainted.
     */
    CPColor<Color> getBackground();

    DefaultTreeMapLabelRenderer<N, Row, Column, Color, Font> getLabelRenderer();

    DefaultTreeMapHeaderRenderer<N, Row, Column, Color, Font> getHeaderRenderer();

    DefaultTreeMapTooltipRenderer<N, Row, Column, Color, Font> getTooltipRenderer();

    Headless<Color, Font> getHeadless();

    /**
     * The shape the node was last painted with; null until it is painted.
     */
    Shape getRenderedShape(N node);

    void setProgressive(Progressive progressive);

    BufferedImage getImage();

    BufferedImage getToolTipImage(N node);

    Point getToolTipPreferredLocation(N node);

    /**
     * Returns once pending painting is done.
     */
    void waitUntilReady();

    void addMouseListener(CPCanvas.MouseListener listener);

    void addMouseMotionListener(CPCanvas.MouseMotionListener listener);

    void addMouseWheelListener(CPCanvas.MouseWheelListener listener);

    void addKeyListener(CPCanvas.KeyListener listener);

    void addContextMenuListener(CPCanvas.ContextMenuListener listener);

    Dimension getSize();

    void setSize(Dimension size);
}
