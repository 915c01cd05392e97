/*
 * Shows a CPTreeModel in a JavaFX TreeView whose items are built lazily: each NTreeItem asks the
 * model for its children the first time getChildren is called and for its leaf flag the first time
 * isLeaf is called. createTreeItem keeps exactly one TreeItem per model node in a map, so code
 * that only has a node can find the same item the view shows and ask for its row. setSelection
 * links a MutableSingleSelection both ways. Selection events build and expand the path to a node,
 * then select its row on the FX thread, and rows the user picks are written back into the
 * selection.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.crossplatform.CPTree;
import com.daltevex.crossplatform.CPTreeModel;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

public class JavaFXTree<N> implements CPTree<javafx.scene.Node, javafx.scene.paint.Color, N> {

    private final TreeView<N> treeView;
    private final CPTreeModel<N> model;

    /**
     * Items are created on demand and never removed, keyed by the node's own equals and hashCode.
     */
    private final Map<N, TreeItem<N>> map = new HashMap<>();

    public JavaFXTree(CPTreeModel<N> model) {
        this.model = model;

        treeView = new TreeView<>();
        // With the root hidden, the model root's children appear as the top-level rows.
        treeView.showRootProperty().setValue(Boolean.FALSE);

        // Only the root item is built here; deeper items are built when the view calls
        // getChildren.
        treeView.setRoot(createTreeItem(model.getRoot()));
    }

    @Override
    public void setSelection(MutableSingleSelection<N> selection) {
        selection.addSelectionListener(new SelectionListener<N>() {
            @Override
            public void selectionChanged(SelectionEvent<N> event) {
                // Runnables posted with Platform.runLater run in posting order, so these clears
                // run before the selects queued in the loop below.
                for (final N n : event.getUnselected()) {
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // createTreeItem returns the cached item, so the row found is the one
                            // the view shows for this node.
                            TreeItem<N> treeItem = createTreeItem(n);
                            int row = treeView.getRow(treeItem);
                            treeView.getSelectionModel().clearSelection(row);
                        }
                    });
                }
                for (final N n : event.getSelected()) {
                    // This runs on the thread that fired the selection event, so the path is built
                    // before the runnable below looks up the row.
                    TreeItem<N> treeItem = createTreeItem(n);
                    // An item in a branch never opened has no parent yet: build the branches down
                    // to it first.
                    if (treeItem.getParent() == null) {
                        buildPathTo(treeView.getRoot(), treeItem);
                    }

                    // Ancestors must be expanded before the runnable runs, or the item has no
                    // visible row to select.
                    expandParent(treeItem);

                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // The map lookup returns the same item built above, since nothing
                            // removes entries.
                            TreeItem<N> treeItem = createTreeItem(n);

                            int row = treeView.getRow(treeItem);
                            // Scrolling first brings the row into view before it is selected.
                            treeView.scrollTo(row);

                            treeView.getSelectionModel().select(row);
                        }
                    });
                }
            }
        });
        // Rows picked in the tree go into the selection. A cleared row is not passed on, since the
        // runnables above clear the old row before they select the new one.
        treeView.getSelectionModel().selectedItemProperty().addListener((observable, oldItem, newItem) -> {
            // The new item is null when the view's selection is cleared, and that is not passed
            // on.
            if (newItem != null) {
                selection.setSelected(newItem.getValue());
            }
        });
    }

    /**
     * Builds the child lists below item depth first until target has a parent, that is until
     * target sits in a built child list. Returns whether it does.
     */
    private boolean buildPathTo(TreeItem<N> item, TreeItem<N> target) {
        // Calling getChildren on an NTreeItem is what builds its child list, so this search can
        // build many branches before it reaches target.
        for (TreeItem<N> child : item.getChildren()) {
            // The parent test comes before the descent, so the search stops as soon as the list
            // just built contains target.
            if (target.getParent() != null || buildPathTo(child, target)) {
                return true;
            }
        }
        // Each child list built above was checked, so target has no parent here.
        return false;
    }

    /**
     * Recursion reaches the topmost ancestor first, so expansions are queued from the top down.
     */
    private void expandParent(TreeItem<N> item) {
        TreeItem<N> parentItem = item.getParent();
        if (parentItem != null) {
            // An ancestor whose value is null ends the climb.
            N parentNode = parentItem.getValue();
            if (parentNode != null) {
                // The map gives back the same parent item, not a new one.
                final TreeItem<N> parent = createTreeItem(parentNode);

                expandParent(parent);

                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        parent.setExpanded(true);
                    }
                });
            }
        }
    }

    @Override
    public void setColoring(MutableColoring<javafx.scene.paint.Color, N> coloring) {

    }

    @Override
    public void setStyleClass(String... styleClass) {
        AbstractJavaFXComponent.setStyleClass(this, styleClass);
    }

    @Override
    public javafx.scene.Node getNativeComponent() {
        return treeView;
    }

    private TreeItem<N> createTreeItem(final N n) {
        if (map.containsKey(n)) {
            return map.get(n);
        }
        TreeItem<N> treeItem = new NTreeItem(n);
        map.put(n, treeItem);
        return treeItem;
    }

    private class NTreeItem extends TreeItem<N> {

        /**
         * Both answers come from the model once per item, so later changes in the model are not
         * seen by an item already asked.
         */
        private boolean isLeaf, isFirstTimeChildren = true, isFirstTimeLeaf = true;

        public NTreeItem(N value) {
            super(value);
        }

        @Override
        public ObservableList<TreeItem<N>> getChildren() {
            if (isFirstTimeChildren) {
                isFirstTimeChildren = false;
                // The flag is cleared before building, so a call that comes back into getChildren
                // while the list is filled returns the list as it is instead of building it again.
                super.getChildren().setAll(buildChildren(this));
            }
            return super.getChildren();
        }

        @Override
        public boolean isLeaf() {
            if (isFirstTimeLeaf) {
                isFirstTimeLeaf = false;
                N n = this.getValue();
                isLeaf = model.isLeaf(n);
            }
            return isLeaf;
        }

        private ObservableList<TreeItem<N>> buildChildren(TreeItem<N> item) {
            N n = item.getValue();
            // A null value or a leaf node gets an empty list. setAll copies its elements, so the
            // unmodifiable empty list is never stored.
            if (n != null && !model.isLeaf(n)) {
                ObservableList<TreeItem<N>> children = FXCollections.observableArrayList();
                for (int i = 0; i < model.getChildCount(n); i++) {
                    N child = model.getChild(n, i);
                    // Each child comes from createTreeItem, so a node already in the map keeps its
                    // one item.
                    children.add(createTreeItem(child));
                }
                return children;
            }

            return FXCollections.emptyObservableList();
        }

        @Override
        public int hashCode() {
            // Hash and equality follow the node value, which matches how the map is keyed.
            return getValue().hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o != null) {
                return getValue().equals(((TreeItem) o).getValue());
            }
            return false;
        }
    }
}
