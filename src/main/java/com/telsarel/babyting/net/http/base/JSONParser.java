/*
 * Null-tolerant reads over org.json: each getter returns the stored value, or the caller's default
 * when the source is null, the key is absent, or the value has the wrong type, swallowing
 * JSONException.
 */
package com.telsarel.babyting.net.http.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Returns null for a null or empty string and for text that is not a JSON object, so callers
	 * must check for null.
	 */
	public JSONObject createJOSNObject(String jsonString) {
		JSONObject jsonObject = null;
		try {
			if (null != jsonString && !"".equals(jsonString)) {
				jsonObject = new JSONObject(jsonString);
			}
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	public JSONObject getJOSNObjectFromJSON(JSONObject json, String name, JSONObject defaultJson) {
		JSONObject jsonObject = defaultJson;
		try {
			if (json != null) {
				if (json.has(name)) {
					jsonObject = json.getJSONObject(name);
				}
			}
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	/**
	 * An index at or past the end returns the default without a lookup; a negative index makes
	 * getJSONObject throw, which also yields the default.
	 */
	public JSONObject getJOSNObjectFromJSONArray(JSONArray array, int index, JSONObject defaultJson) {
		JSONObject jsonObject = defaultJson;
		try {
			if (index < array.length()) {
				jsonObject = array.getJSONObject(index);
			}
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	public JSONArray getJSONArrayFromJSON(JSONObject json, String name, JSONArray defaultArray) {
		JSONArray jsonArray = defaultArray;
		try {
			if (json != null) {
				if (json.has(name)) {
					jsonArray = json.getJSONArray(name);
				}
			}
		} catch (JSONException e) {
		}
		return jsonArray;
	}

	/**
	 * A present value is read as text and trimmed, so " abc " becomes "abc"; the default is
	 * returned untrimmed.
	 */
	public String getStringFromJSON(JSONObject json, String name, String defaultString) {
		String tempResult = defaultString;

		try {
			if (json != null) {
				if (json.has(name)) {
					tempResult = json.getString(name);
					if (tempResult != null) {
						tempResult = tempResult.trim();
					}
				}
			}
		} catch (JSONException e) {
		}
		return tempResult;
	}

	public String getStringFromJSONArray(JSONArray array, int index, String defaultString) {
		String result = defaultString;
		try {
			if (index < array.length()) {
				result = array.getString(index);
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * A value that cannot be read as an int, such as a non-numeric string, falls back to
	 * defaultInt.
	 */
	public int getIntFromJSON(JSONObject json, String name, int defaultInt) {
		int tempResult = defaultInt;
		try {
			if (json != null) {
				if (json.has(name)) {
					tempResult = json.getInt(name);
				}
			}
		} catch (JSONException e) {
		}
		return tempResult;
	}

	public long getLongFromJSON(JSONObject json, String name, Long defaultLong) {
		try {
			if (json != null) {
				if (json.has(name)) {
					return json.getLong(name);
				}
			}
		} catch (JSONException e) {
		}
		return defaultLong;
	}
}
