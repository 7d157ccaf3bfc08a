package com.dalvarel.check.data;

import org.json.JSONObject;

/** 라이센스 정보 (result_object) */
public final class JsonResult {
	private final JSONObject json;
	
	public JsonResult(JSONObject json) {
		// Held by reference, so later changes to the object show through getValue.
		this.json = json;
	}
	
	/** 값이 없으면 "" */
	public String getValue(String key) {
		return json.optString(key, "");
	}
}
