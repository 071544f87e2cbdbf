/*
 * Exposes one string-keyed map both as a Map and as a JSON response object. Every Map method
 * forwards to the backing map, and the data, code and message setters store plain entries under
 * those keys, so the response fields and any extra keys the caller puts share one map. Each
 * constructor chains to the last one, which fills all three entries.
 */
package com.telrifen.commons.entity.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map 类的 Json 对象。
 *
 */
@JsonIgnoreProperties(value={"data"})
public class JsonMapObject implements JsonObject<Map<String, Object>> , Map<String, Object> {

    // Backing map for every entry; the constructor keeps the caller's map itself, so the three
    // response entries are written into that map.
    private Map<String, Object> valueMap;

    public JsonMapObject() {
        this(new HashMap<String, Object>());
    }

    public JsonMapObject(Map<String, Object> valueMap) {
        this(valueMap, ResponesCode.SUCCESS);
    }

    public JsonMapObject(Map<String, Object> data, String code) {
        this(data, code, null);
    }

    public JsonMapObject(Map<String, Object> valueMap, String code, String message) {
        // Must be assigned before the setters run, because they call put, which would otherwise
        // hit a null map. With the no-argument constructor the map ends up holding itself under
        // "data", and "message" holds null.
        this.valueMap = valueMap;
        setData(valueMap);
        setCode(code);
        setMessage(message);
    }

    @Override
    public void clear() {
        valueMap.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return valueMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return valueMap.containsValue(value);
    }

    @Override
    public Set<java.util.Map.Entry<String, Object>> entrySet() {
        return valueMap.entrySet();
    }

    @Override
    public Object get(Object key) {
        return valueMap.get(key);
    }

    @Override
    public boolean isEmpty() {
        return valueMap.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return valueMap.keySet();
    }

    @Override
    public Object put(String key, Object value) {
        return valueMap.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> m) {
        valueMap.putAll(m);
    }

    @Override
    public Object remove(Object key) {
        return valueMap.remove(key);
    }

    @Override
    public int size() {
        return valueMap.size();
    }

    @Override
    public Collection<Object> values() {
        return valueMap.values();
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Stores the argument as the "data" entry, replacing any earlier value.
        put("data", data);
    }

    @Override
    public void setCode(String code) {
        put("code", code);
    }

    @Override
    public void setMessage(String message) {
        put("message", message);
    }

    @Override
    public Map<String, Object> getData() {
        // Returns the whole backing map, code and message entries included, not the value stored
        // under "data".
        return valueMap;
    }

    @Override
    public String getCode() {
        // Casts the entry, so a non-String value put under "code" raises ClassCastException; a
        // missing key gives null.
        return (String) get("code");
    }

    @Override
    public String getMessage() {
        return (String) get("message");
    }

}
