/*
 * HashMap from string keys to values, built as a copy of the given map.
 */
package app.push;

import java.util.HashMap;


public final class KeyedTypeMap extends HashMap<String, Object> {
    public KeyedTypeMap(HashMap<String, Object> hashMap) {
        super(hashMap);
    }
}
