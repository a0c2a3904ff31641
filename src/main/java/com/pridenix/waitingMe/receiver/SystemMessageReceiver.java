/*
 * Handles JPush notifications. When one arrives, its title, its text and the messageId, messageUrl
 * and messageDate fields of its JSON extra are gathered into a map. The map is turned into JSON
 * and written to a cache file under a key made by MD5 of the message id. When a notification is
 * opened, the system message list is started.
 */
package com.pridenix.waitingMe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.cache.CacheFileUtil;
import com.lidroid.xutils.cache.LruDiskCache;
import com.pridenix.waitingMe.activity.MessageListActivity;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.security.MD5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知Receiver
 */
public class SystemMessageReceiver extends BroadcastReceiver{

	/**
	 * The map is static and reused across broadcasts, so it is cleared at the start of each
	 * received notification before being refilled.
	 */
	private static Map<String,String> map = new HashMap<String, String>();  //缓存消息
	private String cacheKey;
	private String cacheJson;
	private static LruDiskCache cache; 
	private static int versionCode;
	private static long maxSize;
	private static File cacheFile;
	private String messageUrl;  //推送消息跳转到web的地址
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 通知接收
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			map.clear();
			Bundle bundle = intent.getExtras();  //获得消息全集
			printBundle(bundle);
			//消息标题
			String alert = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			// 消息内容
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String messageId = "";   //用来存储消息的id=====key
			messageUrl = "";
			String messageDate = "";
			// A null or empty extra skips parsing. Bad JSON is only printed, and any field not yet
			// read stays an empty string.
			if (!(extra == null || extra.length() <= 0)) {
				// extra JSON格式后的处理
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(extra);
					// 得到自定义字段值
					if (jsonObject.has("messageId")) { 
						messageId = jsonObject.getString("messageId");
					}
					if (jsonObject.has("messageUrl")){
						messageUrl = jsonObject.getString("messageUrl");
					}
					if (jsonObject.has("messageDate")){
						messageDate = jsonObject.getString("messageDate");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			map.put("messageId", messageId);
			map.put("messageUrl", messageUrl);
			map.put("messageDate", messageDate);
			cacheKey = MD5Utils.encode(messageId);
			// The key is registered first, and then the JSON for it is written under that key.
			CacheFileUtil.putCacheKey(context,cacheKey);
			   map.put("alert", alert);
			   map.put("content", content);
			   cacheJson = CacheFileUtil.map2json(map); //转JSON
			   CacheFileUtil.writeStringCache(cacheKey, cacheJson);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent i = new Intent(context,MessageListActivity.class);  //进入系统消息列表
			i.putExtra("type", "system");
			// A new task is needed because the receiver's context is not an activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}  
	}

	// 打印所有的 intent extra 数据
	private void printBundle(Bundle bundle) {
		// Logs every extra through getString, one line per key.
		Set<String> keys = bundle.keySet();  //从Bundle 中取出所有消息项
		for (String key : keys) {
			LogUtils.i("\r\n"+"推送KEY:" + key + "推送内容:" + bundle.getString(key));
		}
	}
	
	
}
