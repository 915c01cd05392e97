/*
 * Wraps a JFoenix combo box that stretches to any width, fed from a list of values and a
 * single-selection model kept in step both ways. setModel fills the items and wires the two
 * selection listeners, setFormat turns items to and from text, and setRenderer draws each list
 * cell with a node from a cross-platform renderer.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.format.CPFormat;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class JFXComboBox<E> extends AbstractJavaFXComponent<Node> implements CPComboBox<Node, E> {
    private final com.jfoenix.controls.JFXComboBox<E> nativeComponent;

    public JFXComboBox() {
        this.nativeComponent = new com.jfoenix.controls.JFXComboBox();
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);
    }

    public JFXComboBox(final MutableSingleSelection<E> selection, Iterable<E> values) {
        this();
        setModel(selection, values);
    }

    /**
     * Each call appends the values to the items already present and adds another pair of
     * listeners; none are removed.
     */
    public void setModel(MutableSingleSelection<E> selection, Iterable<E> values) {
        for (E value : values) {
            nativeComponent.getItems().add(value);
        }

        // Applied before the listeners are added, so this first selection is not echoed back into
        // the model.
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
    }

    public void setFormat(final CPFormat<E> format) {
        nativeComponent.setConverter(new StringConverter<E>() {
            public String toString(E object) {
                return format.format(object, false);
            }

            @Override
            public E fromString(String string) {
                try {
                    return format.parse(string);
                } catch (CPFormat.ParsingException e) {
                    return null;
                }
            }
        });
    }

    public void setEnabled(boolean enabled) {
        nativeComponent.setDisable(!enabled);
    }

    public void setRenderer(final CPComboBox.ItemRenderer<Node, E> itemRenderer) {
        nativeComponent.setCellFactory(new Callback<ListView<E>, ListCell<E>>() {
            @Override
            public ListCell<E> call(ListView<E> param) {
                return new ListCell<E>() {
                    @Override
                    protected void updateItem(E item, boolean empty) {
                        // The superclass call keeps the cell's item and empty state current;
                        // render is then called on every update, empty cells included, where the
                        // item is null, so the renderer must accept null, and it builds a fresh
                        // node each time.
                        super.updateItem(item, empty);
                        setGraphic(itemRenderer.render(item).getNativeComponent());
                    }
                };
            }
        });
    }


    @Override
    public ComboBox getNativeComponent() {
        return nativeComponent;
    }
}
