package com.daltevex.igraphics;

/**
 * Adds the pick pass to IGraphics: between beginPick and endPick, the pick forms of fill and draw
 * record the last shape containing the point, and endPick calls back with its id. As shapes are
 * painted in order, the last one hit is the one on top.
 */
public abstract class AbstractIGraphics<C, F> implements IGraphics<C, F> {

    private Object pickedId;
    private ICallback<Object> pickedCallback;

    public void beginPick() {
        pickedId = null;
        pickedCallback = null;
    }

    public void endPick() {
        if (pickedCallback != null) {
            pickedCallback.callingBack(pickedId);
        }
    }

    /**
     * Fills shape; a non-null point inside it makes id the pick candidate.
     */
    public <T> void fill(Shape shape, Point point, T id, ICallback<T> callback) {
        pick(shape, point, id, callback);
        fill(shape);
    }

    /**
     * Draws shape's outline; a non-null point inside it makes id the pick candidate.
     */
    public <T> void draw(Shape shape, Point point, T id, ICallback<T> callback) {
        pick(shape, point, id, callback);
        draw(shape);
    }

    @SuppressWarnings("unchecked")
    private <T> void pick(Shape shape, Point point, T id, ICallback<T> callback) {
        if (point != null && shape.contains(point.getX(), point.getY())) {
            pickedId = id;
            pickedCallback = (ICallback<Object>) callback;
        }
    }
}
