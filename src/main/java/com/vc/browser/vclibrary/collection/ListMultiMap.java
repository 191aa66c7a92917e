/*
 * Implements MultiMap with a HashMap from each key to an ArrayList, creating the list on the first
 * put for that key.
 */
package com.vc.browser.vclibrary.collection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListMultiMap<K, V> implements MultiMap<K, V> {

    private final Map<K, List<V>> map = new HashMap<>();

    @Override
    public void put(K key, V value) {
        // For example, put("a", 1) then put("a", 2) makes get("a") return [1, 2].
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    @Override
    public List<V> get(K key) {
        // Returns the stored list itself, so changing it changes the map.
        return map.get(key);
    }
}
