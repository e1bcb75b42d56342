/*
 * Converts JSON object text into a HashMap. Nested objects become maps by recursion, nested arrays
 * are handed to JsonArrayParser, and other values are kept as parsed.
 */
package com.b.a.a.a;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapParser {
    public JsonMapParser(){
    }

    /**
     * Any parse error makes the whole call return null rather than a partial map; _context is only
     * passed along to the nested calls.
     */
    public static Map<String, ?> parseToMap(String jsonText, Void _context)
    {
        Map<String, Object> map=null;
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            map = new HashMap<String, Object>();
            Iterator<String> keysItr = jsonObject.keys();
            while(keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = jsonObject.get(key);
                if(value instanceof JSONObject) {
                    // The nested object is re-serialized and parsed again by this same method, so
                    // every object level ends up as a map.
                    value = parseToMap(value.toString(), _context);
                }else if(value instanceof JSONArray){
                    value = JsonArrayParser.parseToList(value.toString(),_context);
                }

                map.put(key, value);

            }

        } catch (JSONException e) {
            return null;
        }

        return map;
    }

}
