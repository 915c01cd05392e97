/*
 * Stores which data-frame columns fill each role of a tree map model, together with its depth,
 * rendering, lighting and world dimension, and reports every change as a property change event.
 * Roles are set either by column position, turned into a column key through the frame's column
 * index, or by name, matched against each column's name in turn. Group-by, label and tooltip roles
 * take arrays of fields, while background, size, colour and height take one, and unset single
 * roles hold one shared invalid field. Events from the default field settings are passed on
 * through this object's own listeners, so one listener here hears both.
 */
package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The settings of a tree map model: which columns group, size, colour, raise, label and describe
 * the nodes, the world dimension to lay out in, and how nodes are painted. Columns are chosen by
 * position or by name; an unknown name leaves the role unset. Each setter tells the listeners,
 * named after the setting, and so do changes of the default field settings.
 */
public class TreeMapSettings<N, Row, Column, Color, Font> {

    /**
     * Package-visible, so other code in this package can recognise group-by events by this name.
     */
    static final String GROUP_BY = "groupBy";

    /**
     * A raised leaf at the height maximum moves by this fraction of the dimension's smaller side.
     */
    private static final double MAXIMUM_HEIGHT = 0.05;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final DataFrame<?, Column, ?> dataFrame;
    /**
     * A field with no column, so isValid is false. Every unset single role and every unknown name
     * share this one instance, so switching a role from one unknown name to another fires no
     * event, because old and new are the same object.
     */
    private final TreeMapField<N, Column> unset = new TreeMapField<>(null, null);

    /**
     * Passing an empty position array yields an empty field array, so the array roles start empty
     * rather than null.
     */
    private TreeMapField<N, Column>[] groupBy = fields(new int[0]);
    private TreeMapField<N, Column>[] labels = fields(new int[0]);
    private TreeMapField<N, Column>[] toolTip = fields(new int[0]);
    private TreeMapField<N, Column> background = unset;
    private TreeMapField<N, Column> size = unset;
    private TreeMapField<N, Column> color = unset;
    private TreeMapField<N, Column> height = unset;

    private Depth depth = Depth.All;
    private Rendering rendering = new FlatRendering();
    /**
     * The light source values start at 0.0 until set.
     */
    private double lightSourceHeight;
    private double lightSourceAmbient;
    private double lightSourceX;
    private double lightSourceY;
    private double lightSourceZ;

    private final TreeMapFieldSettings<N, Row, Column, Color, Font> defaultFieldSettings;
    private Dimension dimension;
    private final CPColor<Color> probingColor;

