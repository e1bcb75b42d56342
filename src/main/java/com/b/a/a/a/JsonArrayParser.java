/*
 * Converts JSON array text into a java.util.List. Nested objects become maps through
 * JsonMapParser.parseToMap, and nested arrays become lists by recursion. Malformed input gives
 * null rather than a partial list.
 */
package com.b.a.a.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayParser {
    public JsonArrayParser(){
    }

    public static List<?> parseToList(String jsonText, Void _context)
    {
        List<Object> list=null;
        try {
            JSONArray jsonArray = new JSONArray(jsonText);
            list = new ArrayList<Object>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.get(i);
                if(value instanceof JSONObject) {
                    // Nested values are serialized back with toString and parsed again, which
                    // passes the same _context down to every level.
                    value = JsonMapParser.parseToMap(value.toString(), _context);
                }else if(value instanceof JSONArray){
                    value = parseToList(value.toString(), _context);
                }

                list.add(value);
            }

        } catch (JSONException e) {
            // A parse failure discards the partly built list, so "[1," returns null, as
            // JsonParserTest asserts.
            return null;
        }

        return list;
    }

}
