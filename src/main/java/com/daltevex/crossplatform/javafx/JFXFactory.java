/*
 * Supplies the JFoenix-based widgets through one shared instance; each create method returns a new
 * wrapper around a fresh control and passes the given property, selection or interval on to its
 * constructor, so binding happens there.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPCheckBoxList;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.igraphics.CPColor;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

import javafx.scene.Node;
import javafx.scene.paint.Color;

/**
 * Builds JFoenix controls for the widgets overridden here, the check box list aside; all other
 * widgets come from JavaFXFactory.
 */
public class JFXFactory extends JavaFXFactory {
    /**
     * Created when the class loads and never replaced; the private constructor below keeps
     * getInstance the only way to obtain this factory.
     */
    private static JFXFactory ourInstance = new JFXFactory();

    public static JFXFactory getInstance() {
        return ourInstance;
    }

    private JFXFactory() {
    }

    @Override
    public <E> CPComboBox<Node, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values) {
        // Items and listeners are set up at once, so the returned box already mirrors the
        // selection.
        return new JFXComboBox<E>(selection, values);
    }

    @Override
    public <E> CPCheckBoxList<Node, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values) {
        // JFXCheckBoxList has no check boxes and takes no checks, so the list keeps them in the
        // CheckListView of JavaFXCheckBoxList.
        return new JavaFXCheckBoxList<E>(selection, checks, values);
    }

    @Override
    public CPColorPicker<Node, Color> createColorPicker() {
        return new JFXColorPicker();
    }

    @Override
    public CPColorPicker<Node, Color> createColorPicker(MutableProperty<CPColor<Color>> color) {
        // The picker reads the property's current colour at construction, so a null colour value
        // yields a transparent picker.
        return new JFXColorPicker(color);
    }

    @Override
    public CPCheckBox<Node> createCheckBox(final String label) {
        return new JFXCheckBox(label);
    }

    @Override
    public CPCheckBox<Node> createCheckBox(final MutableProperty<Boolean> on) {
        return new JFXCheckBox(on);
    }

    @Override
    public CPSwitch<Node> createSwitch() {
        // The switch is itself a JFoenix check box, so without a property it starts unbound and
        // unselected.
        return new JFXSwitch();
    }

    @Override
    public CPSwitch<Node> createSwitch(MutableProperty<Boolean> on) {
        return new JFXSwitch(on);
    }

    @Override
    public CPSlider<Node> createSlider(MutableBoundedInterval interval) {
        return new JFXSlider(interval);
    }
}
