package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPColor;
import com.daltevex.properties.MutableProperty;

/**
 * Lets the user pick a colour of the platform colour type C.
 */
public interface CPColorPicker<N, C> extends CPComponent<N> {
    /**
     * Binds the picked colour to the property.
     */
    void setProperty(MutableProperty<CPColor<C>> property);
}
