package com.daltevex.treemap;

import com.daltevex.interval.BoundedInterval;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.zoom.ZoomingOneDScreenTransform;
import com.daltevex.treemap.crossplatform.Headless;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

/**
 * View state shared by the platforms: the model, the visible x and y ranges of the world and the
 * screen transform built on them, the label renderers, the paint layers, the tooltips and the
 * rubber band. Platform views supply the component, the events, the range update and repaint.
 */
public abstract class AbstractTreeMapView<C, N, Row, Column, Color, Font> implements TreeMapView<C, N, Row, Column, Color, Font> {

    protected TreeMapModel<N, Row, Column, Color, Font> _model;

    /**
     * The world spans minimum..maximum; start and extent give the visible part.
     */
    protected final MutableBoundedInterval xRangeModel = new SimpleBoundedInterval(0, 0);
    protected final MutableBoundedInterval yRangeModel = new SimpleBoundedInterval(0, 0);

    protected final ScreenTransform screenTransform = new ScreenTransform(xRangeModel, yRangeModel);

    protected boolean _showTiming;

    protected TreeMapToolTip<N, Row, Column, Color, Font> toolTip;
    protected TreeMapToolTip<N, Row, Column, Color, Font> selectionToolTip;

    private final Headless<Color, Font> headless;
    private final DefaultTreeMapLabelRenderer<N, Row, Column, Color, Font> labelRenderer = new DefaultTreeMapLabelRenderer<>();
    private final DefaultTreeMapHeaderRenderer<N, Row, Column, Color, Font> headerRenderer = new DefaultTreeMapHeaderRenderer<>();
    private final DefaultTreeMapTooltipRenderer<N, Row, Column, Color, Font> tooltipRenderer = new DefaultTreeMapTooltipRenderer<>();

    private final List<TreeMapRenderer<N, Row, Column, Color, Font>> preRenderers = Collections.emptyList();
    private final List<TreeMapRenderer<N, Row, Column, Color, Font>> progressiveRenderers = Collections.singletonList(new NodeTreeMapRenderer<>());
    private final List<TreeMapRenderer<N, Row, Column, Color, Font>> postRenderers = Collections.emptyList();

    private final RubberBand rubberBand = new RubberBand();

    /**
     * Every change of the screen transform, from the ranges or the screen size, asks for a
     * repaint. The ranges are set up at once through updateSize, before the subclass has been
     * initialized.
     */
    public AbstractTreeMapView(Headless<Color, Font> headless) {
        this.headless = headless;
        final ScreenTransformListener listener = new ScreenTransformListener() {
            public void transformChanged(ScreenTransformEvent event) {
                repaint();
            }
        };
        screenTransform.x.addScreenTransformListener(listener);
        screenTransform.y.addScreenTransformListener(listener);
        updateSize();
    }

    /**
     * Sets the ranges and the screen size from the model's dimension and the component's size.
     */
    protected abstract void updateSize();

    protected abstract void repaint(long delay);

    public void repaint() {
        repaint(0);
    }

    public TreeMapModel<N, Row, Column, Color, Font> getModel() {
        return _model;
    }

