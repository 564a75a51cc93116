/*
 * Process-wide map cache backed by ConcurrentHashMap, so concurrent get and put are allowed; null
 * keys or values throw NullPointerException, and nothing here removes entries.
 */
package com.telrifen.core.component.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * 进程内缓存：get 返回 put 时放入的同一对象
 */
@Component
public class KCache {

    private final Map<String, Object> store = new ConcurrentHashMap<>();

    public Object get(String key) {
        return store.get(key);
    }

    public void put(String key, Object value) {
        store.put(key, value);
    }
}
