package com.daltevex.treemap;

import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSelection;

import java.awt.Shape;

/**
 * A tree of nodes built from data, laid out in world coordinates and coloured. It answers for the
 * hierarchy, each node's shape, its values and colour, and which nodes are filtered, searched out
 * or highlighted.
 */
public interface TreeMapModel<N, Row, Column, Color, Font> {

    TreeMapSettings<N, Row, Column, Color, Font> getSettings();

    /**
     * The data the tree is built from.
     */
    DataFrame<Row, Column, ?> getDataFrame();

    boolean isNumericType(TreeMapField<N, Column> field);

    boolean isTemporalType(TreeMapField<N, Column> field);

    /**
     * The smallest value of a numeric or temporal field (dates as milliseconds); null when the
     * field has no such values.
     */
    Double getNumericMin(TreeMapField<N, Column> field);

    Double getNumericMax(TreeMapField<N, Column> field);

    /**
     * The node the tree map currently shows as its top.
     */
    N getCurrentRoot();

    /**
     * Shows the node as the top: its subtree is laid out over the whole dimension.
     */
    void setCurrentRoot(N node);

    /**
     * Null for the root.
     */
    N getParent(N node);

    /**
     * The number of ancestors: 0 for the root.
     */
    int getLevel(N node);

    boolean isRoot(N node);

    boolean hasNoChildren(N node);

    /**
     * The node and all its descendants, each parent before its children.
     */
    Iterable<N> preorderEnumeration(N root);

    /**
     * Like {@link #preorderEnumeration(Object)}, but only the nodes that have children.
     */
    Iterable<N> parentPreorderEnumeration(N root);

    /**
     * The field whose value names the node; null for the root and for leaves.
     */
    TreeMapField<N, Column> getGroupByField(N node);

    /**
     * The node's shape in world coordinates; null while the settings have no dimension.
     */
    Shape getShape(N node);

    /**
     * The part of the node's shape that its children are laid out in.
     */
    Shape getNestedShape(N node);

    Object getValueAt(N node, Column column);

    String getStringValue(N node, TreeMapField<N, Column> field);

    /**
     * The text of the node's header; null means no header.
     */
    String getLabelName(N node);

    /**
     * Null when the node has no colour.
     */
    CPColor<Color> getColor(N node);

    MutableFilter<N> getFilter();

    /**
     * Holds the nodes a search leaves out.
     */
    MutableFilter<N> getSearch();

    MutableSelection<N> getHighlighting();
}
