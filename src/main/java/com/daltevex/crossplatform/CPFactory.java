package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

/**
 * Creates the widgets of one UI platform, with native component N and colour C, each bound to
 * its model, and the platform's colours.
 */
public interface CPFactory<N, C> extends CPColorFactory<C> {
    <E> CPComboBox<N, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values);

    <E> CPCheckBoxList<N, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values);

    CPColorPicker<N, C> createColorPicker();

    CPColorPicker<N, C> createColorPicker(MutableProperty<CPColor<C>> color);

    CPCheckBox<N> createCheckBox(String label);

    CPCheckBox<N> createCheckBox(MutableProperty<Boolean> on);

    CPSwitch<N> createSwitch();

    CPSwitch<N> createSwitch(MutableProperty<Boolean> on);

    CPSlider<N> createSlider(MutableBoundedInterval interval);
}
