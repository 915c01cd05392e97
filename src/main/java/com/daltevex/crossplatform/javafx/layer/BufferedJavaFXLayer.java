/*
 * Draws an IDrawing into an offscreen JavaFX Canvas, then copies it by snapshot into a
 * WritableImage that render paints. prepare resizes or clears the canvas and sets the context's
 * alpha, stroke and fill. The alpha comes from the palette's ends or from a fixed value, and the
 * color from the given CPColor. It then draws and takes the snapshot on the FX thread through
 * runAndWait, blocking until the copy is done.
 */
package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.javafx.JavaFXIGraphics;

import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

public class BufferedJavaFXLayer implements JavaFXLayer {

    private final IDrawing iDrawing;
    private final boolean antialiasing;
    private CPCanvas.PaletteProvider paletteProvider;
    private Double alpha;
    private CPColor<javafx.scene.paint.Color> color;

    private int width, height;
    private javafx.scene.canvas.Canvas image;
    private WritableImage screenImage;

    public BufferedJavaFXLayer(IDrawing iDrawing, boolean antialiasing, final CPCanvas.PaletteProvider paletteProvider) {
        this.iDrawing = iDrawing;
        this.antialiasing = antialiasing;
        this.paletteProvider = paletteProvider;
    }

    /**
     * This form leaves the palette, color and alpha null, so prepare only clears, draws and
     * copies.
     */
    public BufferedJavaFXLayer(IDrawing iDrawing, boolean antialiasing) {
        this.iDrawing = iDrawing;
        this.antialiasing = antialiasing;
    }
    
    public BufferedJavaFXLayer(IDrawing iDrawing, boolean antialiasing, CPColor<javafx.scene.paint.Color> color, Double alpha) {
        this.iDrawing = iDrawing;
        this.antialiasing = antialiasing;
        this.color = color;
        this.alpha = alpha;
    }

    @Override
    public void prepare(int width, int height) {
        // Resizing happens even when the drawing is inactive, so the canvas always matches the
        // last size given.
        resize(width, height);

        if (iDrawing.isActive() && image != null) {
            final GraphicsContext g2 = image.getGraphicsContext2D();
            if (antialiasing){
            }

            // Only the red channel of the palette ends is compared. Start red 51 and end red 204
            // give 0.2 and 0.8, so alpha is 0.2 / 0.8 = 0.25. Reversed, the second branch gives (1
            // - 0.8) / (1 - 0.2) = 0.25.
            if (paletteProvider != null) {
                final CPColor start = paletteProvider.getPalette().getColor(0d);
                final CPColor end = paletteProvider.getPalette().getColor(1d);
                final float startRed = start.getRed() / 255f;
                final float endRed = end.getRed() / 255f;
                if (endRed > startRed) {
                    if (alpha == null) {
                        g2.setGlobalAlpha(startRed / endRed);
                    }
                } else {
                    if (alpha == null) {
                        g2.setGlobalAlpha((1f - startRed) / (1f - endRed));
                    }
                }
            }
            if (color != null) {
                g2.setStroke(color.getNativeColor());
                g2.setFill(color.getNativeColor());
            }
            // A fixed alpha is set after the palette branches, which only act when it is null, so
            // it always wins.
            if (alpha != null) {
                g2.setGlobalAlpha(alpha);
            }
            // The context may keep the alpha, stroke and fill set on an earlier prepare, since
            // nothing here resets them.
            iDrawing.draw(new JavaFXIGraphics(g2), null, this.width, this.height, new Rectangle(0, 0, this.width, this.height));

            // Transparent snapshot fill keeps cleared areas of the canvas transparent in
            // screenImage.
            copySrcIntoDstAt(image, screenImage);
        }
    }

    void resize(int width, int height) {
        // A new positive size replaces both the canvas and the image. A same or non-positive size
        // only clears the canvas.
        if ((this.width != width || this.height != height) && width > 0 && height > 0) {

            image = new javafx.scene.canvas.Canvas(width, height);
            screenImage = new WritableImage(width, height);

            this.width = width;
            this.height = height;
        } else {
            clear();
        }
    }

    void clear() {
        if (iDrawing.isActive() && image != null) {
            final GraphicsContext g2 = image.getGraphicsContext2D();
            
            // Clears the whole canvas so the next draw starts from transparent pixels.
            g2.clearRect(0, 0, image.getWidth(), image.getHeight());
        }
    }

    @Override
    public void render(GraphicsContext g) {
        if (iDrawing.isActive()) {
            g.drawImage(screenImage, 0, 0);
        }
    }

    /**
     * Copies {@code src} into {@code dst}
     * @param src source image
     * @param dst dest image (same size as the whole component)
     */
    private static void copySrcIntoDstAt(final Canvas src,
            final WritableImage dst) {
        runAndWait(new Runnable() {
            @Override
            public void run() {
                final SnapshotParameters parameters = new SnapshotParameters();
                parameters.setFill(Color.TRANSPARENT);
                src.snapshot(parameters, dst);
            }
        });
    }

    public static void runAndWait(final Runnable action) {
        // Null is rejected on the calling thread instead of failing later on the FX thread.
        if (action == null)
            throw new NullPointerException("action");

        // On the FX thread the action runs at once. Posting it and waiting would block the very
        // thread that has to run it.
        if (Platform.isFxApplicationThread()) {
            action.run();
        }
        else {
            final CountDownLatch doneLatch = new CountDownLatch(1);
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    try {
                        action.run();
                    } finally {
                        // Counting down in finally releases the waiting caller even if the action
                        // throws. The exception goes to the FX thread, not to the caller.
                        doneLatch.countDown();
                    }
                }
            });

            try {
                // An interrupt ends the wait early; the interrupt flag is set again for the caller.
                doneLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

}
