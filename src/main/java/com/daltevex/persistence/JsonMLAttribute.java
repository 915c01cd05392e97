/*
 * Exposes one key of a JSON object as an attribute, reading its value and converting it to text on
 * every getValue call rather than caching it. Strings pass through unchanged, whole numbers print
 * without a decimal part, booleans print as true or false, arrays become comma-joined text,
 * objects use their native string form, and JSON null gives Java null.
 */
package com.daltevex.persistence;

import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonType;
import elemental.json.JsonValue;

import java.util.Objects;

public class JsonMLAttribute implements Attribute {
    private final JsonObject jsonObject;
    private final String name;

    public JsonMLAttribute(JsonObject jsonObject, String name) {
        this.jsonObject = jsonObject;
        this.name = name;
    }


    public String getQualifiedName() {
        return name;
    }

    public String getValue() {
        // A missing key yields null, the same result as a key holding JSON null.
        if (jsonObject.hasKey(name)) {
            return getString(jsonObject.get(name));
        } else {
            return null;
        }
    }

    private String getString(JsonValue value) {
        JsonType type = value.getType();
        if (type == JsonType.STRING) {
            return value.asString();
        } else if (type == JsonType.NUMBER) {
            double number = value.asNumber();
            // A number prints as an int when the cast leaves it unchanged, so 3.0 gives "3" and
            // 2.5 gives "2.5"; a value outside the int range saturates on the cast, fails the
            // comparison and goes to Double.toString, so 1e10 gives "1.0E10".
            int i = (int) number;
            if (number == i) {
                return Integer.toString(i);
            } else {
                return Double.toString(number);
            }
        } else if (type == JsonType.BOOLEAN) {
            return Boolean.toString(value.asBoolean());
        } else if (type == JsonType.ARRAY) {
            // Elements are joined with commas and nested arrays are flattened, so [1,[2,3]] gives
            // "1,2,3". An empty array gives "", and a null element an empty item.
            StringBuilder v = null;

            JsonArray jsonArray = (JsonArray) value;
            for (int j = 0; j < jsonArray.length(); j++) {
                String s = Objects.toString(getString(jsonArray.get(j)), "");
                if (v == null) {
                    v = new StringBuilder(s);
                } else {
                    v.append(",");
                    v.append(s);
                }
            }

            return v != null ? v.toString() : "";
        } else if (type == JsonType.OBJECT) {
            return value.toNative().toString();
        } else if (type == JsonType.NULL) {
            return null;
        } else {
            return value.asString();
        }
    }
}
