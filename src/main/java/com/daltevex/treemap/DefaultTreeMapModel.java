package com.daltevex.treemap;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.implementation.SimpleSelection;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree map model over a data frame. The root's children are the distinct values of the first
 * group-by column, in order of first appearance, their children those of the next column, and so
 * on; each row becomes a leaf below its groups. Every node is sized by the sum of its rows' size
 * values, laid out inside its parent's nested shape, the current root filling the settings'
 * dimension, and coloured through a colour map of the colour column. A change of the settings or
 * of the data frame lays the tree out again; a change of the group-by columns or of the data
 * builds it anew.
 */
public class DefaultTreeMapModel<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> implements TreeMapModel<N, Row, Column, Color, Font> {

    private final DataFrame<Row, Column, ?> dataFrame;
    private final CPColorFactory<Color> colorFactory;
    private final ColorMapFactory<Color> colorMapFactory;
    private final CPImageFactory<?> imageFactory;
    private final TreeMapSettings<N, Row, Column, Color, Font> settings;

    private final MutableFilter<N> filter = new SimpleFilter<N>();
    private final MutableFilter<N> search = new SimpleFilter<N>();
    private final MutableSelection<N> highlighting = new SimpleSelection<N>();

    /**
     * What each column holds, found when first asked and forgotten when the data changes.
     */
    private final Map<Column, ColumnType> columnTypes = new HashMap<Column, ColumnType>();

    private N root;
    private N currentRoot;

    public DefaultTreeMapModel(DataFrame<Row, Column, ?> dataFrame, CPFactory<?, Color> factory, ColorMapFactory<Color> colorMapFactory, CPImageFactory<?> imageFactory) {
        this.dataFrame = dataFrame;
        this.colorFactory = factory;
        this.colorMapFactory = colorMapFactory;
        this.imageFactory = imageFactory;
        this.settings = new TreeMapSettings<N, Row, Column, Color, Font>(dataFrame, colorFactory);

        settings.addPropertyChangeListener(event -> {
            if (TreeMapSettings.GROUP_BY.equals(event.getPropertyName())) {
                build();
            } else {
                update();
            }
        });
        dataFrame.addDataFrameListener(event -> {
            columnTypes.clear();
            build();
        });

        build();
    }

    @SuppressWarnings("unchecked")
    private void build() {
        final List<TreeMapField<N, Column>> groupBy = new ArrayList<TreeMapField<N, Column>>();
        for (TreeMapField<N, Column> field : settings.getGroupByTreeMapFields()) {
            if (field.isValid()) {
                groupBy.add(field);
            }
        }

        root = createParent(null, null, groupBy, 0);
        currentRoot = root;
        for (Row row : dataFrame.rows()) {
            N parent = root;
            for (int level = 0; level < groupBy.size(); level++) {
                final Object name = dataFrame.getValueAt(row, groupBy.get(level).getIndex());
                N child = parent.findChild(name);
                if (child == null) {
                    child = createParent(name, groupBy.get(level), groupBy, level + 1);
                    parent.add(child);
                }
                parent = child;
            }
            parent.add((N) new LeafTreeMapNode(row, this, colorFactory, imageFactory));
        }

        update();
    }

    @SuppressWarnings("unchecked")
    private N createParent(Object name, TreeMapField<N, Column> field, List<TreeMapField<N, Column>> groupBy, int childLevel) {
        final TreeMapField<N, Column> childrenField = childLevel < groupBy.size() ? groupBy.get(childLevel) : null;
        return (N) new ParentTreeMapNode<N, Row, Column, Color, Font>(name, field, childrenField, this, colorFactory, imageFactory);
    }

    private void update() {
        computeSize(root);
        final Dimension dimension = settings.getDimension();
        if (dimension != null) {
            currentRoot.shape = new Rectangle2D.Double(0, 0, dimension.getWidth(), dimension.getHeight());
            layout(currentRoot);
        } else {
            for (N node : preorderEnumeration(root)) {
                node.shape = null;
                node.nestedShape = null;
            }
        }
        computeColors();
    }

