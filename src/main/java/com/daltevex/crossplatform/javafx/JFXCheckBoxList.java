/*
 * Shows a fixed list of values in a JFoenix list view and keeps its single selected item in step
 * with a shared selection model, with one listener for each direction.
 */
package com.daltevex.crossplatform.javafx;

import com.jfoenix.controls.JFXListView;
import com.daltevex.crossplatform.CPCheckBoxList;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.ListView;

public class JFXCheckBoxList<E> extends AbstractJavaFXComponent<Node> implements CPCheckBoxList<Node, E> {
    private final JFXListView<E> nativeComponent;

    public JFXCheckBoxList(final MutableSingleSelection<E> selection, Iterable<E> values) {
        this.nativeComponent = new JFXListView<>();
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);

        // Values are copied into the list's items once, so later changes to the iterable are not
        // seen.
        for (E value : values) {
            nativeComponent.getItems().add(value);
        }
        // The initial selection is applied before the listeners are added, so it is not written
        // back to the selection model.
        nativeComponent.getSelectionModel().select(selection.getSelected());
        nativeComponent.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<E>() {
            @Override
            public void changed(ObservableValue<? extends E> observable, E oldValue, E newValue) {
                selection.setSelected(newValue);
            }
        });
        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            public void selectionChanged(SingleSelectionEvent<E> event) {
                nativeComponent.getSelectionModel().select(event.getCurrentSelection());
            }
        });

        // Preferred height is fixed at 80, while the unbounded max width set above lets the list
        // stretch sideways.
        nativeComponent.prefHeightProperty().setValue(80);
    }

    @Override
    public ListView getNativeComponent() {
        return nativeComponent;
    }
}
