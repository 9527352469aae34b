package app.push;

import java.util.HashMap;

import app.analytics.BaseTypeMap;

/**
 * Type map whose entries are supplied by the caller's hash map.
 */
public final class KeyedTypeMap extends BaseTypeMap {
    public KeyedTypeMap(HashMap<String, Object> hashMap) {
        super(hashMap);
    }
}
