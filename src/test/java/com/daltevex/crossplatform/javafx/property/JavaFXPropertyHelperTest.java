/*
 * Checks that JavaFXPropertyHelper.bindBidirectional links a model SimpleProperty and a JavaFX
 * property so a write on either side reaches the other, and that removeHandler on the returned
 * registration cuts both directions.
 */
package com.daltevex.crossplatform.javafx.property;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.properties.implementation.SimpleProperty;

import javafx.beans.property.SimpleStringProperty;

import org.junit.jupiter.api.Test;

class JavaFXPropertyHelperTest {
    @Test
    void bindingWritesBothWaysUntilTheHandlerIsRemoved() {
        SimpleProperty<String> property = new SimpleProperty<>("model");
        SimpleStringProperty fxProperty = new SimpleStringProperty("fx");

        JavaFXPropertyHelper.BindRegistration registration = JavaFXPropertyHelper.bindBidirectional(property, fxProperty);
        // Binding starts by copying the model's value over the JavaFX one, so fx is lost at once.
        assertEquals("model", fxProperty.get());
        property.setValue("from model");
        assertEquals("from model", fxProperty.get());
        fxProperty.set("from fx");
        assertEquals("from fx", property.getValue());

        // After this, each side keeps whatever is written to it and never sees writes to the
        // other.
        registration.removeHandler();
        property.setValue("model only");
        assertEquals("from fx", fxProperty.get());
        fxProperty.set("fx only");
        assertEquals("model only", property.getValue());
    }
}
