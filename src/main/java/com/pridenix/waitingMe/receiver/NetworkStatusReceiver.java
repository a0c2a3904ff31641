/*
 * Keeps the application-wide network state current on each connectivity broadcast. onReceive
 * records on the SinoApplication instance whether an active network is available. For a connected
 * network, confirmNetType also records its kind as "2G", "3G/4G" or "wifi". Losing the network
 * shows a short toast.
 */
package com.pridenix.waitingMe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dradatro.wplayer.util.LogFile;
import com.pridenix.waitingMe.app.SinoApplication;

public class NetworkStatusReceiver extends BroadcastReceiver {


	private static final String TAG = NetworkStatusReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {  
		// Broadcasts with any other action are ignored.
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){  //这个监听网络连接的设置
			//获得网络连接服务
			ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取ConnectivityManager对象对应的NetworkInfo对象
			//获取当前可用的网络连接：getActiveNetworkInfo()方法非常简单也非常强大，它可以自动帮你判断哪种网络是可用的。如果手机上的所有网络都不可用，它会返回空，因此我们要进行一个判空处理，只有当返回的NetworkInfo对象不为空且NetworkInfo.isAvailable()返回true的情况下才表示网络可用
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			LogFile.logWrite(TAG + " network:" + networkInfo);
			// Availability and connection are checked separately. An available network sets the
			// status to true, but its type is recorded only once it is also connected; until then
			// the earlier type stays.
			if (networkInfo != null && networkInfo.isAvailable()) {
				SinoApplication.getInstance().setNetStatus(true);
				// 当前网络是连接的用于判断连接的网络是2g/3g还是wifi
				if (networkInfo.isConnected()) {
					confirmNetType(networkInfo);
				}
			} else {
				// 当前没有网络连接
				System.out.println("网络断开");
				// The status drops to false, but the recorded type is left as it was.
				SinoApplication.getInstance().setNetStatus(false);
				Toast.makeText(context, "网络断开", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 根据当前连接的网络类型记录 2G、3G/4G 或 wifi
	 * @param info
	 */

	private static final int TD_SCDMA = 17;
	/**
	 * Together with TD_SCDMA above, these are raw subtype codes matched by value in
	 * confirmNetType, and both are recorded as "3G/4G".
	 */
	private static final int TDS_HSDPA = 18;
	/**
	 * Maps the network type and mobile subtype to a label; for example LTE gives "3G/4G" and
	 * UNKNOWN gives "2G". Mobile subtypes not listed, and types other than mobile or wifi, set
	 * nothing, so the last recorded label remains.
	 */
	private void confirmNetType(NetworkInfo info) {
		int nType = info.getType();
		switch (nType) {
		case ConnectivityManager.TYPE_MOBILE:
			int nSubType = info.getSubtype();
			LogFile.logWrite(TAG + " Subtype:" + nSubType);
			switch (nSubType) {
			case android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN:
				SinoApplication.getInstance().setNetType("2G");
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:// 2G
			case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:// 2G
			case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:// 2G
			case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:// 2G
			case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:// 2G
				SinoApplication.getInstance().setNetType("2G");
				break;
			case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_LTE://4G
			case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD:// 3G
			case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:// 3G
				SinoApplication.getInstance().setNetType("3G/4G");
				break;
			case TD_SCDMA:
			case TDS_HSDPA:
				SinoApplication.getInstance().setNetType("3G/4G");
				break;
			default:
				break;
			}
			break;

		case ConnectivityManager.TYPE_WIFI:
			SinoApplication.getInstance().setNetType("wifi");
			break;
		default:
			break;

		}
	}
	
}
