package com.daltevex.crossplatform;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.selection.MutableSingleSelection;

/**
 * Shows the nodes T of a CPTreeModel, with colours of the platform colour type C.
 */
public interface CPTree<N, C, T> extends CPComponent<N> {
    /**
     * Keeps the selected tree row and the selection in step.
     */
    void setSelection(MutableSingleSelection<T> selection);

    void setColoring(MutableColoring<C, T> coloring);
}
