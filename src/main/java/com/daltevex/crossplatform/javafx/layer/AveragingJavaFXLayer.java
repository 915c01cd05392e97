/*
 * Averages colors per pixel into a WritableImage. prepare sizes or zeroes the inherited count
 * array overlay and the sum array rgb, has the IDrawing draw through the inherited g, then writes
 * each pixel as the average of its summed color. Pixels with no count are written transparent, and
 * render paints the image at the origin.
 */
package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.crossplatform.AbstractAveragingLayer;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.timer.VisualizationExecutorService;

import java.awt.Color;
import java.util.Arrays;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

public class AveragingJavaFXLayer extends AbstractAveragingLayer implements JavaFXLayer {

    private static final boolean MULTITHREADED = false;
    private static final VisualizationExecutorService executor = null;

    private final IDrawing iDrawing;

    private final boolean antialiasing;

    private WritableImage image;

    public AveragingJavaFXLayer(IDrawing iDrawing, boolean antialiasing) {
        this.iDrawing = iDrawing;
        this.antialiasing = antialiasing;

        // The arguments are the fields themselves, so resize never allocates here: it clears, and
        // clear does nothing while image is null. Buffers are allocated at the first prepare with
        // a new positive size.
        resize(width, height);
    }

    @Override
    public void prepare(int width, int height) {
        resize(width, height);

        if (iDrawing.isActive() && width > 0 && height > 0) {
            iDrawing.draw(g, null, this.width, this.height, new Rectangle(0, 0, this.width, this.height));

            PixelWriter pixelWriter = image.getPixelWriter();
            // Index i maps to x = i % width and y = i / width; with width 100, i = 250 is pixel
            // (50, 2).
            for (int i = 0; i < overlay.length; i++) {
                int count = overlay[i];
                if (count > 0) {
                    // Dividing the sums by the count gives the mean; a red sum of 1.5 over 3
                    // samples gives 0.5.
                    float[] sum = rgb[i];
                    float red = sum[0] / count;
                    float green = sum[1] / count;
                    float blue = sum[2] / count;

                    assert red >= 0.0f && red <= 1.0f : red + ", " + sum[0] + ", " + count;
                    assert green >= 0.0f && green <= 1.0f : green + ", " + sum[1] + ", " + count;
                    assert blue >= 0.0f && blue <= 1.0f : blue + ", " + sum[2] + ", " + count;

                    //noinspection UseJBColor
                    Color color = new Color(red, green, blue);
                    pixelWriter.setArgb(i % width, i / width, color.getRGB());
                } else {
                    // 0xFFFFFF has a zero alpha byte, so pixels with no samples are fully
                    // transparent.
                    pixelWriter.setArgb(i % width, i / width, 0xFFFFFF);
                }
            }
        }

        if (antialiasing) {
            // createAntiAliasedImage returns its argument, so the image stays the same.
            image = createAntiAliasedImage(image);
        }
    }

    void resize(int width, int height) {
        // A new positive size allocates fresh buffers. Any other call zeroes the existing ones, so
        // each prepare starts from empty sums.
        if ((this.width != width || this.height != height) && width > 0 && height > 0) {

            final WritableImage bufferedImage = new WritableImage(width, height);
            final int[] newOverlay = new int[width * height];
            final float[][] rgb = new float[width * height][3];
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = new float[3];
            }

            this.width = width;
            this.height = height;
            image = bufferedImage;
            overlay = newOverlay;
            this.rgb = rgb;

            // The four bounds cover the whole pixel range, 0 to width - 1 and 0 to height - 1.
            cx1 = 0;
            cy1 = 0;
            cx2 = width - 1;
            cy2 = height - 1;
        } else {
            clear();
        }
    }

    @Override
    public void render(GraphicsContext g) {
        // The image stays null until a resize with a positive size.
        if (iDrawing.isActive() && image != null) {
            g.drawImage(image, 0, 0);
        }
    }

    private WritableImage createAntiAliasedImage(final WritableImage img) {
        return img;
    }

    void clear() {
        // A null image means overlay and rgb are not allocated yet.
        if (image != null) {
            Arrays.fill(overlay, 0);

            for (float[] sum : rgb) {
                sum[0] = 0;
                sum[1] = 0;
                sum[2] = 0;
            }
        }
    }
}
