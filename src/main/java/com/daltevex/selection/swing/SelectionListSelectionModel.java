/*
 * Keeps a Swing list selection model and a MutableSelection in step in both directions. The
 * constructor marks the rows of elements already selected, then listens to the selection and adds
 * or removes the single row of each affected element. The interval overrides push row changes into
 * the selection. isSelectedIndex answers from the selection, not from the inherited interval
 * state. Rows and elements are matched by a linear equals search in getIndex.
 */
package com.daltevex.selection.swing;

import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;

/**
 * List selection model that is kept in sync with a selection.
 */
public class SelectionListSelectionModel<E> extends DefaultListSelectionModel {

    private final ListModel model;

    final MutableSelection<E> selection;

    public SelectionListSelectionModel(final ListModel model, final MutableSelection<E> selection) {
        this.model = model;
        this.selection = selection;

        // Initial setting of the selection
        for (E e : selection) {
            // Calls the inherited method, not the override, so the selection being iterated is not
            // written back to.
            super.addSelectionInterval(getIndex(e), getIndex(e));
        }

        selection.addSelectionListener(new SelectionListener<E>() {
            @Override public void selectionChanged(final SelectionEvent<E> event) {
                for (E e : event.getAffected()) {
                    // an element missing from the list model has no row to show
                    if (getIndex(e) < 0) {
                        continue;
                    }
                    if (selection.isSelected(e)) {
                        addSelectionInterval(getIndex(e), getIndex(e));
                    } else {
                        removeSelectionInterval(getIndex(e), getIndex(e));
                    }
                }
            }
        });

    }

    @Override
    public boolean isSelectedIndex(final int index) {
        // Each row's state is read from the selection, so the selection wins over whatever the
        // inherited intervals hold.
        return selection.isSelected((E)model.getElementAt(index));
    }

    /**
     * Returns the first row whose element equals e, or -1 if none does. Each call scans the whole
     * list model, and e must not be null.
     */
    int getIndex(E e) {
        for (int i = 0; i < model.getSize(); i++) {
            if (e.equals(model.getElementAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setSelectionInterval(final int index0, final int index1) {
        super.setSelectionInterval(index0, index1);
        // The selection is cleared before the range is filled. For example,
        // setSelectionInterval(5, 2) leaves exactly the elements at rows 2 to 5 selected.
        selection.clearSelection();
        for (int i = Math.min(index0, index1); i <= Math.max(index0, index1); i++) {
            selection.setSelected((E)model.getElementAt(i), true);
        }
    }

    @Override
    public void removeSelectionInterval(final int index0, final int index1) {
        super.removeSelectionInterval(index0, index1);
        // Indices may come in either order; the range is walked from the smaller to the larger,
        // both ends included.
        for (int i = Math.min(index0, index1); i <= Math.max(index0, index1); i++) {
            selection.setSelected((E)model.getElementAt(i), false);
        }

    }

    @Override
    public void addSelectionInterval(final int index0, final int index1) {
        super.addSelectionInterval(index0, index1);
        for (int i = Math.min(index0, index1); i <= Math.max(index0, index1); i++) {
            selection.setSelected((E)model.getElementAt(i), true);
        }
    }

}
