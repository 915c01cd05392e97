/*
 * A growable list of elements kept in insertion order; DefaultElement holds its children in one,
 * and JsonMLElement returns an empty one for a node without childNodes.
 */
package com.daltevex.persistence;

import java.util.ArrayList;
import java.util.List;

public class DefaultElements implements Elements {
    private List<Element> elements = new ArrayList<Element>();


    public int size() {
        return elements.size();
    }

    public Element get(int i) {
        return elements.get(i);
    }

    public void appendChild(Element entryElement) {
        elements.add(entryElement);
    }
}
