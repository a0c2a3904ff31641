/*
 * Flattens a dictation result to plain text. Any parse error is logged and the words collected so
 * far are returned, which is empty for malformed input.
 */
package com.pridenix.waitingMe.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 语音听写结果解析：{"ws":[{"cw":[{"w":"词"}, ...]}, ...]} 取每段的第一个候选词连成文字。
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = JSON.parseObject(json).getJSONArray("ws");
			for (int i = 0; i < words.size(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Segments whose first words are a and b yield ab.
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (RuntimeException e) {
			LogUtils.e("parseIatResult: " + e);
		}
		return ret.toString();
	}
}
