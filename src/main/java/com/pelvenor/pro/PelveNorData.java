/*
 * Wraps a JSON object as a string-keyed store, used for the platform config, the game's requests
 * and the events sent back. Parsing and setting never throw; failures are logged instead, and
 * getters give empty defaults for absent keys.
 */
package com.pelvenor.pro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 键值数据, 以JSON对象保存
 */
public class PelveNorData {
    private JSONObject data = new JSONObject();

    /**
     * Loads JSON object text. Text that isn't one is logged and leaves the data empty.
     */
    public void StringToData(String str) {
        try {
            // Replaces the whole store, so earlier keys are lost even when the text doesn't parse.
            data = new JSONObject(str);
        } catch (JSONException e) {
            MoleLog.e("PelveNorData parse error:" + str);
            data = new JSONObject();
        }
    }

    public String DataToString() {
        return data.toString();
    }

    /**
     * A missing key gives "".
     */
    public String GetData(String key) {
        // Non-string values come back as text, e.g. an int 100 gives "100".
        return data.optString(key);
    }

    /**
     * A missing key gives 0; numeric text is read as a number.
     */
    public int GetInt(String key) {
        return data.optInt(key);
    }

    public void SetData(String key, String value) {
        put(key, value);
    }

    public void SetInt(String key, int value) {
        put(key, value);
    }

    public void SetBool(String key, boolean value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            // Replaces any value already under key; a failure is logged and the store is left as
            // it was.
            data.put(key, value);
        } catch (JSONException e) {
            MoleLog.e("PelveNorData set error:" + key);
        }
    }
}
