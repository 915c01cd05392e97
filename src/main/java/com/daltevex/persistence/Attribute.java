package com.daltevex.persistence;

/**
 * A named attribute of an {@link Element}.
 */
public interface Attribute {

    String getQualifiedName();

    String getValue();
}