    /**
     * A leaf's size is its scaled value of the size column, 0 for a missing, non-numeric or
     * negative value, and 1 without a size column; a parent's size is the sum of its children's.
     */
    private double computeSize(N node) {
        if (node.isLeaf()) {
            final TreeMapField<N, Column> field = settings.getSizeTreeMapField();
            if (field.isValid()) {
                final Object value = dataFrame.getValueAt(node.getRow(), field.getIndex());
                final double size = value instanceof Number ? settings.getFieldSettings(field).getScale().scale(((Number) value).doubleValue()) : 0;
                node.size = size > 0 ? size : 0;
            } else {
                node.size = 1;
            }
        } else {
            double size = 0;
            for (N child : node.getChildren()) {
                size += computeSize(child);
            }
            node.size = size;
        }
        return node.size;
    }

    /**
     * The settings of the node's group-by field decide where its children go: its nesting and
     * labeling give the nested shape, which its ordering and algorithm divide among the children.
     */
    private void layout(N node) {
        if (node.isLeaf()) {
            node.nestedShape = node.shape;
            return;
        }
        final TreeMapFieldSettings<N, Row, Column, Color, Font> fieldSettings = settings.getFieldSettings(node.getGroupByField());
        node.nestedShape = fieldSettings.getNesting().nest(fieldSettings.getLabeling(), this, node.shape, node);

        final List<N> children = new ArrayList<N>();
        for (N child : node.getChildren()) {
            children.add(child);
        }
        fieldSettings.getOrdering().order(children, child -> child.size);
        final double[] sizes = new double[children.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = children.get(i).size;
        }
        final Rectangle2D[] rectangles = fieldSettings.getAlgorithm().layout(sizes, node.nestedShape.getBounds2D());
        for (int i = 0; i < sizes.length; i++) {
            final N child = children.get(i);
            child.shape = rectangles[i];
            layout(child);
        }
    }

    /**
     * Numeric and temporal colour columns map along a gradient from their minimum to their
     * maximum; other columns give each distinct value its own colour. Without a colour column all
     * nodes share one colour.
     */
    private void computeColors() {
        final TreeMapField<N, Column> field = settings.getColorTreeMapField();
        final boolean numeric = isNumericType(field) || isTemporalType(field);
        final ColorMap<Color> colorMap;
        if (!field.isValid()) {
            colorMap = colorMapFactory.createCategoricalColorMap(Collections.singletonList(null));
        } else if (numeric) {
            final Double min = getNumericMin(field);
            final Double max = getNumericMax(field);
            colorMap = colorMapFactory.createNumericColorMap(min != null ? min : 0, max != null ? max : 0);
        } else {
            final Set<Object> categories = new LinkedHashSet<Object>();
            for (Row row : dataFrame.rows()) {
                categories.add(dataFrame.getValueAt(row, field.getIndex()));
            }
            colorMap = colorMapFactory.createCategoricalColorMap(categories);
        }

        for (N node : preorderEnumeration(root)) {
            final Object value = field.isValid() ? getValueAt(node, field.getIndex()) : null;
            node.color = colorMap.getColor(numeric ? toDouble(value) : value);
        }
    }

    @Override
    public TreeMapSettings<N, Row, Column, Color, Font> getSettings() {
        return settings;
    }

    @Override
    public DataFrame<Row, Column, ?> getDataFrame() {
        return dataFrame;
    }

    @Override
    public boolean isNumericType(TreeMapField<N, Column> field) {
        return field.isValid() && getColumnType(field.getIndex()).numeric;
    }

    @Override
    public boolean isTemporalType(TreeMapField<N, Column> field) {
        return field.isValid() && getColumnType(field.getIndex()).temporal;
    }

    @Override
    public Double getNumericMin(TreeMapField<N, Column> field) {
        return field.isValid() ? getColumnType(field.getIndex()).min : null;
    }

    @Override
    public Double getNumericMax(TreeMapField<N, Column> field) {
        return field.isValid() ? getColumnType(field.getIndex()).max : null;
    }

    /**
     * The root until another node is set; a new tree starts at its root again.
     */
    @Override
    public N getCurrentRoot() {
        return currentRoot;
    }

    @Override
    public void setCurrentRoot(N node) {
        currentRoot = node;
        update();
    }

    @Override
    public N getParent(N node) {
        return node.parent;
    }

    @Override
    public int getLevel(N node) {
        int level = 0;
        for (N parent = node.parent; parent != null; parent = parent.parent) {
            level++;
        }
        return level;
    }

