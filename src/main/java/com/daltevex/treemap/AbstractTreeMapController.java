package com.daltevex.treemap;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.transform.zoom.ZoomingOneDScreenTransform;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller logic shared by the platforms: it holds the view it acts on and the platform factory
 * it builds its widgets with, and turns the view's mouse events into changes of the view and its
 * model. Moving the mouse over a leaf makes it the probed node, whose tooltip the view paints; a
 * click selects the leaf under the mouse in the model's highlighting (with the multiple-selection
 * key it is added); a drag draws the rubber band and selects the leaves inside it; the wheel zooms
 * around the mouse; a double-click drills down to the group under the mouse, or on the current
 * root itself goes back up to its parent.
 */
public abstract class AbstractTreeMapController<C, N, Row, Column, Color, Font> implements TreeMapController<C, N, Row, Column, Color, Font> {

    /**
     * Each unit of wheel rotation scales the visible extent by this factor. JavaFX views report
     * the rotation in pixels, about 40 a notch, so a notch zooms by about a fifth.
     */
    private static final double ZOOM_PER_ROTATION = 1.005;

    protected TreeMapView<C, N, Row, Column, Color, Font> view;
    protected final CPFactory<C, Color> factory;

    private final Listener listener = new Listener();
    private DefaultTreeMapToolTip<C, N, Row, Column, Color, Font> toolTip;

    /**
     * Where the mouse was pressed, in screen coordinates, and whether it has been dragged since.
     */
    private Point pressed;
    private boolean dragged;

    public AbstractTreeMapController(TreeMapView<C, N, Row, Column, Color, Font> view, CPFactory<C, Color> factory) {
        this.factory = factory;
        setView(view);
    }

    /**
     * Registers on the view's mouse events and gives the view its tooltip. The view must be an
     * AbstractTreeMapView, whose ranges and rubber band the controller changes. The view keeps
     * calling the listener after a detach, which then ignores the events.
     */
    public void setView(TreeMapView<C, N, Row, Column, Color, Font> view) {
        this.view = view;
        if (view != null) {
            view.addMouseListener(listener);
            view.addMouseMotionListener(listener);
            view.addMouseWheelListener(listener);
            toolTip = new DefaultTreeMapToolTip<C, N, Row, Column, Color, Font>(view, factory);
            treeMapView().toolTip = toolTip;
        }
    }

    private AbstractTreeMapView<C, N, Row, Column, Color, Font> treeMapView() {
        return (AbstractTreeMapView<C, N, Row, Column, Color, Font>) view;
    }

    /**
     * The leaf below the current root whose screen shape holds the centre of the pixel, or null.
     * So a pixel that an edge between two tiles crosses belongs to the tile that covers most of
     * it, and to one tile only: shapes hold their left and top edges but not their right and
     * bottom ones.
     */
    private N getLeafAt(int x, int y) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        for (N node : model.preorderEnumeration(model.getCurrentRoot())) {
            if (model.hasNoChildren(node) && node != model.getCurrentRoot()) {
                final Shape shape = view.worldToScreen(node);
                if (shape != null && shape.contains(x + 0.5, y + 0.5)) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * The deepest group at or below the current root whose screen shape holds the centre of the
     * pixel, or null.
     */
    private N getGroupAt(int x, int y) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        N group = null;
        for (N node : model.parentPreorderEnumeration(model.getCurrentRoot())) {
            final Shape shape = view.worldToScreen(node);
            if (shape != null && shape.contains(x + 0.5, y + 0.5)) {
                group = node;
            }
        }
        return group;
    }

    /**
     * The leaves below the current root that lie wholly inside the rectangle, in world
     * coordinates.
     */
    private List<N> getLeavesInside(Rectangle2D rectangle) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        final List<N> leaves = new ArrayList<N>();
        for (N node : model.preorderEnumeration(model.getCurrentRoot())) {
            if (model.hasNoChildren(node) && node != model.getCurrentRoot()) {
                final Shape shape = model.getShape(node);
                if (shape != null && rectangle.contains(shape.getBounds2D())) {
                    leaves.add(node);
                }
            }
        }
        return leaves;
    }

