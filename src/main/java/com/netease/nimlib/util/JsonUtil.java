/*
 * Wraps org.json reads and writes so that none of them throws JSONException. Getters return a
 * default when the key is missing or of the wrong type: 0 for numbers and null for strings,
 * objects and arrays. The put methods silently drop a failed write. Only JSONException is caught,
 * so a null json argument still throws NullPointerException.
 */
package com.netease.nimlib.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json操作辅助类
 */
public final class JsonUtil {
    public static final int getInt(JSONObject json, String key) {
        try {
            // A missing key or a value that cannot be read as an int returns 0, which callers
            // cannot tell apart from a stored 0.
            return json.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static final String getStringAt(JSONArray json, int i) {
        try {
            // An index out of range gives null instead of throwing.
            return json.getString(i);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final JSONObject parseObject(String s) {
        try {
            // Malformed or non-object text returns null, so callers must null-check.
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final void putInt(JSONObject json, String key, int i) {
        try {
            // Failures are swallowed, leaving the object unchanged.
            json.put(key, i);
        } catch (JSONException e) {
        }
    }

    public static final void putLong(JSONObject json, String key, long l) {
        try {
            json.put(key, l);
        } catch (JSONException e) {
        }
    }

    public static final void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static final long getLong(JSONObject json, String key) {
        try {
            // As with getInt, 0 stands for both a stored zero and an absent or unreadable value.
            return json.getLong(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static final JSONArray parseArray(String s) {
        try {
            // Malformed or non-array text returns null.
            return new JSONArray(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final double getDouble(JSONObject json, String key) {
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            return 0.0D;
        }
    }

    public static final String getString(JSONObject json, String key) {
        try {
            // A missing key returns null, while an empty stored string comes back as "".
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final JSONObject getJSONObject(JSONObject json, String key) {
        try {
            return json.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final JSONArray getJSONArray(JSONObject json, String key) {
        try {
            return json.getJSONArray(key);
        } catch (JSONException e) {
            return null;
        }
    }

}
