/*
 * Presents a stack of drawing layers as a resizable JavaFX canvas inside a StackPane, and adapts
 * JavaFX mouse and scroll input to the cross-platform listener types. Each add method appends a
 * layer to the layers list and registers a listener on its drawing. A change to that drawing
 * either marks that one layer dirty for a prepare pass or only asks for a new render. Prepare
 * passes work through the set of dirty layers and then schedule a render. Renders redraw every
 * layer, in the order added, on the JavaFX application thread, and resizing the pane marks all
 * layers dirty.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.AbstractCanvas;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.javafx.layer.AveragingJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.BufferedJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.DensityJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.DirectJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.GraphicsContextJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.JavaFXLayer;
import com.daltevex.helper.OSHelper;
import com.daltevex.igraphics.GraphicsContextDrawing;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.javafx.JavaFXIGraphics;
import com.daltevex.igraphics.javafx.JavaFXTiming;
import com.daltevex.igraphics.javafx.ResizableCanvas;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseButton;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;

/**
 * Wraps a JavaFX <code>Canvas</code>.
 */
public class JavaFXCanvas extends AbstractCanvas<Node> {
  /**
   * Drawn in list order on each render, so a layer added later paints over earlier ones; also the
   * set the no-argument schedulePrepare marks dirty.
   */
  private final List<JavaFXLayer> layers = new ArrayList<>();
  /**
   * Records each listener registered on a drawing so removeAllLayers can detach exactly the
   * listener it added. Keyed by listener, so two layers of one drawing keep both listeners.
   */
  private final Map<IDrawingListener,IDrawing> drawings = new HashMap<>();
  /**
   * Same bookkeeping as drawings, kept for the listeners of GraphicsContextDrawing layers;
   * removeAllLayers detaches the listeners in both maps.
   */
  private final Map<IDrawingListener,GraphicsContextDrawing> graphicsContextDrawings = new HashMap<>();
  private final StackPane nativeComponent = new StackPane();
  private final CanvasComponent canvas = new CanvasComponent();
  private JavaFXTiming prepareTiming = new JavaFXTiming("Prepare");
  private JavaFXTiming renderTiming = new JavaFXTiming("Render");

  /**
   * Fires when the canvas width or height changes, including through the bindings to the pane's
   * size. It reports the new size truncated to ints, e.g. 300.7 by 200.2 as 300 by 200, and
   * re-prepares every layer at that size.
   */
  final InvalidationListener listener = new InvalidationListener() {
    @Override
    public void invalidated(Observable observable) {
      notifySizeChanged((int) getWidth(), (int) getHeight());
      canvas.schedulePrepare();
    }
  };

  public JavaFXCanvas() {
    // The listener is attached before the size bindings below, so the size the bindings give the
    // canvas also reaches size listeners and layers.
    canvas.widthProperty().addListener(listener);
    canvas.heightProperty().addListener(listener);
    nativeComponent.getChildren().add(canvas);
    // The canvas follows the StackPane, which is the node handed to callers, so laying out the
    // pane sizes the drawing surface.
    canvas.widthProperty().bind(nativeComponent.widthProperty());
    canvas.heightProperty().bind(nativeComponent.heightProperty());
    // Runs even with no layers yet: the prepare pass then only schedules a render, which clears
    // the canvas.
    canvas.schedulePrepare();
  }

  public IGraphics getIGraphics() {
    // Builds a new wrapper on each call that draws straight to the canvas's graphics context;
    // whatever it draws is cleared by the next render.
    return new JavaFXIGraphics(canvas.getGraphicsContext2D());
  }

  public void setStyleClass(String... styleClasses) {
    AbstractJavaFXComponent.setStyleClass(this, styleClasses);
  }

