/*
 * Shows values as a list with a check box per row, linked both ways to a single-selection model
 * for the highlighted row and to a multi-selection model for the checked rows. Each side's changes
 * reach the other through listeners. The updating flag stops the check model from writing partial
 * states back into checks while the rows are being refreshed from them.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCheckBoxList;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ListView;

import org.controlsfx.control.CheckListView;

public class JavaFXCheckBoxList<E> extends AbstractJavaFXComponent<Node> implements CPCheckBoxList<Node, E> {
  private final CheckListView<E> nativeComponent = new CheckListView<E>();
  // Set while the list follows checks, so its own check changes are not written back to checks.
  private boolean updating;

  public JavaFXCheckBoxList(final MutableSingleSelection<E> selection, final MutableSelection<E> checks, Iterable<E> values) {
    // Lets the list grow to any width its container offers.
    nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);
    // Items are copied once, in iteration order; nothing here adds or removes items later.
    for (E value : values) {
      nativeComponent.getItems().add(value);
    }
    // Bind single selection
    nativeComponent.getSelectionModel().select(selection.getSelected());
    nativeComponent.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<E>() {
      @Override
      public void changed(ObservableValue<? extends E> observable, E oldValue, E newValue) {
        selection.setSelected(newValue);
      }
    });
    selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
      @Override
      public void selectionChanged(SingleSelectionEvent<E> event) {
        nativeComponent.getSelectionModel().select(event.getCurrentSelection());
      }
    });
    // Bind checked elements
    for (E e : checks) {
      nativeComponent.getCheckModel().check(e);
    }
    nativeComponent.getCheckModel().getCheckedItems().addListener(new ListChangeListener<E>() {
      @Override
      public void onChanged(javafx.collections.ListChangeListener.Change<? extends E> c) {
        if (!updating) {
          // Pushes the whole checked list rather than the single change, so checks ends up holding
          // exactly the rows checked in the view.
          checks.setSelectedElements(nativeComponent.getCheckModel().getCheckedItems());
        }
      }
    });
    checks.addSelectionListener(new SelectionListener<E>() {
      @Override
      public void selectionChanged(SelectionEvent<E> event) {
        // Without the flag, each check or clearCheck below would fire the list listener and write
        // a partly updated set back into checks partway through this loop.
        updating = true;
        try {
          // Only rows in the list are updated; elements of checks that are not items have no row
          // to check.
          for (E e : nativeComponent.getItems()) {
            if (checks.isSelected(e)) {
              nativeComponent.getCheckModel().check(e);
            } else {
              nativeComponent.getCheckModel().clearCheck(e);
            }
          }
        } finally {
          // Reset in finally so that, even if the loop throws, later checks made by the user still
          // reach checks.
          updating = false;
        }
      }
    });
    nativeComponent.prefHeightProperty().setValue(80);
  }

  @Override
  public ListView getNativeComponent() {
    return nativeComponent;
  }
}
