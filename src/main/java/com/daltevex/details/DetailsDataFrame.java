package com.daltevex.details;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.TreeMapModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A data frame over the leaves of a tree map model: one row per leaf, in the tree's order, keyed by
 * its position, and the columns of the model's data frame, keyed by their names. It reads the
 * leaves again, and tells its listeners, when the model's data changes or a change of its settings
 * gives other leaves.
 */
public class DetailsDataFrame<N, Row, Column, Color, Font> extends DefaultDataFrame<Integer, String, Object> {

    public DetailsDataFrame(TreeMapModel<N, Row, Column, Color, Font> model) {
        super(new LeafTableModel<N, Row, Column, Color, Font>(model));
    }

    /**
     * The leaves as a Swing table model, which the data frame loads again on each change event.
     */
    private static class LeafTableModel<N, Row, Column, Color, Font> extends AbstractTableModel {
        private final TreeMapModel<N, Row, Column, Color, Font> model;
        private final DataFrame<Row, Column, ?> dataFrame;
        private List<Column> columns;
        private List<N> leaves;

        LeafTableModel(TreeMapModel<N, Row, Column, Color, Font> model) {
            this.model = model;
            this.dataFrame = model.getDataFrame();
            read();
            // The model rebuilds its tree in its own listener, which was added first.
            dataFrame.addDataFrameListener(event -> {
                read();
                fireTableStructureChanged();
            });
            model.getSettings().addPropertyChangeListener(event -> {
                if (!leaves().equals(leaves)) {
                    read();
                    fireTableDataChanged();
                }
            });
        }

        private void read() {
            final List<Column> columns = new ArrayList<Column>();
            for (Column column : dataFrame.columns()) {
                columns.add(column);
            }
            this.columns = columns;
            this.leaves = leaves();
        }

        /**
         * The leaves below the top of the tree, not just below the current root.
         */
        private List<N> leaves() {
            N root = model.getCurrentRoot();
            while (model.getParent(root) != null) {
                root = model.getParent(root);
            }
            final List<N> leaves = new ArrayList<N>();
            for (N node : model.preorderEnumeration(root)) {
                if (model.hasNoChildren(node) && node != root) {
                    leaves.add(node);
                }
            }
            return leaves;
        }

        @Override
        public int getRowCount() {
            return leaves.size();
        }

        @Override
        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public String getColumnName(int column) {
            return dataFrame.getColumnName(columns.get(column));
        }

        @Override
        public Object getValueAt(int row, int column) {
            return model.getValueAt(leaves.get(row), columns.get(column));
        }
    }
}
