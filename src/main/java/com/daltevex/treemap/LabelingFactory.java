package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;

/**
 * The labelings shared by all tree maps.
 */
public final class LabelingFactory {

    /**
     * Headers above each parent's children, in the header colours of the settings.
     */
    public static final SurroundLabeling SURROUND = new SurroundLabeling();

    /**
     * Like {@link #SURROUND}, but each header's background is its parent's colour.
     */
    public static final SurroundLabeling COLORED_SURROUND = new SurroundLabeling() {
        @Override
        protected CPColor getBackgroundColor(Object node, TreeMapModel treeMapModel) {
            return treeMapModel.getColor(node);
        }
    };

    private LabelingFactory() {
    }
}
