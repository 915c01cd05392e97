package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;

import java.awt.Shape;

/**
 * A node of a tree map model's tree: a group of rows, or a single row. The model that built it
 * keeps its parent, its size, its shapes and its colour in it.
 */
public abstract class AbstractTreeMapNode<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> {

    protected final TreeMapModel<N, Row, Column, Color, Font> model;
    /**
     * The platform factories the model builds with.
     */
    protected final CPColorFactory<Color> colorFactory;
    protected final CPImageFactory<?> imageFactory;

    N parent;
    double size;
    Shape shape;
    Shape nestedShape;
    CPColor<Color> color;

    protected AbstractTreeMapNode(TreeMapModel<N, Row, Column, Color, Font> model, CPColorFactory<Color> colorFactory, CPImageFactory<?> imageFactory) {
        this.model = model;
        this.colorFactory = colorFactory;
        this.imageFactory = imageFactory;
    }

    /**
     * The node's row; null for a group.
     */
    public abstract Row getRow();

    public abstract int getChildCount();

    /**
     * The field whose value names this node; null for the root and for rows.
     */
    public abstract TreeMapField<N, Column> getGroupByField();

    /**
     * The field that groups this node's children; null when they are rows.
     */
    public abstract TreeMapField<N, Column> getChildrenGroupByField();

    public abstract Iterable<N> getChildren();

    /**
     * The children that are groups.
     */
    public abstract Iterable<N> getChildrenOfTypeParent();

    public abstract void add(N newChild);

    /**
     * The child of that name, or null.
     */
    public abstract N findChild(Object name);

    public abstract boolean hasNoChildren();

    /**
     * Whether this node is a row, which never has children.
     */
    public abstract boolean isLeaf();

    /**
     * The group's value, or the row.
     */
    public abstract Object getNodeName();
}
