/*
 * Contract for a string-keyed store of arbitrary objects, with per-key removal and full clearing.
 */
package com.norteno.wsdyx.legend;

/**
 * 缓存接口
 */
public interface ICache {

    void put(String key, Object o);

    Object get(String key);

    boolean contains(String key);

    void remove(String key);

    void clear();
}
