/*
 * Builds a JavaFXTree over a fixed in-memory tree model and checks that the TreeView shows the
 * model's children, marks leaves, and keeps its selection in step with a SimpleSingleSelection in
 * both directions. Selecting a deep node from the model must open the branches on the way to it.
 * The assertions on the result of a selection change are made in a separate FX.run call from the
 * change itself.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.FX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.crossplatform.CPTreeModel;
import com.daltevex.selection.implementation.SimpleSingleSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JavaFXTreeTest {
    /**
     * Tree shape: root has a and b, a has a1 and a2, b has b1 and b2, and b2 has b21; every other
     * name is a leaf.
     */
    private static final Map<String, List<String>> CHILDREN = Map.of("root", List.of("a", "b"), "a", List.of("a1", "a2"),
            "b", List.of("b1", "b2"), "b2", List.of("b21"));

    private static final CPTreeModel<String> MODEL = new CPTreeModel<String>() {
        public String getRoot() {
            return "root";
        }

        public boolean isLeaf(String node) {
            // A node is a leaf exactly when it has no entry in CHILDREN, as a1, a2, b1 and b21
            // don't.
            return !CHILDREN.containsKey(node);
        }

        public int getChildCount(String parent) {
            // Expects a non-leaf parent, since CHILDREN.get returns null for a leaf.
            return CHILDREN.get(parent).size();
        }

        public String getChild(String parent, int index) {
            return CHILDREN.get(parent).get(index);
        }
    };

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    @Test
    void treeShowsTheModelAndKeepsTheSelectionInStep() throws Throwable {
        SimpleSingleSelection<String> selection = new SimpleSingleSelection<>();
        // The tree and its view are built outside FX.run; only the selection binding and the
        // checks run inside it.
        JavaFXTree<String> tree = new JavaFXTree<>(MODEL);
        TreeView<String> view = (TreeView<String>) tree.getNativeComponent();
        FX.run(() -> {
            tree.setSelection(selection);
            TreeItem<String> a = view.getRoot().getChildren().get(0);
            assertEquals(List.of("a", "b"), view.getRoot().getChildren().stream().map(TreeItem::getValue).toList());
            assertEquals(List.of("a1", "a2"), a.getChildren().stream().map(TreeItem::getValue).toList());
            // a2 has no CHILDREN entry, so its TreeItem must report itself a leaf.
            assertTrue(a.getChildren().get(1).isLeaf());

            selection.setSelected("a2");
        });
        FX.run(() -> {
            // Selecting a2 from the model must have expanded its parent a, which holds index 0
            // under the root.
            assertTrue(view.getRoot().getChildren().get(0).isExpanded());
            assertEquals("a2", view.getSelectionModel().getSelectedItem().getValue());

            // The view-to-model direction: selecting b in the TreeView must write b into the
            // selection.
            view.getSelectionModel().select(view.getRoot().getChildren().get(1));
            assertEquals("b", selection.getSelected());
        });
        // After that round trip the view must still show b, so the model's update doesn't disturb
        // the view's own choice.
        FX.run(() -> assertEquals("b", view.getSelectionModel().getSelectedItem().getValue()));

        tree.setStyleClass("overview");
        // The new class is added after the default tree-view class rather than replacing it.
        assertEquals(List.of("tree-view", "overview"), view.getStyleClass());
    }

    @Test
    void selectingANodeInABranchNeverOpenedOpensTheBranchesDownToIt() throws Throwable {
        SimpleSingleSelection<String> selection = new SimpleSingleSelection<>();
        JavaFXTree<String> tree = new JavaFXTree<>(MODEL);
        TreeView<String> view = (TreeView<String>) tree.getNativeComponent();
        // Here the selection is bound outside FX.run, before any branch has been opened.
        tree.setSelection(selection);
        FX.run(() -> selection.setSelected("b21"));
        FX.run(() -> {
            assertEquals("b21", view.getSelectionModel().getSelectedItem().getValue());
            List<String> rows = new ArrayList<>();
            // Walks every visible row; the list starts at a, so the root itself is not among the
            // rows.
            for (int row = 0; row < view.getExpandedItemCount(); row++) {
                rows.add(view.getTreeItem(row).getValue());
            }
            // a stays closed, since a1 and a2 are missing, while b and b2 were opened to reach
            // b21.
            assertEquals(List.of("a", "b", "b1", "b2", "b21"), rows);
        });
    }
}
