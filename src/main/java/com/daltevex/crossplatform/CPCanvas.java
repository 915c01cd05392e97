package com.daltevex.crossplatform;

import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.palette.Palette;

/**
 * A cross-platform canvas that draws its layers in the order they were added.
 */
public interface CPCanvas<N> extends CPComponent<N> {

    /**
     * How a density or averaging layer shows what its drawing paints.
     */
    enum Rendering {
        Density, AlphaBlended, Opaque
    }

    /**
     * Adds a layer that colours each pixel by the number of times the drawing hits it.
     */
    void addDensityLayer(Rendering rendering, IDrawing iDrawing, Pressure pressure, PaletteProvider<?> paletteProvider);

    /**
     * Adds a layer that colours each pixel with the mean of the colours drawn onto it.
     */
    void addAveragingLayer(Rendering rendering, IDrawing iDrawing);

    /**
     * Adds a layer that the drawing paints directly on every render.
     */
    void addLayer(IDrawing iDrawing);

    void addMouseListener(MouseListener l);

    void addMouseMotionListener(MouseMotionListener l);

    void addMouseWheelListener(MouseWheelListener l);

    void addKeyListener(KeyListener l);

    void addContextMenuListener(ContextMenuListener l);

    interface PaletteProvider<C> {

        Palette<C> getPalette();
    }

    interface MouseEvent {

        int getX();

        int getY();

        boolean isMenuShortcutKeyDown();

        boolean isAltKeyDown();

        boolean isShiftKeyDown();

        /**
         * True when the key that extends a selection is down.
         */
        boolean isMultipleSelectionKey();

        boolean isPopupTrigger();

        boolean isLeftMouseButton();

        boolean isMiddleMouseButton();

        void stopPropagation();

        int getClickCount();
    }

    interface MouseWheelEvent {

        int getX();

        int getY();

        int getWheelRotation();
    }

    interface MouseListener {

        void mouseClicked(MouseEvent e);

        void mousePressed(MouseEvent e);

        void mouseReleased(MouseEvent e);

        void mouseEntered(MouseEvent e);

        void mouseExited(MouseEvent e);
    }

    interface MouseMotionListener {

        void mouseDragged(MouseEvent e);

        void mouseMoved(MouseEvent e);
    }

    interface MouseWheelListener {

        void mouseWheelMoved(MouseWheelEvent e);
    }

    interface KeyListener {
    }

    interface ContextMenuListener {
    }
}
