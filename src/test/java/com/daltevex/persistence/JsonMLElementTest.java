/*
 * Checks that JsonMLElement reads a JSON object as an element: tagName gives the local name,
 * childNodes gives the child elements, and every other member becomes an attribute whose value is
 * rendered as text. A JSON-backed element is read-only, while DefaultElement accepts attributes
 * and children and keeps them in the order they were added.
 */
package com.daltevex.persistence;

import elemental.json.Json;
import elemental.json.JsonObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class JsonMLElementTest {

    @Test
    void readsAJsonMLTree() {
        JsonObject json = Json.parse("{\"tagName\":\"map\",\"name\":\"world\",\"childNodes\":["
                + "{\"tagName\":\"node\",\"size\":3},{\"tagName\":\"node\",\"size\":2.5}]}");
        Element root = new JsonMLElement(json);

        assertEquals("map", root.getLocalName());
        // tagName and childNodes are not counted, so name is the only attribute.
        assertEquals(1, root.getAttributeCount());
        assertEquals("name", root.getAttribute(0).getQualifiedName());
        assertEquals("world", root.getAttributeValue("name"));
        Elements children = root.getChildElements();
        assertEquals(2, children.size());
        assertEquals("node", children.get(1).getLocalName());
        // Numbers come back as text: 3 without a decimal point and 2.5 as written.
        assertEquals("3", children.get(0).getAttributeValue("size"));
        assertEquals("2.5", children.get(1).getAttributeValue("size"));
        // A node with no childNodes member has an empty child list rather than null.
        assertEquals(0, children.get(0).getChildElements().size());
        // Appending a child to an element read from JSON is refused.
        assertThrows(UnsupportedOperationException.class, () -> root.appendChild(new DefaultElement("x")));
    }

    @Test
    void attributeValuesAreRenderedAsText() {
        JsonObject json = Json.parse("{\"tagName\":\"a\",\"flag\":true,\"list\":[1,[2,3]],\"empty\":[],\"none\":null}");
        Element element = new JsonMLElement(json);
        assertEquals("true", element.getAttributeValue("flag"));
        // Nested arrays are flattened and joined with commas, and an empty array gives an empty
        // string.
        assertEquals("1,2,3", element.getAttributeValue("list"));
        assertEquals("", element.getAttributeValue("empty"));
        // A JSON null and an absent member both read as null.
        assertNull(element.getAttributeValue("none"));
        assertNull(element.getAttributeValue("missing"));
        assertNull(element.getAttribute("missing"));
    }

    @Test
    void defaultElementKeepsAttributesAndChildrenInOrder() {
        Element element = new DefaultElement("map");
        JsonObject json = Json.parse("{\"a\":\"1\",\"b\":\"2\"}");
        element.addAttribute(new JsonMLAttribute(json, "b"));
        element.addAttribute(new JsonMLAttribute(json, "a"));
        element.appendChild(new DefaultElement("child"));

        // Attributes were added b first and then a, so index 0 holds b.
        assertEquals("b", element.getAttribute(0).getQualifiedName());
        assertEquals("1", element.getAttributeValue("a"));
        assertNull(element.getAttributeValue("missing"));
        assertEquals("child", element.getChildElements().get(0).getLocalName());
        // the attribute reads the object on every call
        json.put("a", "changed");
        assertEquals("changed", element.getAttribute("a").getValue());
    }
}
