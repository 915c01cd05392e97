/*
 * Presents a JSON array of object nodes as child elements, wrapping the entry at an index in a new
 * JsonMLElement on each get.
 */
package com.daltevex.persistence;

import elemental.json.JsonArray;

public class JsonMLElements implements Elements {
    private final JsonArray jsonArray;

    public JsonMLElements(JsonArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public int size() {
        return jsonArray.length();
    }

    public Element get(int i) {
        return new JsonMLElement(jsonArray.getObject(i));
    }
}
