/*
 * Represents one data row as a childless tree-map node. The constructor stores the row and hands
 * the model and factories to the superclass. Every child query answers as empty: zero count, empty
 * lists, and null group-by fields and lookups. The row also serves as node name, hash, sort key
 * and, within one model, equality key.
 */
package com.daltevex.treemap;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;

import java.util.Collections;

/**
 * A {@code TreeMapNode} that contains a row and never children.
 *
 */
public class LeafTreeMapNode<N extends LeafTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> extends AbstractTreeMapNode<N, Row, Column, Color, Font> implements Comparable<N> {

    private final Row row;

    public LeafTreeMapNode(final Row row, final TreeMapModel<N, Row, Column, Color, Font> model, final CPColorFactory<Color> colorFactory, final CPImageFactory imageFactory) {
        super(model, colorFactory, imageFactory);
        this.row = row;
    }

    @Override
    public Row getRow() {
        return row;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public TreeMapField<N, Column> getGroupByField() {
        return null;
    }

    @Override
    public TreeMapField<N, Column> getChildrenGroupByField() {
        return null;
    }

    @Override
    public Iterable<N> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public Iterable<N> getChildrenOfTypeParent() {
        return Collections.emptyList();
    }

    @Override
    public void add(final N newChild) {
        // Always throws, so no child can ever be attached to a leaf.
        throw new UnsupportedOperationException();
    }

    @Override
    public N findChild(final Object name) {
        return null;
    }

    @Override
    public boolean hasNoChildren() {
        return true;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Object getNodeName() {
        return row;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final LeafTreeMapNode leaf = (LeafTreeMapNode) o;

        // Models are compared by identity, so leaves with equal rows from different model
        // instances are unequal.
        if (model != leaf.model) return false;

        return row == leaf.row || row.equals(leaf.row);
    }

    @Override
    public int hashCode() {
        // Hashes only the row, which agrees with equals because equal leaves always have equal
        // rows.
        return row.hashCode();
    }

    @Override
    public int compareTo(final N leafNode) {
        if (leafNode instanceof LeafTreeMapNode) {
            // Requires the row type to be Comparable, or the cast throws ClassCastException.
            return ((Comparable<Row>)row).compareTo(leafNode.getRow());
        } else {
            return Long.compare(hashCode(), leafNode.hashCode());
        }
    }
}