  public void addLayer(GraphicsContextDrawing drawing) {
    GraphicsContextJavaFXLayer layer = new GraphicsContextJavaFXLayer(drawing);
    layers.add(layer);
    // Changes to this drawing only redraw; the layer is prepared again only when all layers are,
    // as on a resize or refresh.
    IDrawingListener listener = new IDrawingListener() {
      @Override
      public void iDrawingChanged() {
        canvas.scheduleRender();
      }
    };
    graphicsContextDrawings.put(listener, drawing);
    drawing.addIDrawingListener(listener);
    // Marks every layer dirty, not only the new one.
    canvas.schedulePrepare();
  }

  @Override
  public void addDensityLayer(Rendering rendering, IDrawing iDrawing, Pressure pressure, PaletteProvider paletteProvider) {
    JavaFXLayer layer;
    // A null rendering throws NullPointerException from the switch; an unhandled value throws
    // before any layer is added or listener registered.
    switch (rendering) {
      case Density:
        layer = new DensityJavaFXLayer(iDrawing, 0, 0, true, pressure, paletteProvider);
        layers.add(layer);
        break;
      case AlphaBlended:
        // Both buffered variants take the palette's colour at 1; the last argument is 0.5 for
        // AlphaBlended and null for Opaque.
        layer = new BufferedJavaFXLayer(iDrawing, true, paletteProvider.getPalette().getColor(1d), 0.5);
        layers.add(layer);
        break;
      case Opaque:
        layer = new BufferedJavaFXLayer(iDrawing, true, paletteProvider.getPalette().getColor(1d), null);
        layers.add(layer);
        break;
      default:
        throw new IllegalArgumentException();
    }
    // Changes re-prepare only this layer, and the prepare pass then schedules the render.
    registerDrawing(iDrawing, new IDrawingListener() {
      @Override
      public void iDrawingChanged() {
        canvas.schedulePrepare(layer);
      }
    });
    canvas.schedulePrepare(layer);
  }

  @Override
  public void addAveragingLayer(Rendering rendering, IDrawing iDrawing) {
    JavaFXLayer layer;
    switch (rendering) {
      case Density:
        layer = new AveragingJavaFXLayer(iDrawing, true);
        layers.add(layer);
        break;
      case AlphaBlended:
        // AlphaBlended and Opaque build the same layer here.
        layer = new BufferedJavaFXLayer(iDrawing, true);
        layers.add(layer);
        break;
      case Opaque:
        layer = new BufferedJavaFXLayer(iDrawing, true);
        layers.add(layer);
        break;
      default:
        throw new IllegalArgumentException();
    }
    registerDrawing(iDrawing, new IDrawingListener() {
      @Override
      public void iDrawingChanged() {
        canvas.schedulePrepare(layer);
      }
    });
    canvas.schedulePrepare(layer);
  }

  @Override
  public void addLayer(IDrawing iDrawing) {
    DirectJavaFXLayer layer = new DirectJavaFXLayer(iDrawing);
    layers.add(layer);
    // As with GraphicsContextDrawing layers, a change to this drawing only schedules a render,
    // without preparing the layer again.
    registerDrawing(iDrawing, new IDrawingListener() {
      @Override
      public void iDrawingChanged() {
        canvas.scheduleRender();
      }
    });
    canvas.schedulePrepare();
  }

  public void addBufferedLayer(IDrawing iDrawing) {
    BufferedJavaFXLayer layer = new BufferedJavaFXLayer(iDrawing, true);
    layers.add(layer);
    // Changes re-prepare only this buffered layer, then render.
    registerDrawing(iDrawing, new IDrawingListener() {
      @Override
      public void iDrawingChanged() {
        canvas.schedulePrepare(layer);
      }
    });
    canvas.schedulePrepare(layer);
  }

  private void registerDrawing(IDrawing drawing, IDrawingListener listener) {
    drawings.put(listener, drawing);
    drawing.addIDrawingListener(listener);
  }

