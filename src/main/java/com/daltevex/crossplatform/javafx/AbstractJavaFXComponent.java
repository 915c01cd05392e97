package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;

import javafx.scene.Node;

/**
 * Base of the JavaFX widgets.
 */
public abstract class AbstractJavaFXComponent<N extends Node> implements CPComponent<N> {
    /**
     * Adds the style classes to the native component's own, so the default classes of a control
     * (e.g. "button") and its skin styling are kept.
     */
    public static void setStyleClass(CPComponent<? extends Node> component, String... styleClasses) {
        component.getNativeComponent().getStyleClass().addAll(styleClasses);
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        setStyleClass(this, styleClasses);
    }
}
