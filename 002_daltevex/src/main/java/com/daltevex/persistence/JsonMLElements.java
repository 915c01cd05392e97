package com.daltevex.persistence;

import elemental.json.JsonArray;

public class JsonMLElements implements Elements {
    private final JsonArray jsonObject;

    public JsonMLElements(JsonArray jsonObject) {
        this.jsonObject = jsonObject;
    }

    public int size() {
        return jsonObject.length();
    }

    /**
     * Each call wraps a new element, so two calls with the same index return distinct objects over
     * the same JSON.
     */
    public Element get(int i) {
        return new JsonMLElement(jsonObject.getObject(i));
    }
}
