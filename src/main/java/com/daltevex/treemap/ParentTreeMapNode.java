/*
 * Holds a group node of the tree: an ordered list of children plus a map from each child's node
 * name to the child. Both are filled only through add, which also points the child's parent back
 * at this node. It has no row and never reports itself a leaf, so code walking the tree tells
 * groups from rows through isLeaf. Callers read the children through a read-only view, or through
 * a filtered copy that holds only the children that are groups.
 */
package com.daltevex.treemap;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of rows: the root, or the rows sharing one value of a group-by field. Children keep the
 * order in which they were added.
 */
public class ParentTreeMapNode<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> extends AbstractTreeMapNode<N, Row, Column, Color, Font> {

    private final Object name;
    private final TreeMapField<N, Column> groupByField;
    private final TreeMapField<N, Column> childrenGroupByField;
    /**
     * Keeps the children in the order they were added, and childrenByName holds the same nodes
     * keyed by name for findChild.
     */
    private final List<N> children = new ArrayList<N>();
    private final Map<Object, N> childrenByName = new HashMap<Object, N>();

    public ParentTreeMapNode(Object name, TreeMapField<N, Column> groupByField, TreeMapField<N, Column> childrenGroupByField,
                             TreeMapModel<N, Row, Column, Color, Font> model, CPColorFactory<Color> colorFactory, CPImageFactory<?> imageFactory) {
        super(model, colorFactory, imageFactory);
        this.name = name;
        this.groupByField = groupByField;
        this.childrenGroupByField = childrenGroupByField;
    }

    @Override
    public Row getRow() {
        // A group is not tied to one row, so it has none to return.
        return null;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public TreeMapField<N, Column> getGroupByField() {
        return groupByField;
    }

    @Override
    public TreeMapField<N, Column> getChildrenGroupByField() {
        return childrenGroupByField;
    }

    @Override
    public Iterable<N> getChildren() {
        // A read-only view backed by the list, so later adds show through it but callers cannot
        // change the children through it.
        return Collections.unmodifiableList(children);
    }

    @Override
    public Iterable<N> getChildrenOfTypeParent() {
        // A new list is built on each call, so callers may keep or change it; it holds the
        // non-leaf children in the order they were added.
        final List<N> parents = new ArrayList<N>();
        for (N child : children) {
            if (!child.isLeaf()) {
                parents.add(child);
            }
        }
        return parents;
    }

    /**
     * The child becomes this node's child, findable by its name.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void add(N newChild) {
        children.add(newChild);
        // A second child with an equal name replaces the first in the map, so findChild returns
        // the later one, while both stay in the list and in getChildCount.
        childrenByName.put(newChild.getNodeName(), newChild);
        // Links the child back to this node; the unchecked cast relies on this node being an
        // instance of N.
        newChild.parent = (N) this;
    }

    @Override
    public N findChild(Object name) {
        // Null when no child was added under that name; the lookup uses the name's equals and
        // hashCode.
        return childrenByName.get(name);
    }

    @Override
    public boolean hasNoChildren() {
        return children.isEmpty();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public Object getNodeName() {
        return name;
    }
}