  /**
   * Detaches every listener this canvas added and forgets the layers, but schedules no prepare or
   * render, so the last image stays on the canvas until refresh, repaint or a resize.
   */
  public void removeAllLayers() {
    layers.clear();
    for (Map.Entry<IDrawingListener, IDrawing> entry : drawings.entrySet()) {
      entry.getValue().removeIDrawingListener(entry.getKey());
    }
    drawings.clear();
    for (Map.Entry<IDrawingListener, GraphicsContextDrawing> entry : graphicsContextDrawings.entrySet()) {
      entry.getValue().removeIDrawingListener(entry.getKey());
    }
    graphicsContextDrawings.clear();
  }

  /**
   * Re-prepares every layer and then renders, whereas repaint only redraws what the layers already
   * hold.
   */
  public void refresh() {
    canvas.schedulePrepare();
  }

  public void repaint() {
    canvas.scheduleRender();
  }

  public double getWidth() {
    return canvas.getWidth();
  }

  public double getHeight() {
    return canvas.getHeight();
  }

  @Override
  public Node getNativeComponent() {
    return nativeComponent;
  }

  private class CanvasComponent extends ResizableCanvas {
    /**
     * Layers waiting for a prepare pass; being a set, several changes to one layer before the
     * timer fires lead to one prepare of it.
     */
    private final Set<JavaFXLayer> dirtyLayers = new HashSet<>();
    protected final CPTimer prepareTimer = JavaFXFactory.getInstance().createTimer("CanvasPrepareTimer", 50, true, new CPTimerListener() {
      @Override
      public void timerTriggered() {
        prepare();
      }
    });

    protected final CPTimer renderTimer = JavaFXFactory.getInstance().createTimer("CanvasRenderTimer", 10, false, new CPTimerListener() {
      @Override
      public void timerTriggered() {
        render();
      }
    });

    private void schedulePrepare(JavaFXLayer layer) {
      dirtyLayers.add(layer);
      prepareTimer.restart();
    }

    private void schedulePrepare() {
      for (JavaFXLayer layer : layers) {
        dirtyLayers.add(layer);
      }
      prepareTimer.restart();
    }

    private void prepare() {
      prepareTiming.start();

      // Reads the canvas size once for the whole pass and hands it to each layer truncated to
      // ints.
      double width = getWidth();
      double height = getHeight();

      // Copies and clears the dirty set before preparing, so layers marked dirty while a layer
      // prepares wait for the next pass instead of modifying the set while it is iterated.
      List<JavaFXLayer> dirtyLayers = new ArrayList<JavaFXLayer>(this.dirtyLayers);
      this.dirtyLayers.clear();
      for (JavaFXLayer layer : dirtyLayers) {
        layer.prepare((int) width, (int) height);
      }
      prepareTiming.end();
      // Every pass ends with a render, even when no layer was dirty.
      scheduleRender();
    }

    private void render() {
      // The drawing is queued onto the JavaFX application thread, whichever thread the timer calls
      // render on.
      Platform.runLater(new Runnable() {
        public void run() {
          renderTiming.start();

          GraphicsContext graphicsContext2D = getGraphicsContext2D();
          // Clears the whole canvas first, because each render repaints every layer, not only the
          // dirty ones.
          graphicsContext2D.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
          for (JavaFXLayer layer : layers) {
            // Saving and restoring around each layer keeps one layer's transform, clip or paint
            // settings from reaching the next.
            graphicsContext2D.save();
            layer.render(graphicsContext2D);
            graphicsContext2D.restore();
          }
          double width = getWidth();
          double height = getHeight();
          renderTiming.end();

          // Timing overlays are drawn after all layers so they sit on top.
          if (isShowTiming()) {
            prepareTiming.draw(graphicsContext2D, new Dimension((int) width, (int) height), 32);
            renderTiming.draw(graphicsContext2D, new Dimension((int) width, (int) height), 16);
          }
        }
      });
    }

    /**
     * Called by drawing listeners whose layers need no new prepare, by repaint, and at the end of
     * each prepare pass.
     */
    public void scheduleRender() {
      renderTimer.restart();
    }
  }

