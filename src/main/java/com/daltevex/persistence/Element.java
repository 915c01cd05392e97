package com.daltevex.persistence;

/**
 * An XML-like element: a local name, attributes and child elements.
 */
public interface Element {

    String getLocalName();

    int getAttributeCount();

    Attribute getAttribute(int index);

    Attribute getAttribute(String key);

    Elements getChildElements();

    String getAttributeValue(String key);

    void addAttribute(Attribute attribute);

    void appendChild(Element element);
}
