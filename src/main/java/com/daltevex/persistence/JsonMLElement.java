/*
 * Wraps a JsonML-style object node as a read-only Element: the tagName key gives the name,
 * childNodes holds the child objects, and every other key counts as an attribute. Nothing is
 * cached, so each call rereads the object and builds new wrapper objects.
 */
package com.daltevex.persistence;

import elemental.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class JsonMLElement implements Element {
    private final JsonObject jsonObject;

    public JsonMLElement(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getLocalName() {
        return jsonObject.getString("tagName");
    }

    public int getAttributeCount() {
        return getAttributes().size();
    }

    /**
     * Index order is the key order returned by keys(), and the name list is rebuilt on each call,
     * so getAttributeCount and getAttribute(int) agree only while the object is unchanged.
     */
    public Attribute getAttribute(int index) {
        return getAttribute(getAttributes().get(index));
    }

    /**
     * Lookup by key does not filter out tagName or childNodes, so those keys are also returned as
     * attributes here.
     */
    public Attribute getAttribute(String key) {
        if (jsonObject.hasKey(key)) {
            return new JsonMLAttribute(jsonObject, key);
        } else {
            return null;
        }
    }

    private List<String> getAttributes() {
        List<String> attributeNames = new ArrayList<String>();
        for (String key : jsonObject.keys()) {
            if (!key.equals("tagName") && !key.equals("childNodes")) {
                attributeNames.add(key);
            }
        }
        return attributeNames;
    }

    public Elements getChildElements() {
        if (jsonObject.hasKey("childNodes")) {
            return new JsonMLElements(jsonObject.getArray("childNodes"));
        } else {
            return new DefaultElements();
        }
    }

    public String getAttributeValue(String key) {
        Attribute attribute = getAttribute(key);
        return attribute != null ? attribute.getValue() : null;
    }

    public void addAttribute(Attribute attribute) {
        throw new UnsupportedOperationException();
    }

    public void appendChild(Element element) {
        throw new UnsupportedOperationException();
    }
}
