/*
 * Renders a density map: the IDrawing draws through the inherited g into the per-pixel count array
 * overlay. Each drawn count is passed through the Pressure transform and scaled between the
 * transforms of 1 and of the highest count to pick a palette color. Pixels with no count are left
 * transparent, and render paints the finished image at the origin.
 */
package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.crossplatform.AbstractDensityLayer;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.timer.VisualizationExecutorService;

import java.util.Arrays;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

public class DensityJavaFXLayer extends AbstractDensityLayer implements JavaFXLayer {

    private static final boolean MULTITHREADED = false;
    private static final VisualizationExecutorService executor = null;

    private final IDrawing iDrawing;
    private final boolean antialiasing;
    private final Pressure pressure;
    private final CPCanvas.PaletteProvider paletteProvider;

    private WritableImage image;

    public DensityJavaFXLayer(IDrawing iDrawing, int width, int height, boolean antialiasing, Pressure pressure, final CPCanvas.PaletteProvider paletteProvider) {
        this.iDrawing = iDrawing;
        this.antialiasing = antialiasing;

        // Buffers are sized to the given width and height; pressure and paletteProvider are set
        // afterwards, as resize does not use them.
        resize(width, height);

        this.pressure = pressure;
        this.paletteProvider = paletteProvider;
    }

    @Override
    public void prepare(int width, int height) {
        // Resize and drawing happen only when the drawing is active and the size is positive;
        // otherwise the previous image is kept.
        if (iDrawing.isActive() && width > 0 && height > 0) {
            resize(width, height);
            iDrawing.draw(g, null, this.width, this.height, new Rectangle(0, 0, this.width, this.height));

            final int maxCount = computeMax();
            // A drawn pixel has a count of at least 1, so min is the lowest value and the highest
            // count maps to the last palette color.
            final double min = pressure.transform(1);
            final double max = pressure.transform(maxCount);

            final PixelWriter pixelWriter = image.getPixelWriter();
            double range = (max - min);
            for (int i = 0; i < overlay.length; i++) {
                int v = overlay[i];
                if (v > 0) {
                    double value = pressure.transform(v);
                    // Example: a transformed value 5 above min, 11 palette colors and a range of 10
                    // give index 5.
                    int colorIndex = (int) ((value - min) * (paletteProvider.getPalette().getColorCount() - 1) / range);
                    pixelWriter.setArgb(i % width, i / width, paletteProvider.getPalette().getColorAt(colorIndex).getRGB());
                } else {
                    // 0xFFFFFF has a zero alpha byte, so empty pixels are transparent.
                    pixelWriter.setArgb(i % width, i / width, 0xFFFFFF);
                }
            }

            if (antialiasing) {
                image = createAntiAliasedImage(image);
            }
        }
    }

    void resize(int width, int height) {
        // A size change allocates new buffers and resets the bounds cx1 to cy2 to the whole pixel
        // range. An unchanged size only zeroes the counts.
        if (this.width != width || this.height != height) {
            final WritableImage bufferedImage = new WritableImage(width, height);
            final int[] newOverlay = new int[width * height];

            this.width = width;
            this.height = height;
            image = bufferedImage;
            overlay = newOverlay;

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
        if (iDrawing.isActive() && image != null) {
            g.drawImage(image, 0, 0);
        }
    }

    private WritableImage createAntiAliasedImage(final WritableImage img) {
        return img;
    }

    void clear() {
        // A null image means overlay has not been allocated yet.
        if (image != null) {
            Arrays.fill(overlay, 0);
        }
    }

    /**
     * Returns 0 when no pixel has a count.
     */
    int computeMax() {
        int max = 0;
        for (int v : overlay) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }
}
