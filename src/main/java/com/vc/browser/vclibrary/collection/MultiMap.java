package com.vc.browser.vclibrary.collection;

import java.util.List;

/**
 * A map from a key to every value put under it.
 */
public interface MultiMap<K, V> {

    void put(K key, V value);

    /**
     * The values put under the key, in the order they were put, or null when there are none.
     */
    List<V> get(K key);
}
