/*
 * Covers the properties framework: maps of named or enum-keyed properties that report each change
 * with its name, an override layer that shows its own values only while a flag property is true, a
 * wrapper whose dispose detaches the listeners added through it, and single properties that bind
 * one way or both ways. It also checks how plain and weak listener registrations are removed, that
 * a collected weak listener drops out, and that setting a value fires only when the new value is a
 * different instance.
 */
package com.daltevex.properties;

import com.daltevex.properties.implementation.EnumProperties;
import com.daltevex.properties.implementation.OverrideProperties;
import com.daltevex.properties.implementation.OverrideProperty;
import com.daltevex.properties.implementation.SimpleProperties;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.properties.implementation.WrappedMutableProperties;
import org.junit.jupiter.api.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class PropertiesTest {

    /**
     * Declared Width before Height, which fixes the order in which EnumProperties iterates.
     */
    enum Key {Width, Height}

    /** Records each event as "name:old->new". */
    private static <K> PropertiesListener<K> recorder(List<String> events) {
        return (name, event) -> events.add(name + ":" + event.getOldValue() + "->" + event.getNewValue());
    }

    @Test
    void propertiesHoldValuesAndReportChangesByName() {
        SimpleProperties defaults = new SimpleProperties();
        defaults.createProperty("size", 1);
        List<String> events = new ArrayList<>();
        defaults.addPropertiesListener(recorder(events));

        defaults.setValue("size", 2);
        MutableProperty<Integer> replacement = defaults.replaceProperty("size", SimpleProperty.newInstance(5));
        assertEquals(5, defaults.getValue("size"));
        replacement.setValue(6);
        // The replacement fires 2->5, and a set on the replacement property fires 5->6 through the
        // map, so the map listens to the property that replaced the old one.
        assertEquals(List.of("size:1->2", "size:2->5", "size:5->6"), events);

        // overrides start from the default and hide it only while the flag is on
        MutableProperty<Boolean> overriding = SimpleProperty.newInstance(false);
        OverrideProperties overrides = new OverrideProperties(defaults, overriding);
        List<String> overrideEvents = new ArrayList<>();
        overrides.addPropertiesListener(recorder(overrideEvents));
        OverrideProperty size = overrides.getProperty("size");
        // Turning the flag on fires nothing, since the override still shows the default 6; setting
        // 9 then fires 6->9 and leaves the default untouched.
        overriding.setValue(true);
        size.setValue(9);
        assertEquals(9, overrides.getValue("size"));
        assertEquals(6, defaults.getValue("size"));
        // Turning the flag off shows the default 6 again and fires 9->6.
        overriding.setValue(false);
        assertEquals(6, size.getValue());
        assertEquals(List.of("size:6->9", "size:9->6"), overrideEvents);

        EnumProperties<Key> dims = new EnumProperties<>(Key.class);
        dims.createProperty(Key.Height, 3);
        dims.createProperty(Key.Width, 4);
        // Iteration follows the enum's declaration order, not the order the properties were
        // created in.
        assertEquals(List.of(Key.Width, Key.Height), list(dims));

        // a wrapper's dispose detaches exactly the listeners added through it
        WrappedMutableProperties<Key> wrapped = new WrappedMutableProperties<>(dims);
        List<String> wrappedEvents = new ArrayList<>();
        wrapped.addPropertiesListener(recorder(wrappedEvents));
        wrapped.getProperty(Key.Width).setValue(8);
        wrapped.dispose();
        dims.setValue(Key.Width, 10);
        assertEquals(List.of("Width:4->8"), wrappedEvents);
    }

    @Test
    void listenerRemovalAndCollectedWeakListeners() {
        SimpleProperties properties = new SimpleProperties();
        properties.createProperty("a", "x");
        List<String> events = new ArrayList<>();
        PropertiesListener<String> direct = recorder(events);

        // a plain listener also registered weakly: one removal drops only the last registration
        properties.addPropertiesListener(direct);
        properties.addWeakPropertiesListener(direct);
        properties.removePropertiesListener(direct);
        properties.setValue("a", "y");
        // Only one event arrived, so one of the two registrations survived the removal.
        assertEquals(List.of("a:x->y"), events);

        // a collected weak listener drops out without hiding the listeners after it
        PropertiesListener<String> dropped = (name, event) -> events.add("dropped");
        // Only this weak reference survives the lambda once dropped is cleared, so the listener
        // becomes collectable.
        WeakReference<Object> ref = new WeakReference<>(dropped);
        // Removes the registration that survived above, so direct is registered just once after
        // the next add.
        properties.removePropertiesListener(direct);
        properties.addWeakPropertiesListener(dropped);
        properties.addPropertiesListener(direct);
        dropped = null;
        collect(ref);
        properties.setValue("a", "z");
        assertEquals(List.of("a:x->y", "a:y->z"), events);
    }

    @Test
    void bindingFollowsTheSourceAndSetFiresOnlyForAnotherInstance() {
        SimpleProperty<String> source = SimpleProperty.newInstance("a");
        SimpleProperty<String> follower = SimpleProperty.newInstance(null);
        SimpleProperty<String> twoWay = SimpleProperty.newInstance(null);
        // Both followers take the source's value a as soon as they are bound.
        follower.bind(source);
        twoWay.bindBidirectional(source);
        assertEquals("a", follower.getValue());
        assertEquals("a", twoWay.getValue());

        // A set on the two-way follower reaches the source and, through it, the one-way follower.
        twoWay.setValue("b");
        assertEquals("b", source.getValue());
        assertEquals("b", follower.getValue());
        follower.setValue("c");
        // A set on the one-way follower does not flow back, so the source keeps b.
        assertEquals("b", source.getValue());

        List<PropertyEvent<String>> events = new ArrayList<>();
        source.addPropertyListener(events::add);
        source.setValue(source.getValue());
        // Setting the very instance already held fires nothing, while an equal but distinct String
        // below fires one event.
        assertEquals(0, events.size());
        source.setValue(new String("b"));
        assertEquals(1, events.size());
    }

    /**
     * Copies an Iterable into a list in iteration order.
     */
    static <K> List<K> list(Iterable<K> iterable) {
        List<K> list = new ArrayList<>();
        iterable.forEach(list::add);
        return list;
    }

    /**
     * Requests garbage collection up to 50 times until the reference clears, and fails the test if
     * it never does.
     */
    static void collect(WeakReference<?> ref) {
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
        }
        assertNull(ref.get());
    }
}
