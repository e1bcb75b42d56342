/*
 * Checks that JsonMapParser turns nested JSON into plain maps and lists, and that both parsers
 * return null for truncated text.
 */
package com.b.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JsonParserTest {

    @Test
    public void nestedObjectsAndArraysBecomeMapsAndLists() {
        Map<String, Object> expected = new HashMap<String, Object>();
        expected.put("appid", "com.example.game");
        // The array mixes a string, an object and an array, so every branch of parseToList is
        // exercised. Numbers come back as Integer, equal to 1, 2 and 3.
        expected.put("tags", Arrays.asList("new", Collections.singletonMap("rank", 1), Arrays.asList(2, 3)));

        assertEquals(expected, JsonMapParser.parseToMap(
                "{\"appid\":\"com.example.game\",\"tags\":[\"new\",{\"rank\":1},[2,3]]}", null));
        assertNull(JsonMapParser.parseToMap("{\"appid\":", null));
        assertNull(JsonArrayParser.parseToList("[1,", null));
    }
}
