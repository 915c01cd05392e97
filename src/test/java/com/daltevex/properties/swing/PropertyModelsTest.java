/*
 * Checks the Swing models that present a property: spinner models for a number of any type and for
 * one side of a Dimension, and a button model that maps its selected state to two values. Each
 * model writes through to its property and reflects changes made directly on the property. Spinner
 * steps depend on the range, the step size and the number type.
 */
package com.daltevex.properties.swing;

import com.daltevex.properties.implementation.SimpleProperty;
import org.junit.jupiter.api.Test;

import java.awt.Dimension;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PropertyModelsTest {

    @Test
    void swingModelsShowAndWriteTheirProperty() {
        SimpleProperty<Number> level = SimpleProperty.newInstance(5);
        PropertySpinnerModel spinner = new PropertySpinnerModel(level, null, 0, 10);
        AtomicInteger changes = new AtomicInteger();
        spinner.addChangeListener(e -> changes.incrementAndGet());
        // The range is 0 to 10, so 12 reaches the property as 10.
        spinner.setValue(12);
        assertEquals(10, level.getValue());
        level.setValue(3);
        assertEquals(3, spinner.getValue());
        // One change event comes from the spinner's own set and one from the direct set on the
        // property.
        assertEquals(2, changes.get());

        SimpleProperty<Integer> count = SimpleProperty.newInstance(3);
        PropertyNumberSpinnerModel<Integer> numbers = new PropertyNumberSpinnerModel<>(count);
        // Stepping 3 up by one and writing it back leaves the property at 4.
        numbers.setValue(numbers.getNextValue());
        assertEquals(4, count.getValue());
        // other number types keep their type when stepped
        SimpleProperty<Long> big = SimpleProperty.newInstance(3L);
        PropertyNumberSpinnerModel<Long> longs = new PropertyNumberSpinnerModel<>(big);
        longs.setValue(longs.getNextValue());
        assertEquals(4L, big.getValue());
        SimpleProperty<Short> small = SimpleProperty.newInstance((short) 3);
        PropertyNumberSpinnerModel<Short> shorts = new PropertyNumberSpinnerModel<>(small);
        shorts.setValue(shorts.getPreviousValue());
        assertEquals((short) 2, small.getValue());

        SimpleProperty<Dimension> size = SimpleProperty.newInstance(new Dimension(10, 20));
        PropertyDimensionSpinnerModel width = new PropertyDimensionSpinnerModel(size, PropertyDimensionSpinnerModel.Axe.Width);
        width.setValue(15);
        // Only the width changes; the height 20 is carried over into the new Dimension.
        assertEquals(new Dimension(15, 20), size.getValue());

        SimpleProperty<String> mode = SimpleProperty.newInstance("on");
        // Selected maps to on and unselected to off.
        PropertyButtonModel<String> button = new PropertyButtonModel<>(mode, "on", "off");
        assertTrue(button.isSelected());
        button.setSelected(false);
        // Deselecting writes off to the property; setting on again selects the button.
        assertEquals("off", mode.getValue());
        mode.setValue("on");
        assertTrue(button.isSelected());
        // a third value, as set through another button on the same property, stays
        mode.setValue("auto");
        assertEquals("auto", mode.getValue());
        assertFalse(button.isSelected());
    }

    @Test
    void spinnerStepsFollowTheRangeAndRejectNonNumbers() {
        PropertySpinnerModel spinner = new PropertySpinnerModel(SimpleProperty.newInstance(1.3), null, 0, 250);
        // a range of 250 steps by 1; the value is snapped to a step before stepping
        assertEquals(1.0, spinner.getStepSize());
        assertEquals(2.0, spinner.getNextValue());
        assertEquals(0, spinner.getPreviousValue());
        spinner.setStepSize(0.5);
        // With a step of 0.5, 1.3 snaps to 1.5, so one step down is 1.0; with the step of 1 above,
        // it snapped to 1.0, giving 2.0 and 0.
        assertEquals(1.0, spinner.getPreviousValue());
        PropertySpinnerModel unbounded = new PropertySpinnerModel(SimpleProperty.newInstance(1));
        // Without a range the step is the integer 1, while the stepped values come back as
        // doubles.
        assertEquals(1, unbounded.getStepSize());
        assertEquals(2.0, unbounded.getNextValue());
        assertEquals(0.0, unbounded.getPreviousValue());
        // A value that is not a number is refused.
        assertThrows(IllegalArgumentException.class, () -> spinner.setValue("x"));
    }
}