    /**
     * Starts with no roles set, no dimension and flat rendering.
     */
    public TreeMapSettings(DataFrame<?, Column, ?> dataFrame, CPColorFactory<Color> colorFactory) {
        // The frame is kept so that later setters can resolve positions and names against its
        // columns when they are called.
        this.dataFrame = dataFrame;
        defaultFieldSettings = new TreeMapFieldSettings<>(colorFactory);
        // PropertyChangeListener takes one event, so this binds to
        // firePropertyChange(PropertyChangeEvent), which passes the same event object on;
        // listeners here therefore see the field settings as the event's source.
        defaultFieldSettings.addPropertyChangeListener(changes::firePropertyChange);
        probingColor = colorFactory.getBlack();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public TreeMapField<N, Column>[] getGroupByTreeMapFields() {
        return groupBy;
    }

    /**
     * The first column groups the root's children, the next one their children, and so on.
     */
    public void setGroupBy(int... columns) {
        // Positions are mapped one by one in the order given, and the resulting array is stored
        // and handed out by the getter as is.
        setGroupBy(fields(columns));
    }

    public void setGroupByByNames(String... columnNames) {
        setGroupBy(fields(columnNames));
    }

    private void setGroupBy(TreeMapField<N, Column>[] groupBy) {
        // The property support compares arrays by identity, so every call builds a new array and
        // fires an event. For example, calling setGroupBy(0) twice fires two events even though
        // the columns are the same.
        final Object old = this.groupBy;
        this.groupBy = groupBy;
        changes.firePropertyChange(GROUP_BY, old, groupBy);
    }

    public TreeMapField<N, Column>[] getLabelTreeMapFields() {
        return labels;
    }

    public void setLabels(int... columns) {
        setLabels(fields(columns));
    }

    public void setLabelsByNames(String... columnNames) {
        setLabels(fields(columnNames));
    }

    private void setLabels(TreeMapField<N, Column>[] labels) {
        final Object old = this.labels;
        this.labels = labels;
        changes.firePropertyChange("labels", old, labels);
    }

    public TreeMapField<N, Column>[] getToolTipTreeMapFields() {
        return toolTip;
    }

    public void setToolTip(int... columns) {
        setToolTip(fields(columns));
    }

    public void setToolTipByNames(String... columnNames) {
        setToolTip(fields(columnNames));
    }

    private void setToolTip(TreeMapField<N, Column>[] toolTip) {
        final Object old = this.toolTip;
        this.toolTip = toolTip;
        changes.firePropertyChange("toolTip", old, toolTip);
    }

    /**
     * The field written large across each tile.
     */
    public TreeMapField<N, Column> getBackgroundTreeMapField() {
        return background;
    }

    public void setBackground(int column) {
        setBackground(field(column));
    }

    public void setBackgroundByName(String columnName) {
        setBackground(field(columnName));
    }

    private void setBackground(TreeMapField<N, Column> background) {
        final Object old = this.background;
        this.background = background;
        changes.firePropertyChange("background", old, background);
    }

    /**
     * Without a size field every leaf has size 1.
     */
    public TreeMapField<N, Column> getSizeTreeMapField() {
        return size;
    }

    public void setSize(int column) {
        setSize(field(column));
    }

    public void setSizeByName(String columnName) {
        setSize(field(columnName));
    }

    private void setSize(TreeMapField<N, Column> size) {
        final Object old = this.size;
        this.size = size;
        changes.firePropertyChange("size", old, size);
    }

    public TreeMapField<N, Column> getColorTreeMapField() {
        return color;
    }

    public void setColor(int column) {
        setColor(field(column));
    }

    public void setColorByName(String columnName) {
        setColor(field(columnName));
    }

    private void setColor(TreeMapField<N, Column> color) {
        final Object old = this.color;
        this.color = color;
        changes.firePropertyChange("color", old, color);
    }

    /**
     * The field that raises leaves; never null, invalid while unset.
     */
    public TreeMapField<N, Column> getHeightTreeMapField() {
        return height;
    }

    public void setHeight(int column) {
        setHeight(field(column));
    }

    public void setHeightByName(String columnName) {
        setHeight(field(columnName));
    }

    private void setHeight(TreeMapField<N, Column> height) {
        final Object old = this.height;
        this.height = height;
        changes.firePropertyChange("height", old, height);
    }

    public Depth getDepth() {
        return depth;
    }

    public void setDepth(Depth depth) {
        final Depth old = this.depth;
        this.depth = depth;
        changes.firePropertyChange("depth", old, depth);
    }

    public Rendering getRendering() {
        return rendering;
    }

    public void setRendering(Rendering rendering) {
        final Rendering old = this.rendering;
        this.rendering = rendering;
        changes.firePropertyChange("rendering", old, rendering);
    }

    public void setLightSourceHeight(double lightSourceHeight) {
        final double old = this.lightSourceHeight;
        this.lightSourceHeight = lightSourceHeight;
        changes.firePropertyChange("lightSourceHeight", old, lightSourceHeight);
    }

    public void setLightSourceAmbient(double lightSourceAmbient) {
        final double old = this.lightSourceAmbient;
        this.lightSourceAmbient = lightSourceAmbient;
        changes.firePropertyChange("lightSourceAmbient", old, lightSourceAmbient);
    }

    public void setLightSourceX(double lightSourceX) {
        final double old = this.lightSourceX;
        this.lightSourceX = lightSourceX;
        changes.firePropertyChange("lightSourceX", old, lightSourceX);
    }

    public void setLightSourceY(double lightSourceY) {
        final double old = this.lightSourceY;
        this.lightSourceY = lightSourceY;
        changes.firePropertyChange("lightSourceY", old, lightSourceY);
    }

    public void setLightSourceZ(double lightSourceZ) {
        final double old = this.lightSourceZ;
        this.lightSourceZ = lightSourceZ;
        changes.firePropertyChange("lightSourceZ", old, lightSourceZ);
    }

    public TreeMapFieldSettings<N, Row, Column, Color, Font> getDefaultFieldSettings() {
        return defaultFieldSettings;
    }

    /**
     * Fields have no settings of their own, so every field, and null, gets the default field
     * settings.
     */
    public TreeMapFieldSettings<N, Row, Column, Color, Font> getFieldSettings(TreeMapField<N, Column> field) {
        return defaultFieldSettings;
    }

    /**
     * The world size the tree is laid out in; null until set, and then nothing is laid out.
     */
    public Dimension getDimension() {
        return dimension;
    }

    public void setDimension(Dimension dimension) {
        final Dimension old = this.dimension;
        this.dimension = dimension;
        // A null dimension over null still fires, because PropertyChangeSupport only skips equal
        // non-null values.
        changes.firePropertyChange("dimension", old, dimension);
    }

    /**
     * The dimension is never fixed: views may set it to their size.
     */
    public boolean getDimensionFixed() {
        return false;
    }

    public double getMaximumHeight() {
        // For example, on an 800 by 600 dimension a leaf at the height maximum moves by 0.05 × 600
        // = 30 units.
        return MAXIMUM_HEIGHT;
    }

    /**
     * Outlines highlighted nodes.
     */
    public CPColor<Color> getProbingColor() {
        return probingColor;
    }

    private TreeMapField<N, Column> field(int column) {
        // The frame's column index turns the position into a key, and the frame supplies that
        // key's column name. Unlike lookup by name, this always builds a new field.
        final Column key = dataFrame.getColumnIndex().getKey(column);
        return new TreeMapField<>(key, dataFrame.getColumnName(key));
    }

    private TreeMapField<N, Column> field(String columnName) {
        // Scans the columns in the frame's order and takes the first whose name equals columnName.
        // For example, with columns named a, b, a, the name a picks the first column.
        for (Column column : dataFrame.columns()) {
            if (dataFrame.getColumnName(column).equals(columnName)) {
                return new TreeMapField<>(column, columnName);
            }
        }
        // With no match the shared unset field is returned instead of null, so callers always get
        // a field they can test with isValid.
        return unset;
    }

    @SuppressWarnings("unchecked")
    private TreeMapField<N, Column>[] fields(int... columns) {
        // Java cannot create arrays of a generic type, so a raw array is built and the unchecked
        // warning is suppressed.
        final TreeMapField<N, Column>[] fields = new TreeMapField[columns.length];
        for (int i = 0; i < columns.length; i++) {
            fields[i] = field(columns[i]);
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private TreeMapField<N, Column>[] fields(String... columnNames) {
        // An unknown name leaves the invalid field in its slot, so the array keeps one entry per
        // name given. For example, the names x, missing, y give three fields, the middle one
        // invalid.
        final TreeMapField<N, Column>[] fields = new TreeMapField[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            fields[i] = field(columnNames[i]);
        }
        return fields;
    }
}
