/*
 * Returns the text of files stored in the app's assets, one fixed asset name per public getter.
 * Each getter passes its name to textToJson. textToJson opens the file through
 * FlyApplication.context, reads it whole with TextUtil.InputStreamToString and returns the string.
 * Any failure is printed and becomes a null result, so callers must check for null.
 * FlyApplication.context must be set before the first call.
 */
package com.pridenix.waitingMe.service.parse;

import android.content.res.AssetManager;

import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;

public class TestJson {
	/**
	 * The name is used exactly as given, with no extension or folder added. The IOException branch
	 * covers a file that cannot be opened or read. The broader catch covers runtime failures such
	 * as an unset context. In either case json stays null.
	 */
	private static String textToJson(String fileName) {
		String json = null;
		try {
			AssetManager asset = FlyApplication.context.getAssets();
			InputStream in = asset.open(fileName);
			String result = TextUtil.InputStreamToString(in);
			
			json = result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;

	}
	public static String getMyIssue (){
		String json = null;
		try {
			// textToJson already catches every Exception, so this outer catch never fires and the
			// result is the file text or null. Every getter below repeats this shape with a
			// different asset name.
			json=textToJson("getMyIssue");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getMonthStar (){
		String json = null;
		try {
			json=textToJson("monthstar");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getMonthStarRankList (){
		String json = null;
		try {
			json=textToJson("monthstarranklist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getBaseVo (){
		String json = null;
		try {
			// getBaseVo and submitVote both read basevo, so they return identical text.
			json=textToJson("basevo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getYear (){
		String json = null;
		try {
			json=textToJson("year");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getVideoDetail (){
		String json = null;
		try {
			json=textToJson("videodetail");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getVideoAboutVideo (){
		String json = null;
		try {
			// getVideoOldTimey uses a name with the same suffix. A file must exist in assets under
			// exactly this name, or the method returns null.
			json=textToJson("videoaboutvideo_ceshi");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getVideoOldTimey (){
		String json = null;
		try {
			json=textToJson("videooldtimey_ceshi");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getComment (){
		String json = null;
		try {
			json=textToJson("comment");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getScore (){
		String json = null;
		try {
			json=textToJson("score");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getRule (){
		String json = null;
		try {
			json=textToJson("rule");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getCirculation (){
		String json = null;
		try {
			json=textToJson("getCirculation");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getLogin (){
		String json = null;
		try {
			json=textToJson("login");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getPwd (){
		String json = null;
		try {
			json=textToJson("forgorPwd");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String register (){
		String json = null;
		try {
			// register reads forgorPwd, the same asset as getPwd, so the two return the same text.
			json=textToJson("forgorPwd");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String feedBack (){
		String json = null;
		try {
			json=textToJson("feedback");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getAllActivityList (){
		String json = null;
		try {
			json=textToJson("allActivityList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getInfor (){
		String json = null;
		try {
			// The name is spelled infomation here. An asset named any other way is not found and
			// the method returns null.
			json=textToJson("infomation");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getExtendUrl (){
		String json = null;
		try {
			json=textToJson("extend");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getTopicInfo (){
		String json = null;
		try {
			json=textToJson("topicInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getOtherInfor (){
		String json = null;
		try {
			// Asset names are matched case by case. OtherInfo, Prize and WinnersList start with a
			// capital letter while most names here do not, so the files must keep that exact case.
			json=textToJson("OtherInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getVote (){
		String json = null;
		try {
			json=textToJson("getVoteInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getVoteResult (){
		String json = null;
		try {
			json=textToJson("getVoteResult");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String submitVote (){
		String json = null;
		try {
			json=textToJson("basevo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}

	public static String getAppointmentList (){
		String json = null;
		try {
			// Like each getter, this one returns null when its asset, getAppointmentList, is
			// absent, rather than throwing.
			json=textToJson("getAppointmentList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}

	public static String getMonthStarHistoryListVo (){
		String json = null;
		try {
			json=textToJson("getMonthStarHistoryListVo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getPushMessages (){
		String json = null;
		try {
			json=textToJson("pushMessages");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}

	public static String getDevelope (){
		String json = null;
		try {
			json=textToJson("develope");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}

	public static String getInventionList (){
		String json = null;
		try {
			json=textToJson("inventionList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getInventionDetail (){
		String json = null;
		try {
			json=textToJson("inventionDetail");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}

	public static String getInventionor (){
		String json = null;
		try {
			json=textToJson("inventionnor");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}

	public static String getLotteryCount (){
		String json = null;
		try {
			json=textToJson("getLotteryCount");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getPrize (){
		String json = null;
		try {
			json=textToJson("Prize");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getWinners (){
		String json = null;
		try {
			json=textToJson("WinnersList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getPrizesImages (){
		String json = null;
		try {
			json=textToJson("prizesList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getLoveList (){
		String json = null;
		try {
			json=textToJson("loveHeartLists");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
	public static String getQrImages (){
		String json = null;
		try {
			// qr is read the same way as the rest; a missing asset yields null.
			json=textToJson("qr");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
		
	}
}