    /**
     * The model lays itself out again on every change of its settings, and the view then repaints.
     */
    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        this._model = model;
        if (model != null) {
            model.getSettings().addPropertyChangeListener(event -> repaint());
        }
        updateSize();
        repaint();
    }

    /**
     * The model dimension follows the view's size.
     */
    public boolean isUpdateModelDimension() {
        return true;
    }

    public boolean isShowTiming() {
        return _showTiming;
    }

    /**
     * Rectangles stay rectangles; any other shape is mapped point by point.
     */
    public Shape worldToScreen(N node) {
        final Shape shape = _model.getShape(node);
        if (shape == null) {
            return null;
        }
        if (shape instanceof Rectangle2D) {
            return worldToScreenPrecise((Rectangle2D) shape);
        }
        final PathIterator iterator = shape.getPathIterator(null);
        final Path2D path = new Path2D.Double(iterator.getWindingRule());
        final double[] c = new double[6];
        while (!iterator.isDone()) {
            switch (iterator.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    path.moveTo(worldToScreenX(c[0]), worldToScreenY(c[1]));
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo(worldToScreenX(c[0]), worldToScreenY(c[1]));
                    break;
                case PathIterator.SEG_QUADTO:
                    path.quadTo(worldToScreenX(c[0]), worldToScreenY(c[1]), worldToScreenX(c[2]), worldToScreenY(c[3]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    path.curveTo(worldToScreenX(c[0]), worldToScreenY(c[1]), worldToScreenX(c[2]), worldToScreenY(c[3]), worldToScreenX(c[4]), worldToScreenY(c[5]));
                    break;
                default:
                    path.closePath();
            }
            iterator.next();
        }
        return path;
    }

    public Rectangle2D worldToScreenPrecise(Rectangle2D rectangle) {
        final double x1 = worldToScreenX(rectangle.getMinX());
        final double x2 = worldToScreenX(rectangle.getMaxX());
        final double y1 = worldToScreenY(rectangle.getMinY());
        final double y2 = worldToScreenY(rectangle.getMaxY());
        return new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public double worldToScreenX(double x) {
        return screenTransform.x.worldToScreenPrecise(x);
    }

    public double worldToScreenY(double y) {
        return screenTransform.y.worldToScreenPrecise(y);
    }

    /**
     * Screen pixels per world unit, measured along x.
     */
    public float getZoomFactor() {
        return (float) (worldToScreenX(1) - worldToScreenX(0));
    }

    /**
     * The node's screen shape as the rendering draws it, e.g. a raised tile; null while the node
     * has no shape.
     */
    public Shape getRenderedShape(N node) {
        final Shape shape = worldToScreen(node);
        if (shape == null) {
            return null;
        }
        return _model.getSettings().getRendering().getRenderedShape(this, _model, node, shape);
    }

    public Headless<Color, Font> getHeadless() {
        return headless;
    }

    public DefaultTreeMapLabelRenderer<N, Row, Column, Color, Font> getLabelRenderer() {
        return labelRenderer;
    }

    public DefaultTreeMapHeaderRenderer<N, Row, Column, Color, Font> getHeaderRenderer() {
        return headerRenderer;
    }

    public DefaultTreeMapTooltipRenderer<N, Row, Column, Color, Font> getTooltipRenderer() {
        return tooltipRenderer;
    }

    /**
     * Null while the view has none.
     */
    public TreeMapToolTip<N, Row, Column, Color, Font> getToolTip() {
        return toolTip;
    }

    public TreeMapToolTip<N, Row, Column, Color, Font> getSelectionToolTip() {
        return selectionToolTip;
    }

    public RubberBand getRubberBand() {
        return rubberBand;
    }

    /**
     * Layers painted first, below the nodes.
     */
    public Iterable<TreeMapRenderer<N, Row, Column, Color, Font>> getPreRenderers() {
        return preRenderers;
    }

    /**
     * The nodes: tiles, parents and their headers.
     */
    public Iterable<TreeMapRenderer<N, Row, Column, Color, Font>> getProgressiveRenderers() {
        return progressiveRenderers;
    }

    /**
     * Layers painted last, over the nodes.
     */
    public Iterable<TreeMapRenderer<N, Row, Column, Color, Font>> getPostRenderers() {
        return postRenderers;
    }

    /**
     * Maps world to screen along both axes: x from the x range, y from the y range. The y range is
     * inverted twice over, so that its start at maximum - extent shows the top of the world while
     * y still grows downwards on screen.
     */
    protected static class ScreenTransform {
        final ZoomingOneDScreenTransform x;
        final ZoomingOneDScreenTransform y;

        ScreenTransform(BoundedInterval xRange, BoundedInterval yRange) {
            x = new ZoomingOneDScreenTransform(xRange, 0);
            y = new ZoomingOneDScreenTransform(yRange, 0, true, true);
        }

        public void setScreenSize(int width, int height) {
            x.setScreenSize(width);
            y.setScreenSize(height);
        }
    }

    /**
     * The rectangle being dragged out, in world coordinates; active while one is set.
     */
    public class RubberBand {
        private final MutableSingleSelection<Rectangle2D> rubberBand = new SimpleSingleSelection<>();

        public MutableSingleSelection<Rectangle2D> getRubberBand() {
            return rubberBand;
        }

        public com.daltevex.igraphics.Rectangle2D getRubberBandScreen() {
            final Rectangle2D r = worldToScreenPrecise(rubberBand.getSelected());
            return new com.daltevex.igraphics.Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
    }
}
