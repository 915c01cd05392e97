/*
 * Renders a treemap onto a JavaFX canvas stacked in a StackPane and keeps the canvas the size of
 * the pane. Redraws are not done at once: repaint restarts a timer, and the timer's callback runs
 * canvas.draw on the JavaFX application thread, switching to it with Platform.runLater when the
 * callback fires elsewhere. A change in pane size first copies the size into the model's settings,
 * then recomputes the scroll range models and the screen transform. Mouse and scroll events on the
 * pane are wrapped as cross-platform events and forwarded to the registered listeners.
 */
package com.daltevex.treemap.javafx;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.javafx.JavaFXCanvas;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.javafx.ResizableCanvas;
import com.daltevex.license.LicenseModel;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.treemap.AbstractTreeMapView;
import com.daltevex.treemap.LabelingFactory;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapRenderer;
import com.daltevex.treemap.TreeMapToolTip;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.treemap.crossplatform.JavaFXHeadless;
import com.daltevex.treemap.crossplatform.JavaFXTGraphics;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXTreeMapView<N, Row, Column> extends AbstractTreeMapView<Node, N, Row, Column, Color, Font> {

    private final StackPane nativeComponent = new StackPane();
    private JavaFXTreeMapView<N, Row, Column>.CanvasComponent canvas;
    /**
     * Drives the redraws; it is created before the canvas, and its callback reads the canvas field
     * each time it fires.
     */
    protected final CPTimer timer;

    public JavaFXTreeMapView() {
        // JavaFXHeadless gives the base view a way to measure label text without a graphics
        // context.
        super(new JavaFXHeadless());

        timer = JavaFXFactory.getInstance().createTimer("TreeMapViewUpdater", 20, true, new CPTimerListener() {
            public void timerTriggered() {
                // Drawing touches scene-graph nodes, so it must run on the JavaFX application
                // thread; an invisible canvas is skipped.
                if (Platform.isFxApplicationThread()) {
                    if (canvas.isVisible()) {
                        canvas.draw();
                    }
                } else {
                    Platform.runLater( () -> {
                        if (canvas.isVisible()) {
                            canvas.draw();
                        }
                    });
                }
            }
        });

        canvas = new CanvasComponent(this);
        nativeComponent.getChildren().add(canvas);
        // Binding keeps the canvas exactly the size of the pane, so it grows and shrinks with the
        // layout.
        canvas.widthProperty().bind(nativeComponent.widthProperty());
        canvas.heightProperty().bind(nativeComponent.heightProperty());

        nativeComponent.widthProperty().addListener((observable, oldValue, newValue) -> {
            // The model dimension is updated first because updateSize reads it.
            updateModelDimension();
            updateSize();
        });
        nativeComponent.heightProperty().addListener((observable, oldValue, newValue) -> {
            updateModelDimension();
            updateSize();
        });

        // Runs the same two steps once so the ranges are set before any resize event arrives.
        updateModelDimension();
        updateSize();
    }

    @Override
    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        // Both labeling factories are static and shared, so this JavaFX measurer applies to every
        // user of them, and it is set before the model reaches the base class.
        LabelingFactory.SURROUND.setHeadless(new JavaFXHeadless());
        LabelingFactory.COLORED_SURROUND.setHeadless(new JavaFXHeadless());

        super.setModel(model);
    }

    /**
     * The null check covers calls made before this class's field initializers run, such as calls
     * from the superclass constructor.
     */
    protected void repaint(long delay) {
        if (nativeComponent != null) {
            timer.restart();
        }
    }

    protected void updateSize() {

        // larger of available space and model dimension
        final Dimension m = _model != null && _model.getSettings().getDimension() != null ? _model.getSettings().getDimension() : new Dimension(0, 0);

        // With no model or no model dimension, m is 0 by 0, so the pane size alone sets the
        // ranges.
        final double width;
        final double height;
        final int w;
        final int h;
        // nativeComponent is null only before this class's fields are initialized; in that case
        // the ranges come from the model alone and the screen size is zero.
        if (nativeComponent != null) {
            final Dimension v = new Dimension((int) nativeComponent.getWidth(), (int) nativeComponent.getHeight());

            width = Math.max(0, Math.max(m.getWidth(), v.getWidth()));
            height = Math.max(0, Math.max(m.getHeight(), v.getHeight()));
            w = Math.max(0, v.width);
            h = Math.max(0, v.height);
        } else {
            width = Math.max(0, m.getWidth());
            height = Math.max(0, m.getHeight());
            w = 0;
            h = 0;
        }
        xRangeModel.setMinMax(0, width);
        yRangeModel.setMinMax(0, height);
        xRangeModel.setMaximumExtent(w);
        yRangeModel.setMaximumExtent(h);
        // Example: a model dimension of 800 by 600 in a 500 by 400 pane gives ranges of 0 to 800
        // and 0 to 600 with extents of 500 and 400. The x window starts at 0, the y window starts
        // at 600 minus 400, which is 200, and the screen transform gets 500 by 400.
        xRangeModel.setValue(0, xRangeModel.getMaximumExtent());
        yRangeModel.setValue(height - yRangeModel.getMaximumExtent(), yRangeModel.getMaximumExtent());

        screenTransform.setScreenSize(w, h);
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {

    }

    public void setShowTiming(final boolean showTiming) {
        this._showTiming = showTiming;
        repaint();
    }

    @Override
    public void setProgressive(TreeMapView.Progressive progressive) {

    }

    public void updateModelDimension() {
        // The pane size is written into the settings only when automatic updating is on and the
        // dimension is not fixed. The casts drop fractions, so a pane 640.6 pixels wide records
        // 640.
        if (_model != null && isUpdateModelDimension() && !_model.getSettings().getDimensionFixed()) {
            _model.getSettings().setDimension(new Dimension((int) nativeComponent.getWidth(), (int) nativeComponent.getHeight()));
        }
    }

    @Override
    public BufferedImage getImage() {
        return null;
    }

    @Override
    public BufferedImage getToolTipImage(N node) {
        return null;
    }

    @Override
    public Point getToolTipPreferredLocation(final N node) {
        // The tool tip is pointed at the requested node only long enough to read its location,
        // then set back, so the displayed tool tip stays on its previous node.
        final TreeMapToolTip<N, Row, Column, Color, Font> toolTip = getToolTip();
        final N oldNode = toolTip.getNode();
        toolTip.setNode(node);
        final Point p = toolTip.getPreferredLocation();
        toolTip.setNode(oldNode);
        return p;
    }

    @Override
    public void waitUntilReady() {

    }

    @Override
    public StackPane getNativeComponent() {
        return nativeComponent;
    }

    @Override
    public CPColor<Color> getBackground() {
        return null;
    }

    @Override
    public void addMouseListener(final CPCanvas.MouseListener l) {
        // Each setOn call replaces any earlier handler, so registering a second listener displaces
        // the first instead of adding to it.
        nativeComponent.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseClicked(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mousePressed(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseReleased(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseEntered(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseExited(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    @Override
    public void addMouseMotionListener(final CPCanvas.MouseMotionListener l) {
        // As with the mouse listener, these setters keep only the latest listener.
        nativeComponent.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseDragged(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseMoved(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseMoved(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    @Override
    public void addMouseWheelListener(final CPCanvas.MouseWheelListener l) {
        nativeComponent.setOnScroll(new EventHandler<ScrollEvent>() {
            @Override
            public void handle(final ScrollEvent event) {
                l.mouseWheelMoved(new CPCanvas.MouseWheelEvent() {
                    @Override
                    public int getX() {
                        return (int) event.getX();
                    }

                    @Override
                    public int getY() {
                        return (int) event.getY();
                    }

                    @Override
                    public int getWheelRotation() {
                        // JavaFX gives a positive deltaY when scrolling up, so negating it yields
                        // the AWT sign, where up is negative. A deltaY of 40 gives a rotation of
                        // -40, with the magnitude kept in pixels.
                        return -(int) event.getDeltaY();
                    }
                });
            }
        });
    }

    @Override
    public void addKeyListener(CPCanvas.KeyListener l) {

    }

    @Override
    public void addContextMenuListener(CPCanvas.ContextMenuListener contextMenuListener) {

    }

    @Override
    public Dimension getSize() {
        return new Dimension((int) nativeComponent.getWidth(), (int) nativeComponent.getHeight());
    }

    @Override
    public void setSize(Dimension dimension) {
        // Only the preferred size is set; the actual size still comes from the parent layout, and
        // the resize listeners fire when it changes.
        nativeComponent.prefWidthProperty().setValue(dimension.width);
        nativeComponent.prefHeightProperty().setValue(dimension.height);
    }

    /**
     * Canvas that does the actual painting; tg wraps its graphics context so cross-platform
     * renderers and tool tips draw onto it.
     */
    private class CanvasComponent extends ResizableCanvas {

        private JavaFXTGraphics tg;
        private final JavaFXTreeMapView<N, Row, Column> view;

        public CanvasComponent(final JavaFXTreeMapView<N, Row, Column> treeMapView) {
            super();

            this.view = treeMapView;
            tg = new JavaFXTGraphics(this.getGraphicsContext2D());

            // Because the canvas follows the pane through the bindings, any pane resize also
            // schedules a redraw here.
            this.widthProperty().addListener((e) -> repaint());
            this.heightProperty().addListener((e) -> repaint());
        }

        /**
         * Paints one full frame in fixed layers: clear, pre-renderers, progressive renderers,
         * post-renderers, hover tool tip, selection tool tip, rubber band, then timing text. Later
         * layers sit on top of earlier ones.
         */
        private void draw() {
            final long current = System.currentTimeMillis();
            final double width = this.getWidth();
            final double height = this.getHeight();
            final GraphicsContext g = this.getGraphicsContext2D();

            // Clear buffer
            g.clearRect(0, 0, width, height);

            for (final TreeMapRenderer<N, Row, Column, Color, Font> renderer : view.getPreRenderers()) {
                renderer.paint(tg, view, null);
            }

            // paintingForPrint is never set true here, so only tool tips of type Painted are drawn
            // onto the canvas.
            boolean paintingForPrint = false;
            for (final TreeMapRenderer<N, Row, Column, Color, Font> renderer : view.getProgressiveRenderers()) {
                renderer.paint(tg, view, null);
            }

            for (final TreeMapRenderer<N, Row, Column, Color, Font> renderer : view.getPostRenderers()) {
                renderer.paint(tg, view, null);
            }

            final TreeMapToolTip toolTip = view.getToolTip();
            if (toolTip != null &&
                    (paintingForPrint || toolTip.getType() == TreeMapToolTip.ToolTipType.Painted)) {
                // The hover tool tip uses its popup location, while the selection tool tip below
                // uses its preferred location.
                final Point tooltipPosition = toolTip.getPopupLocation();
                final Dimension tooltipDimension = toolTip.getPreferredSize();

                if (tooltipPosition != null && tooltipDimension != null) {
                    // Refresh tool tip size
                    toolTip.setSize(tooltipDimension);

                    // save, translate and clip confine the tool tip to its own box at its
                    // position; restore undoes them so later layers draw without the offset or
                    // clip.
                    tg.save();
                    tg.translate(tooltipPosition.x, tooltipPosition.y);
                    tg.clip(new Rectangle2D.Double(0, 0, tooltipDimension.getWidth(), tooltipDimension.getHeight()));
                    toolTip.paintBackground(tg);
                    toolTip.paintText(tg);
                    tg.restore();
                }
            }

            final TreeMapToolTip selectionToolTip = view.getSelectionToolTip();
            if (selectionToolTip != null && (paintingForPrint || selectionToolTip.getType() == TreeMapToolTip.ToolTipType.Painted)) {
                final Point tooltipPosition = selectionToolTip.getPreferredLocation();
                final Dimension tooltipDimension = selectionToolTip.getPreferredSize();

                if (tooltipPosition != null && tooltipDimension != null) {
                    // Refresh tool tip size
                    selectionToolTip.setSize(tooltipDimension);

                    tg.save();
                    tg.translate(tooltipPosition.x, tooltipPosition.y);
                    tg.clip(new Rectangle2D.Double(0, 0, tooltipDimension.getWidth(), tooltipDimension.getHeight()));
                    selectionToolTip.paintBackground(tg);
                    selectionToolTip.paintText(tg);
                    tg.restore();
                }
            }

            if (view.getRubberBand().getRubberBand().isActive()) {
                tg.save();
                tg.setStroke(JavaFXFactory.getInstance().getBlack());
                double[] dashPattern;
                // The pattern of 10 on, 2 off, 2 on and 2 off gives a long-dash, short-dash
                // outline.
                dashPattern = new double[4];
                dashPattern[0] = 10;
                dashPattern[1] = 2;
                dashPattern[2] = 2;
                dashPattern[3] = 2;
                tg.setLineWidth(1);
                tg.setLineDash(dashPattern);
                final com.daltevex.igraphics.Rectangle2D r = view.getRubberBand().getRubberBandScreen();
                tg.stroke(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
                tg.restore();
            }


            if (view.isShowTiming()) {
                g.setFill(Color.RED);
                // Shows the time elapsed since current was taken at the start of draw, in red, 5
                // pixels from the left and bottom edges.
                g.fillText(System.currentTimeMillis() - current + " milliseconds", 5.0, (int) this.getHeight() - 5);
            }
        }

    }
}
