/*
 * Adapts a JavaFX CheckBox to the cross-platform check box, keeping three Boolean properties in
 * step with the control's allow-indeterminate, indeterminate and selected states. The selected
 * binding can be swapped through setProperty, which removes the previous binding first, while the
 * other two are bound once in the constructor.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;
import com.daltevex.properties.MutableProperty;
import com.daltevex.properties.implementation.SimpleProperty;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;

public class JavaFXCheckBox extends AbstractJavaFXComponent<Node> implements CPCheckBox<Node> {
  private final CheckBox nativeComponent;
  private MutableProperty<Boolean> allowIndeterminate = new SimpleProperty<Boolean>(false);
  private MutableProperty<Boolean> indeterminate = new SimpleProperty<Boolean>(false);
  private MutableProperty<Boolean> selected = new SimpleProperty<Boolean>(false);
  /**
   * Handle for the current selected binding, kept so setProperty can remove it before binding a
   * replacement.
   */
  private JavaFXPropertyHelper.BindRegistration registration;

  /**
   * Creates check box with a label.
   * @param label check box label or null
   */
  public JavaFXCheckBox(String label) {
    nativeComponent = label != null ? new CheckBox(label) : new CheckBox();
    JavaFXPropertyHelper.bindBidirectional(allowIndeterminate, nativeComponent.allowIndeterminateProperty());
    JavaFXPropertyHelper.bindBidirectional(indeterminate, nativeComponent.indeterminateProperty());
    // Binds the internal default property first, so the control is bound even when the caller
    // supplies none.
    setProperty(selected);
  }

  public JavaFXCheckBox(MutableProperty<Boolean> on) {
    this((String) null);
    // Replaces the default binding made by the other constructor; passing null leaves the control
    // unbound and selectedProperty returning null.
    setProperty(on);
  }

  @Override
  public MutableProperty<Boolean> allowIndeterminateProperty() {
    return allowIndeterminate;
  }

  @Override
  public MutableProperty<Boolean> indeterminateProperty() {
    return indeterminate;
  }

  @Override
  public MutableProperty<Boolean> selectedProperty() {
    return selected;
  }

  @Override
  public CPCheckBox.State getState() {
    // Indeterminate counts only while it is allowed; otherwise the selected flag decides, so
    // indeterminate true with allowIndeterminate false reads as Checked or Unchecked.
    if (nativeComponent.isAllowIndeterminate() && nativeComponent.isIndeterminate()) {
      return CPCheckBox.State.Undefined;
    } else {
      if (nativeComponent.isSelected()) {
        return CPCheckBox.State.Checked;
      } else {
        return CPCheckBox.State.Unchecked;
      }
    }
  }

  @Override
  public void setState(CPCheckBox.State state) {
    // A null state throws NullPointerException. Checked and Unchecked clear indeterminate but
    // leave allowIndeterminate as it was; Undefined turns it on and leaves selected untouched.
    switch (state) {
      case Checked:
        nativeComponent.setSelected(true);
        nativeComponent.setIndeterminate(false);
        break;
      case Unchecked:
        nativeComponent.setSelected(false);
        nativeComponent.setIndeterminate(false);
        break;
      case Undefined:
        nativeComponent.setAllowIndeterminate(true);
        nativeComponent.setIndeterminate(true);
        break;
    }
  }

  public void setEnabled(boolean enabled) {
    nativeComponent.setDisable(!enabled);
  }

  @Override
  public void setProperty(MutableProperty<Boolean> on) {
    if (registration != null) {
      registration.removeHandler();
      registration = null;
    }
    selected = on;
    if (on != null) {
      registration = JavaFXPropertyHelper.bindBidirectional(on, nativeComponent.selectedProperty());
    }
  }

  @Override
  public Node getNativeComponent() {
    return nativeComponent;
  }
}
