/*
 * Keeps system messages and bitmaps in an LruDiskCache under the app cache directory, and keeps
 * the message keys as a JSON array under the "cache" value of SinoValueManager. initCache must run
 * before any read, write or remove, because they all use the static cache it opens. Message text
 * is stored with writeStringCache and its key with putCacheKey; getSystemMessage and
 * getFirstMessage walk those keys and rebuild SystemMessageVo objects from each entry's JSON.
 * Writes run on a new thread, so a read just after a write may not find the entry yet.
 */
package com.lidroid.xutils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.SystemMessageVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheFileUtil {
	private static LruDiskCache cache;
	private static File cacheFile;
	private static int versionCode;
	private static long maxSize;

	/**
	 * 初始化cache工具类
	 */
	public static void initCache(Context context, String chacheDir){
		versionCode = SinoApplication.getCurrentVersionCode();
		// 10 MB. This is the size limit handed to LruDiskCache.open.
		maxSize = 10 * 1024 * 1024;

		try {
			cacheFile = getSystemDiskCacheDir(context, chacheDir);
			// One value per entry (valueCount 1), so every read and write uses index 0. If open
			// throws, cache keeps its earlier value, null on the first call.
			cache = LruDiskCache.open(cacheFile, versionCode, 1, maxSize);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得缓存目录
	 */
	public static File getSystemDiskCacheDir(Context context, String cacheDir) {
		String cachePath;
		// Both branches pick the internal cache dir, so the result is always
		// getCacheDir()/cacheDir whatever the storage state.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
				cachePath = context.getCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + cacheDir);
	}


	/**
	 * 获得String cache
	 */
	public static String readStringCache(String key){
		// Returns null when the entry is missing or a read fails; otherwise it reads in 1 KB
		// chunks and decodes with the platform default charset, as writeStringCache encodes.
		StringBuffer sb = new StringBuffer();
		InputStream is = readStreamCache(key);
		if (is != null) {
			byte[] buf = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				int len;
				while ((len = is.read(buf,0,buf.length)) != -1 ) {
					bos.write(buf, 0, len);
				}
				sb.append(new String(bos.toByteArray()));
				is.close();
				return sb.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获得Bitmap cache
	 */
	public static Bitmap readBitmapCache(String key){
		InputStream is = readStreamCache(key);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 获得输入流 read cache
	 */
	public static InputStream readStreamCache(String key){
		// The caller owns the returned stream and must close it.
		try {
			LruDiskCache.Snapshot snapshot = cache.get(key);
			if (snapshot != null) {
				return snapshot.getInputStream(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * map转为json
	 */
	public static String map2json(Map<String, String> map){
		return JSON.toJSONString(map);
	}

	/**
	 * 输入String cache
	 */
	public static String writeStringCache(String key,String str){
		return writeByteCache(key, str.getBytes());
	}

	public static String writeBitmapCache(String key,Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return writeByteCache(key, baos.toByteArray());
	}

	/**
	 * Returns the key at once, before the background write finishes.
	 */
	public static String writeByteCache(final String key,final byte[] arr){

		new Thread(new Runnable() {
			@Override
			public void run() {
				LruDiskCache.Editor editor = null;
				OutputStream os = null;
				try {
					editor = cache.edit(key);
					os = editor.newOutputStream(0);
					if(os!=null){
						os.write(arr);
						os.flush();
						os.close();
						// Commits only after the bytes are written and the stream is closed; on
						// IOException the stream is closed and the edit is aborted.
						editor.commit();
					}
				}catch(IOException e){
					e.printStackTrace();
					if (os != null) {
						try { os.close(); } catch (IOException ignored) { }
					}
					if (editor != null) {
						try { editor.abort(); } catch (Exception ignored) { }
					}
				}
			}
		}).start();
		return key;
	}

	/**
	 * 获得全部的系统消息
	 */
	public static List<SystemMessageVo> getSystemMessage(Context context){
		// Never returns null: with no keys the list is empty. Entries missing from disk, or whose
		// JSON lacks any of the five fields, are skipped.
		List<SystemMessageVo> list = new ArrayList<SystemMessageVo>();

		List<String> listDir = getCacheKey(context);
		if (listDir != null && listDir.size() > 0) {
			
			for (String fileName : listDir) {
				String json = CacheFileUtil.readStringCache(fileName);
				if (json != null && json.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						SystemMessageVo systemMessageVo = new SystemMessageVo();
						systemMessageVo.setAlert(jsonObject.getString("alert"));
						systemMessageVo.setContent(jsonObject.getString("content"));
						systemMessageVo.setMessageId(jsonObject.getString("messageId"));
						systemMessageVo.setMessageUrl(jsonObject.getString("messageUrl"));
						systemMessageVo.setMessageDate(jsonObject.getString("messageDate"));
						list.add(systemMessageVo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return list;
		}else {
			return list;
		}
	}

	/**
	 * 记录每条消息缓存记录
	 * @param context：上下文
	 * @param key：缓存id
	 */
	public static void putCacheKey(Context context,String key){
		// A new key goes to the front, so the list runs newest first and getFirstMessage reads
		// index 0. For example, ["a","b"] plus "c" gives ["c","a","b"]; adding "a" leaves
		// ["a","b"].
		List<String> list = new ArrayList<String>();
		String json = (String) SinoValueManager.getValue(context, "cache", "");
		if (json != null && json.length() > 0) {
			List<String> oldList = JSON.parseArray(json, String.class);
			if(!oldList.contains(key)) {
				list.add(key);
			}
			list.addAll(oldList);
		}else{
			list.add(key);
		}
		String completeJson = JSON.toJSONString(list);
		SinoValueManager.putValue(context, "cache", completeJson,true);
	}

	/**
	 * 获得缓存记录条目
	 */
	public static List<String> getCacheKey(Context context){
		// Returns null when nothing is stored, including after clearMessageCache writes "".
		String json = (String) SinoValueManager.getValue(context, "cache", "");
		if (json != null && json.length() > 0) {
			return JSON.parseArray(json,String.class);
		}else{
			return null;
		}
	}

	/**
	 * 清空系统消息
	 */
	public static void clearMessageCache(Context context){
		List<String> list = getCacheKey(context);
		if (list != null && list.size() != 0) {
			for(String keyName : list){
				try {
					// An IOException on one key is logged and the loop goes on to the next key.
					cache.remove(keyName);
					SinoValueManager.removeValue(context, keyName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The key list is emptied only when it had entries; clearing again does nothing.
			SinoValueManager.putValue(context, "cache", "", true);
		}
	}
	
	/**
	 * 清空图片缓存
	 */
	public static void clearBitmapCache(Context context, String key) {
		try {
			// Removes only the disk entry; the message key list is not touched.
			cache.remove(key);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获得第一条系统消息
	 */
	public static SystemMessageVo getFirstMessage(Context context){
		String key = null;
		if (getCacheKey(context) != null) {
			// getCacheKey runs twice here, parsing the stored JSON each time.
			key = getCacheKey(context).get(0);
		}else{
			return null;
		}
		SystemMessageVo systemMessageVo = null;
		if (key != null) {
			String str = readStringCache(key);
			if (str != null) {
				try {
					JSONObject jsonObject = new JSONObject(str);
					// The object exists before the fields are read, so if a later field is missing
					// it is returned with only the earlier fields set.
					systemMessageVo = new SystemMessageVo();
					systemMessageVo.setAlert(jsonObject.getString("alert"));
					systemMessageVo.setContent(jsonObject.getString("content"));
					systemMessageVo.setMessageId(jsonObject.getString("messageId"));
					systemMessageVo.setMessageUrl(jsonObject.getString("messageUrl"));
					systemMessageVo.setMessageDate(jsonObject.getString("messageDate"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return systemMessageVo;
	}

}
