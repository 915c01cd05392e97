package com.daltevex.crossplatform;

/**
 * A cross-platform component wrapping a native one of type N.
 */
public interface CPComponent<N> {

    N getNativeComponent();

    void setStyleClass(String... styleClasses);
}
