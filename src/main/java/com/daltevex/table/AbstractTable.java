package com.daltevex.table;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.properties.implementation.EnumProperties;

/**
 * Base of the platform tables: holds the colour factory and the table properties, whose
 * changes subclasses listen to.
 */
public abstract class AbstractTable<N, C, F, R, Col, V> implements Table<N, C, F, R, Col, V> {
    protected final CPColorFactory<C> colorFactory;
    protected final EnumProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    protected AbstractTable(CPColorFactory<C> colorFactory) {
        this.colorFactory = colorFactory;
        properties.createProperty(PropertyType.ColorTheme, null);
    }
}
