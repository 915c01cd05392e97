/*
 * Demo application that paints three fixed rectangles on a canvas that fills the window, and
 * outlines in red the one held by a single selection. The canvas render method runs both for
 * painting and for mouse-move picking. The callback handed to fill and draw stores an index in the
 * selection and repaints, and the next painting pass reads that selection to choose each stroke
 * colour.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.ICallback;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class IGraphicsApp extends Application {

    @Override
    public void start(Stage primaryStage) throws Exception {
        primaryStage.setTitle("IGraphics");
        primaryStage.setWidth(600);
        primaryStage.setHeight(600);

        StackPane root = new StackPane();

        // Each row is x, y, width and height of one rectangle, and its row index is the value
        // stored in the selection.
        final double[][] data = {
                {50,50,200,200},{150,28,140,300},{300,48,100,30}};

        final MutableSingleSelection<Integer> probing = new SimpleSingleSelection<Integer>();

        ICanvas c = new ICanvas() {
            ICallback<Integer> callback = new ICallback<Integer>() {
                public void callingBack(Integer integer) {
                    probing.setSelected(integer);
                    repaint();
                }
            };

            public void render(IGraphics g, Point point) {
                final JavaFXIGraphics g2 = (JavaFXIGraphics) g;

                for (int r = 0; r < data.length; r++) {
                    final double[] rectangle = data[r];
                    // During the pick pass the context is null, so colour setup is skipped and
                    // only the geometry, point, index and callback reach fill and draw.
                    if (g2.getContext() != null) {
                        g2.getContext().setFill(Color.DARKGRAY);
                    }
                    g2.fill(new Rectangle2D.Double(rectangle[0], rectangle[1], rectangle[2], rectangle[3]), point, Integer.valueOf(r), callback);
                    if (g2.getContext() != null) {
                        g2.getContext().setStroke(probing.isSelected(r) ? Color.RED : Color.BLACK);
                    }

                    g2.draw(new Rectangle2D.Double(rectangle[0], rectangle[1], rectangle[2], rectangle[3]), point, Integer.valueOf(r), callback);
                }

            }
        };

        // The canvas had no size yet when it painted at construction, so it paints on each resize.
        c.widthProperty().addListener(o -> c.repaint());
        c.heightProperty().addListener(o -> c.repaint());
        // The size listeners are added before binding, so the change made by the binding itself
        // already triggers a repaint.
        c.widthProperty().bind(root.widthProperty());
        c.heightProperty().bind(root.heightProperty());
        root.getChildren().add(c);
        primaryStage.setScene(new Scene(root));
        primaryStage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
