/*
 * Wraps a JavaFX ColorPicker whose value can be bound both ways to a CPColor property through
 * JavaFXPropertyHelper's colour binding. The binding can be replaced or dropped at any time
 * through setProperty.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;
import com.daltevex.igraphics.CPColor;
import com.daltevex.properties.MutableProperty;

import javafx.scene.Node;
import javafx.scene.control.ColorPicker;
import javafx.scene.paint.Color;

public class JavaFXColorPicker extends AbstractJavaFXComponent<Node> implements CPColorPicker<Node, Color> {
  private final ColorPicker nativeComponent = new ColorPicker();
  private JavaFXPropertyHelper.BindRegistration registration;

  /**
   * Leaves the picker unbound until setProperty is called.
   */
  public JavaFXColorPicker() {
  }

  public JavaFXColorPicker(MutableProperty<CPColor<Color>> color) {
    this();
    setProperty(color);
  }

  @Override
  public void setProperty(MutableProperty<CPColor<Color>> color) {
    // Removes the earlier binding first so one picker never follows two properties; passing null
    // just unbinds.
    if (registration != null) {
      registration.removeHandler();
      registration = null;
    }
    if (color != null) {
      registration = JavaFXPropertyHelper.bindBidirectionalColor(color, nativeComponent.valueProperty());
    }
  }

  @Override
  public Node getNativeComponent() {
    return nativeComponent;
  }
}
