/*
 * An in-memory Element that keeps its attributes twice: in a list in insertion order for access by
 * index, and in a map keyed by qualified name for lookup. Child elements go into a DefaultElements
 * list. An element is filled by calling addAttribute and appendChild after construction.
 */
package com.daltevex.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultElement implements Element {
    private final String name;
    private final DefaultElements elements = new DefaultElements();
    private final List<Attribute> attributes = new ArrayList<Attribute>();

    // qualified names must be unique
    private final Map<String, Attribute> map = new HashMap<String, Attribute>();

    public DefaultElement(String name) {
        this.name = name;
    }

    public String getLocalName() {
        return name;
    }

    public int getAttributeCount() {
        return attributes.size();
    }

    public Attribute getAttribute(int index) {
        return attributes.get(index);
    }

    public Attribute getAttribute(String key) {
        return map.get(key);
    }

    public Elements getChildElements() {
        return elements;
    }

    public String getAttributeValue(String key) {
        Attribute attribute = getAttribute(key);
        return attribute != null ? attribute.getValue() : null;
    }

    /**
     * With assertions disabled, a repeated qualified name appears twice when read by index, while
     * lookup by key returns the later attribute, because the map entry is overwritten.
     */
    public void addAttribute(Attribute attribute) {
        attributes.add(attribute);
        assert !map.containsKey(attribute.getQualifiedName()) : "Duplicate attribute " + attribute.getQualifiedName();
        map.put(attribute.getQualifiedName(), attribute);
    }

    public void appendChild(Element element) {
        elements.appendChild(element);
    }

}