    @Override
    public boolean isRoot(N node) {
        return node == root;
    }

    @Override
    public boolean hasNoChildren(N node) {
        return node.hasNoChildren();
    }

    @Override
    public List<N> preorderEnumeration(N root) {
        final List<N> nodes = new ArrayList<N>();
        addPreorder(root, nodes, false);
        return nodes;
    }

    @Override
    public List<N> parentPreorderEnumeration(N root) {
        final List<N> nodes = new ArrayList<N>();
        addPreorder(root, nodes, true);
        return nodes;
    }

    private void addPreorder(N node, List<N> nodes, boolean parentsOnly) {
        if (parentsOnly && node.hasNoChildren()) {
            return;
        }
        nodes.add(node);
        for (N child : node.getChildren()) {
            addPreorder(child, nodes, parentsOnly);
        }
    }

    @Override
    public TreeMapField<N, Column> getGroupByField(N node) {
        return node.getGroupByField();
    }

    @Override
    public Shape getShape(N node) {
        return node.shape;
    }

    @Override
    public Shape getNestedShape(N node) {
        return node.nestedShape;
    }

    /**
     * A leaf answers with its row's value. A group answers with its own or an ancestor's value for
     * a column it is grouped by; for a numeric column with the aggregation of its leaves' values;
     * otherwise with null.
     */
    @Override
    public Object getValueAt(N node, Column column) {
        if (node.isLeaf()) {
            return dataFrame.getValueAt(node.getRow(), column);
        }
        for (N group = node; group != root; group = group.parent) {
            if (group.getGroupByField().getIndex().equals(column)) {
                return group.getNodeName();
            }
        }
        if (!getColumnType(column).numeric) {
            return null;
        }
        double sum = 0;
        int count = 0;
        for (N descendant : preorderEnumeration(node)) {
            final Object value = descendant.isLeaf() ? dataFrame.getValueAt(descendant.getRow(), column) : null;
            if (value instanceof Number) {
                sum += ((Number) value).doubleValue();
                count++;
            }
        }
        return count > 0 ? settings.getFieldSettings(node.getGroupByField()).getAggregation().aggregate(sum, count) : null;
    }

    /**
     * Empty for a missing value.
     */
    @Override
    public String getStringValue(N node, TreeMapField<N, Column> field) {
        final Object value = getValueAt(node, field.getIndex());
        return value != null ? value.toString() : "";
    }

    /**
     * A group's value; null for the root, for leaves and for the group of missing values.
     */
    @Override
    public String getLabelName(N node) {
        if (node.isLeaf() || node == root || node.getNodeName() == null) {
            return null;
        }
        return node.getNodeName().toString();
    }

    @Override
    public CPColor<Color> getColor(N node) {
        return node.color;
    }

    @Override
    public MutableFilter<N> getFilter() {
        return filter;
    }

    @Override
    public MutableFilter<N> getSearch() {
        return search;
    }

    @Override
    public MutableSelection<N> getHighlighting() {
        return highlighting;
    }

    private ColumnType getColumnType(Column column) {
        ColumnType type = columnTypes.get(column);
        if (type == null) {
            type = new ColumnType(column);
            columnTypes.put(column, type);
        }
        return type;
    }

    /**
     * Numbers as they are, dates as milliseconds, anything else as null.
     */
    private static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Date) {
            return (double) ((Date) value).getTime();
        }
        return null;
    }

    /**
     * A column is numeric when all its values but missing ones are numbers, and temporal when they
     * are all dates; the range spans those values.
     */
    private final class ColumnType {
        final boolean numeric;
        final boolean temporal;
        Double min;
        Double max;

        ColumnType(Column column) {
            boolean numbers = true;
            boolean dates = true;
            boolean any = false;
            for (Row row : dataFrame.rows()) {
                final Object value = dataFrame.getValueAt(row, column);
                if (value != null) {
                    any = true;
                    numbers &= value instanceof Number;
                    dates &= value instanceof Date;
                    final Double number = toDouble(value);
                    if (number != null && !number.isNaN()) {
                        min = min == null ? number : Math.min(min, number);
                        max = max == null ? number : Math.max(max, number);
                    }
                }
            }
            numeric = any && numbers;
            temporal = any && dates;
            if (!numeric && !temporal) {
                min = null;
                max = null;
            }
        }
    }
}
