/*
 * Reads device identity values: the telephony device ID through a Context, and the SDK level and
 * model from Build, returning null for a null Context.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {
	/**
	 * 获取手机IMEI码
	 */
	public static String getIMEI(Context context){
		if(context == null){
			return null;
		}
		TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telecomManager.getDeviceId();
					
	}
	
	/**
	 * 获取手机SDK版本
	 */
	public static int getDeviceSDK(){
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 获取手机型号
	 */
	public static String getDeviceName(){
		return Build.MODEL;
	}
	


}