  @Override
  public void addMouseListener(final MouseListener l) {
    // Each setOnX call replaces the canvas's previous handler, so only the most recently added
    // MouseListener receives these events.
    canvas.setOnMouseClicked(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {
        l.mouseClicked(new JavaFXMouseEvent(event));
      }
    });
    canvas.setOnMousePressed(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {
        l.mousePressed(new JavaFXMouseEvent(event));
      }
    });
    canvas.setOnMouseReleased(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {
        l.mouseReleased(new JavaFXMouseEvent(event));
      }
    });
    canvas.setOnMouseEntered(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {
        l.mouseEntered(new JavaFXMouseEvent(event));
      }
    });
    canvas.setOnMouseExited(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {
        l.mouseExited(new JavaFXMouseEvent(event));
      }
    });
  }

  @Override
  public void addMouseMotionListener(final MouseMotionListener l) {
    // Like addMouseListener, a later call replaces these handlers rather than adding to them.
    canvas.setOnMouseDragged(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {
        l.mouseDragged(new JavaFXMouseEvent(event));
      }
    });
    canvas.setOnMouseMoved(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {
        l.mouseMoved(new JavaFXMouseEvent(event));
      }
    });
  }

  @Override
  public void addMouseWheelListener(final MouseWheelListener l) {
    // Replaces any earlier scroll handler, so only the last wheel listener is called.
    canvas.setOnScroll(new EventHandler<ScrollEvent>() {
      @Override
      public void handle(final ScrollEvent event) {
        l.mouseWheelMoved(new MouseWheelEvent() {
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
            // The vertical delta is cast to int and then negated: a deltaY of 40 gives -40, and
            // 0.5 gives 0.
            return -(int) event.getDeltaY();
          }
        });
      }
    });
  }

  @Override
  public void addKeyListener(KeyListener l) {
    // TODO
  }

  @Override
  public void addContextMenuListener(ContextMenuListener l) {
    // TODO
  }

  /**
   * Adapts a JavaFX mouse event to the cross-platform MouseEvent, reading the wrapped event on
   * each call and truncating coordinates to ints.
   */
  public static class JavaFXMouseEvent implements MouseEvent {
    private final javafx.scene.input.MouseEvent event;

    public JavaFXMouseEvent(javafx.scene.input.MouseEvent event) {
      this.event = event;
    }

    @Override
    public int getX() {
      return (int) event.getX();
    }

    @Override
    public int getY() {
      return (int) event.getY();
    }

    @Override
    public boolean isMenuShortcutKeyDown() {
      // True for Control or Meta on any platform, unlike isMultipleSelectionKey, which picks one
      // key by OS.
      return event.isControlDown() || event.isMetaDown();
    }

    @Override
    public boolean isAltKeyDown() {
      return event.isAltDown();
    }

    @Override
    public boolean isShiftKeyDown() {
      return event.isShiftDown();
    }

    @Override
    public boolean isMultipleSelectionKey() {
      // On macOS the Meta (Command) key selects multiple items, elsewhere Control.
      if (OSHelper.isMacOSX()) {
        return event.isMetaDown();
      } else {
        return event.isControlDown();
      }
    }

    @Override
    public boolean isPopupTrigger() {
      return event.isPopupTrigger();
    }

    @Override
    public boolean isLeftMouseButton() {
      // Compares the button the event reports, so a move event with no button pressed gives false.
      return event.getButton().equals(MouseButton.PRIMARY);
    }

    @Override
    public boolean isMiddleMouseButton() {
      return event.getButton().equals(MouseButton.MIDDLE);
    }

    @Override
    public void stopPropagation() {
      // Consuming the event stops JavaFX delivering it further along the dispatch chain.
      event.consume();
    }

    @Override
    public int getClickCount() {
      return event.getClickCount();
    }

    @Override
    public String toString() {
      return "JavaFXMouseEvent{" +
          "event=" + event +
          '}';
    }
  }
}