    /**
     * The rectangle between two screen points, in world coordinates.
     */
    private Rectangle2D screenToWorld(Point a, Point b) {
        final AbstractTreeMapView.ScreenTransform transform = treeMapView().screenTransform;
        final double x1 = transform.x.screenToWorld(a.x);
        final double x2 = transform.x.screenToWorld(b.x);
        final double y1 = transform.y.screenToWorld(a.y);
        final double y2 = transform.y.screenToWorld(b.y);
        return new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Scales the visible extent of both ranges by the factor and keeps the world point under the
     * screen point where it is. The extent grows at most to the whole view, and the visible part
     * stays inside the world.
     */
    private void zoom(int x, int y, double factor) {
        final AbstractTreeMapView<C, N, Row, Column, Color, Font> v = treeMapView();
        zoom(v.xRangeModel, v.screenTransform.x, x, factor);
        zoom(v.yRangeModel, v.screenTransform.y, y, factor);
    }

    private static void zoom(MutableBoundedInterval range, ZoomingOneDScreenTransform transform, int screen, double factor) {
        final double world = transform.screenToWorld(screen);
        final double extent = Math.min(range.getExtent() * factor, range.getMaximumExtent());
        // The visible world now starts at worldMin; the point keeps its share of the extent.
        double worldMin = world - (world - transform.getWorldMin()) * extent / range.getExtent();
        worldMin = Math.max(range.getMinimum(), Math.min(worldMin, range.getMaximum() - extent));
        // An inverted transform shows the range mirrored: its start is counted from the maximum.
        final double start = transform.isWorldCoordinatesInverted() ? range.getMinimum() + range.getMaximum() - worldMin - extent : worldMin;
        range.setValue(start, extent);
    }

    /**
     * Makes the leaf under the mouse the probed node and shows its tooltip there.
     */
    private void probe(CPCanvas.MouseEvent e) {
        toolTip.setNode(getLeafAt(e.getX(), e.getY()));
        toolTip.setMouseLocation(new Point(e.getX(), e.getY()));
        treeMapView().repaint();
    }

    /**
     * Drills down to the group under the mouse; on the current root itself, goes back up to its
     * parent, if it has one.
     */
    private void drill(CPCanvas.MouseEvent e) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        final N group = getGroupAt(e.getX(), e.getY());
        if (group != null && group != model.getCurrentRoot()) {
            model.setCurrentRoot(group);
        } else if (group != null && model.getParent(group) != null) {
            model.setCurrentRoot(model.getParent(group));
        }
        probe(e);
    }

    private class Listener implements CPCanvas.MouseListener, CPCanvas.MouseMotionListener, CPCanvas.MouseWheelListener {

        /**
         * A click that ends a drag selects nothing: the rubber band has already selected.
         */
        @Override
        public void mouseClicked(CPCanvas.MouseEvent e) {
            if (view == null || view.getModel() == null || dragged) {
                return;
            }
            if (e.getClickCount() == 2) {
                drill(e);
                return;
            }
            final MutableSelection<N> selection = view.getModel().getHighlighting();
            final N node = getLeafAt(e.getX(), e.getY());
            if (e.isMultipleSelectionKey()) {
                if (node != null) {
                    selection.setSelected(node, true);
                }
            } else if (node != null) {
                selection.setSelected(node);
            } else {
                selection.clearSelection();
            }
            treeMapView().repaint();
        }

        @Override
        public void mousePressed(CPCanvas.MouseEvent e) {
            pressed = new Point(e.getX(), e.getY());
            dragged = false;
        }

        @Override
        public void mouseReleased(CPCanvas.MouseEvent e) {
            if (view == null || !dragged) {
                return;
            }
            final MutableSingleSelection<Rectangle2D> rubberBand = treeMapView().getRubberBand().getRubberBand();
            if (view.getModel() != null && rubberBand.isActive()) {
                final List<N> leaves = getLeavesInside(rubberBand.getSelected());
                if (e.isMultipleSelectionKey()) {
                    view.getModel().getHighlighting().setSelected(leaves, true);
                } else {
                    view.getModel().getHighlighting().setSelectedElements(leaves);
                }
            }
            rubberBand.clearSelection();
            treeMapView().repaint();
        }

        @Override
        public void mouseEntered(CPCanvas.MouseEvent e) {
        }

        /**
         * Hides the tooltip.
         */
        @Override
        public void mouseExited(CPCanvas.MouseEvent e) {
            if (view == null) {
                return;
            }
            toolTip.setNode(null);
            treeMapView().repaint();
        }

        @Override
        public void mouseDragged(CPCanvas.MouseEvent e) {
            if (view == null || pressed == null) {
                return;
            }
            dragged = true;
            treeMapView().getRubberBand().getRubberBand().setSelected(screenToWorld(pressed, new Point(e.getX(), e.getY())));
            treeMapView().repaint();
        }

        @Override
        public void mouseMoved(CPCanvas.MouseEvent e) {
            if (view == null || view.getModel() == null) {
                return;
            }
            probe(e);
        }

        /**
         * A negative rotation, the wheel turned away from the user, zooms in.
         */
        @Override
        public void mouseWheelMoved(CPCanvas.MouseWheelEvent e) {
            if (view == null) {
                return;
            }
            zoom(e.getX(), e.getY(), Math.pow(ZOOM_PER_ROTATION, e.getWheelRotation()));
        }
    }
}
