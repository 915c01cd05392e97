/*
 * Opens the IGraphicsApp window in a new Stage and checks by pixel sampling that a mouse move over
 * the third rectangle repaints its outline red. The canvas is the first child of the scene's
 * StackPane root, and the same pixel is sampled before and after a synthetic MOUSE_MOVED event.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.FX;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IGraphicsAppTest {

    @BeforeAll
    static void startFX() {
        FX.start();
    }


    /** Colour just above the top edge of the third rectangle (300, 48, 100, 30), where only its outline paints. */
    private static Color outlineOfThirdRectangle(ICanvas canvas) {
        // y 47 is one pixel above the rectangle's top edge at 48, so only the stroke covers it,
        // not the fill; x 350 is the rectangle's middle.
        return canvas.snapshot(null, null).getPixelReader().getColor(350, 47);
    }

    @Test
    void movingTheMouseOverARectangleTurnsItsOutlineRed() throws Throwable {
        FX.run(() -> {
            Stage stage = new Stage();
            ICanvas[] canvas = new ICanvas[1];
            try {
                // start declares a checked exception that the lambda can't throw, so it is
                // rethrown unchecked.
                new IGraphicsApp().start(stage);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            canvas[0] = (ICanvas) ((StackPane) stage.getScene().getRoot()).getChildren().get(0);
            // The window opens showing the rectangles with black outlines.
            Color before = outlineOfThirdRectangle(canvas[0]);
            // The outline starts dark and not reddish: brightness below 0.7, and red no more than
            // 0.1 above green.
            assertTrue(before.getBrightness() < 0.7 && before.getRed() < before.getGreen() + 0.1, before.toString());

            // Point (350, 60) is inside the third rectangle, which spans x 300 to 400 and y 48 to
            // 78.
            canvas[0].fireEvent(new MouseEvent(MouseEvent.MOUSE_MOVED, 350, 60, 350, 60, MouseButton.NONE, 0,
                    false, false, false, false, false, false, false, false, false, false, null));
            Color after = outlineOfThirdRectangle(canvas[0]);
            // Red must now clearly lead green, by more than 0.3.
            assertTrue(after.getRed() > after.getGreen() + 0.3, after.toString());
            stage.close();
        });
    }
}
