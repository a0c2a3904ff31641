/*
 * Wraps each server request of the app: a method packs its arguments into a key-value map, posts
 * it through a ConnectionUtil helper, and returns the reply either as raw text or parsed by
 * fastjson into an entity class. Most calls use ConnectionUtil.post with a relative path and
 * SinoConstans.SERVER_FLAG. Activity calls use postActivity, image calls use postImg with a full
 * URL, and account calls use httpPost with caller-built pairs. Identity values come from
 * SinoApplication.sUniquelyCode, from DeviceUtils and SinoValueManager via a Context, or from the
 * caller. The single shared instance holds no mutable state, and no method catches exceptions.
 */
package com.pridenix.waitingMe.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.CommentListVo;
import com.pridenix.waitingMe.entity.CommentMessageVo;
import com.pridenix.waitingMe.entity.Events;
import com.pridenix.waitingMe.entity.EyeEntity;
import com.pridenix.waitingMe.entity.FindPersonVo;
import com.pridenix.waitingMe.entity.HomePageVo;
import com.pridenix.waitingMe.entity.ImgInfoVo;
import com.pridenix.waitingMe.entity.LogInVo;
import com.pridenix.waitingMe.entity.MessageCountVo;
import com.pridenix.waitingMe.entity.ReleaseEntity;
import com.pridenix.waitingMe.entity.SaveMissVo;
import com.pridenix.waitingMe.entity.SearchList;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.entity.StartPageVo;
import com.pridenix.waitingMe.entity.TracingInformationDetailVo;
import com.pridenix.waitingMe.entity.TrackStateLogListVo;
import com.pridenix.waitingMe.entity.ValidateCodeVo;
import com.pridenix.waitingMe.entity.VersionVo;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.entity.VideoListVo;
import com.pridenix.waitingMe.entity.Z_PersonalInformationVo;
import com.pridenix.waitingMe.http.ConnectionUtil;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.DeviceUtils;
import com.pridenix.waitingMe.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Implements Remote as a singleton whose fields are all static and never reassigned here, so every
 * caller works with the same instance and the same constants.
 */
public class RemoteImpl implements Remote{
	/**
	 * Log tag built from the class's simple name; only the Log.d call in getEventList uses it.
	 */
	private static final String TAG = RemoteImpl.class.getSimpleName();

	/**
	 * Private so that the only instance is the one created in the static field below.
	 */
	private RemoteImpl() {

	}

	/**
	 * Created eagerly when the class is initialised, so getInstance needs no lazy check or locking
	 * and never returns null.
	 */
	private static RemoteImpl remoteImpl = new RemoteImpl();

	public static RemoteImpl getInstance() {
		return remoteImpl;
	}
	/**
	 * Row count for the paged message queries and the activity list. getFindPersonInfo and
	 * getCommentMessage send it as the string "10", while getEventList puts the Integer 10 itself
	 * into the map.
	 */
	private static final int PAGE_SIZE = 10;

	@Override
	public VersionVo getVersionVo(String version,String channelName) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The device code comes from SinoApplication.sUniquelyCode, so this call needs no Context.
		params.put("imei", SinoApplication.sUniquelyCode);
		params.put("version", version);
		params.put("channelName", channelName);
		// ConnectionUtil.post receives the parameter map, a server-relative path and SERVER_FLAG.
		// The returned text goes straight to JSON.parseObject with the target class, and any
		// exception from either step propagates to the caller; the same pattern repeats in most
		// methods below.
		String json = ConnectionUtil.post(params, "/init/getVersion/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, VersionVo.class);
	}

	@Override
	public TracingInformationDetailVo getTracingInformationDetail(String informationId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The caller's informationId is sent under the key inventionId, not informationId.
		params.put("inventionId", informationId);
		String json = ConnectionUtil.post(params, "/miss/getInventionDetail/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, TracingInformationDetailVo.class);
	}
	@Override
	public HomePageVo getHomePageData(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the userId is sent; no device code is added, unlike getVersionVo.
		params.put("userId", userId);
		String json = ConnectionUtil.post(params, "/init/doInitNewInterface/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, HomePageVo.class);
	}


	/**获取所有视频列表
	 * @param context
	 * @param pageNo
	 * @param rowNum
	 * @return
	 * @throws Exception
	 */
	@Override
	public VideoListVo getVideoList(Context context,String pageNo, String rowNum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Here the device id comes from DeviceUtils.getIMEI(context) and the user id from
		// SinoValueManager, so these video calls take a Context instead of receiving both values
		// as arguments.
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		// pageNo and rowNum are passed through unchanged as strings; no bound, default or numeric
		// check is applied here.
		params.put("pageNo", pageNo);
		params.put("rowNum", rowNum);
		String json = ConnectionUtil.post(params, "/video/getVideoPagePlus/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, VideoListVo.class);
	}

	/**根据视频的id获取视频的详细信息
	 * @param context
	 * @param videoId
	 * @return
	 * @throws Exception
	 */
	@Override
	public VideoInfo getVideoIdDetails(Context context,String videoId)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		params.put("videoId", videoId);
		String json = ConnectionUtil.post(params, "/video/getVideoDetail/", SinoConstans.SERVER_FLAG);
		
		// Logs the whole raw reply through LogUtils.v before parsing, prefixed with the text
		// VideoInfo.
		LogUtils.v("VideoInfo"+json);
		
		return JSON.parseObject(json, VideoInfo.class);
	}
	
	/**
	 * 搜索视频列表
	 * @param context
	 * @param keyword
	 * @param pageNo
	 * @param rowNum
	 * @return
	 * @throws Exception
	 */
	@Override
	public VideoListVo getSearchVideoList(Context context,String keyword,String pageNo, String rowNum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		params.put("keyword", keyword);
		params.put("pageNo", pageNo);
		params.put("rowNum", rowNum);
		String json = ConnectionUtil.post(params, "/video/getSearchVideos/", SinoConstans.SERVER_FLAG);
		
		LogUtils.v("getVideoList"+json);
		
		// Search results are parsed into VideoListVo, the same type getVideoList returns, so
		// callers can handle both lists the same way.
		return JSON.parseObject(json, VideoListVo.class);
	}
	
	/**
	 * 获取视频的评论列表
	 * @param context 上下文
	 * @param videoId 视频的videoId
	 * @param page 显示评论的页数
	 * @param pageSize 每页显示几条
	 * @return
	 * @throws Exception
	 */
	@Override
	public CommentListVo getVideoCommentList(Context context,String videoId,String page,String pageSize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		// The video comment page uses fixed values: type "2", key "0", and empty strings for
		// commentId, inventionId and topicId. Only videoId and the two paging values change from
		// call to call.
		params.put("commentId", "");
		params.put("type", "2");
		params.put("videoId", videoId);
		params.put("inventionId", "");
		params.put("topicId", "");
		params.put("key", "0");
		params.put("page", page);
		params.put("pageSize", pageSize);
		// Posts to /userreviewinfo/getReviewPage/. getVideoTopicCommentList and
		// queryTracingInformationCommentList use getReviewALL instead.
		String json = ConnectionUtil.post(params, "/userreviewinfo/getReviewPage/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, CommentListVo.class);
	}

	/**
	 * 为评论列表赞一个
	 * @param context 上下文
	 * @param objType 类型
	 * @param objId 对象ID 
	 * @param cUserId 
	 * @param uuId 
	 */
	@Override
	public SinoBaseEntity clickVideoZan(Context context, String objType,
			String objId, String cUserId, String uuId) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", DeviceUtils.getIMEI(context));
		// The current user from SinoValueManager is sent as rUserId, while cUserId comes from the
		// caller, so the two user ids travel under different keys. objType, objId and uuId are
		// forwarded unchanged.
		params.put("rUserId", SinoValueManager.getUserId(context));
		params.put("objType", objType);
		params.put("objId", objId);
		params.put("cUserId", cUserId);
		params.put("uuId", uuId);
		String json = ConnectionUtil.post(params, "/userreviewinfo/doPraise/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, SinoBaseEntity.class);
	}
	
	/** 添加评论
	 * @param context 上下文
	 * @param content 评论内容
	 * @param type 评论级别
	 * @param id 视频id
	 * @param commentId 评论ID
	 * @return
	 * @throws Exception
	 */
	@Override
	public CommentListVo addVideoComment(Context context, String content,
			String type, String id,String commentId) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		// commentId, type and content are sent as given, and the video id goes out as videoId.
		// topicId and inventionId are empty strings, which limits this call to video comments.
		params.put("commentId", commentId);
		params.put("type", type);
		params.put("content", content);
		params.put("topicId", "");
		params.put("videoId", id);
		params.put("inventionId", "");
		// The path string ends in ?json=, and ConnectionUtil.post receives it that way as its path
		// argument. commentTracingInformation posts to the same path.
		String json = ConnectionUtil.post(params, "/userreviewinfo/insertNew?json=", SinoConstans.SERVER_FLAG);
		// Returns the reply parsed as CommentListVo, whereas commentTracingInformation returns the
		// raw text from the same endpoint.
		return JSON.parseObject(json, CommentListVo.class);
	}
	
	/**
	 * 获取子话题列表
	 * @param context 上下文
	 * @param topicId 二级评论的topicId
	 * @param page 评论的页数
	 * @param commentId 主评论的ID
	 * @param type 评论的级别
	 * @param key 
	 * @return
	 * @throws Exception
	 */
	@Override
	public CommentListVo getVideoTopicCommentList(Context context,String topicId,String page,String commentId,String type,String key) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		params.put("type", type);
		// videoId and inventionId are stored as null values, which HashMap accepts. How they are
		// encoded on the wire is up to ConnectionUtil.post, unlike the empty strings
		// getVideoCommentList sends.
		params.put("videoId", null);
		params.put("commentId", commentId);
		params.put("inventionId", null);
		params.put("topicId", topicId);
		// type, commentId, topicId and key all come from the caller, so the caller chooses which
		// comment level and topic are read.
		params.put("key", key);
		params.put("page", page);
		String json = ConnectionUtil.post(params, "/userreviewinfo/getReviewALL/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, CommentListVo.class);
	}
	
	
	/*
	 * 获取个人信息
	 */
	@Override
	public Z_PersonalInformationVo getInformation(String userId) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		// Personal-center calls read the device code from SinoApplication.sUniquelyCode instead of
		// DeviceUtils, so they need no Context.
		params.put("imei", SinoApplication.sUniquelyCode);
		params.put("userId",userId);
		String json = ConnectionUtil.post(params, "/personal/getUserInfo/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, Z_PersonalInformationVo.class);
	}
	
	/**
	 * 编辑个人信息
	 */
	@Override
	public SinoBaseEntity editPersonalInformation(String imei,String userId,String userImageUrl,
			String phone,String score,String mail,String address,String intro,
			String nickName,String sex)throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", SinoApplication.sUniquelyCode);
		// Profile fields are copied one to one from the arguments. A null argument is stored in
		// the HashMap as a null value, not skipped.
		params.put("userId",userId);
		params.put("userImageUrl",userImageUrl);//用户头像
		params.put("phone",phone);//用户电话
		params.put("score",score);
		params.put("mail",mail);//用户邮箱号
		params.put("address",address);//用户地区
		params.put("intro",intro);//用户简介
		params.put("nickName",nickName);//用户昵称
		params.put("sex",sex);//用户性别
		String json = ConnectionUtil.post(params, "/personal/modifyUserInfo/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, SinoBaseEntity.class);
	}

	/**
	 * 个人首页的关注记录列表
	 */
	@Override
	public EyeEntity personalEyeList(String userId, String cpage)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", SinoApplication.sUniquelyCode);
		params.put("userId", userId);
		// cpage is the page index of the followed list, passed as a string with no check.
		params.put("cpage", cpage);
		String json = ConnectionUtil.post(params, "/personal/MyFocus/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, EyeEntity.class);
	}

	/**关注列表的删除关注列表
	 */
	@Override
	public SinoBaseEntity personEyeListDelete(String userId, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The entry id is sent under the key missId, and no device code is attached to this
		// request.
		params.put("userId",userId);
		params.put("missId",id);
		String json = ConnectionUtil.post(params, "/personal/CancelMyFocus/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, SinoBaseEntity.class);
	}

	/**
	 * 意见反馈
	 */
	@Override
	public SinoBaseEntity userQuestion(String context, String name, String time)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", SinoApplication.sUniquelyCode);
		// The feedback text arrives in the parameter named context and is sent as descriptions.
		// The name goes as nickName and the caller-formatted time as createDate; no date
		// formatting happens here.
		params.put("nickName", name);
		params.put("descriptions", context);
		params.put("createDate", time);
		String json = ConnectionUtil.post(params, "/init/saveFeedback/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, SinoBaseEntity.class);
	}

	/**
	 * 忘记密码
	 */
	@Override
	public ValidateCodeVo getUpdatePass(ArrayList<NameValuePair> pairs,
			String url) throws Exception {
		// Forwards caller-built name-value pairs to a caller-given URL through
		// ConnectionUtil.httpPost. Both the field names and the address are chosen by the caller,
		// not by this class.
		String json = ConnectionUtil.httpPost( pairs, url);
		return JSON.parseObject(json,ValidateCodeVo.class);
	}

	/**
	 * 获取寻回列表
	 */
	@Override
	public String getTracingInformationList(String imei,String key, int page,String type)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("content", key);
		// The int page is turned into a string before posting; page 3 goes out as "3".
		params.put("page", String.valueOf(page));
		params.put("type", type);
		// Returns the raw reply text without parsing, leaving JSON handling to the caller. The
		// search text is sent under the key content.
		return ConnectionUtil.post(params, "/miss/getInventionMissList/", SinoConstans.SERVER_FLAG);
	}


	/**
	 * 欢迎页图片
	 */
	@Override
	public StartPageVo getWelcomeImgData(String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Sends only type; no device or user id is attached.
		params.put("type", type);
		String json = ConnectionUtil.post(params, "/init/GuidePage/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json,StartPageVo.class);
	}

	/**
	 *  登录
	 */
	@Override
	public LogInVo getLogInData(String strPhone, String strPwd)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The phone number and password go into the map exactly as given, along with the device
		// code from sUniquelyCode.
		params.put("imei", SinoApplication.sUniquelyCode);
		params.put("phoneNum", strPhone);
		params.put("password", strPwd);
		String json = ConnectionUtil.post(params, "/personal/login/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json,LogInVo.class);
	}
	
	/**
	 *  注册（获取验证码）
	 */
	@Override
	public ValidateCodeVo getValidateCodeData(ArrayList<NameValuePair> pairList, String url)
			throws Exception {
		// Uses the same httpPost pass-through as getUpdatePass. Password reset and both
		// registration steps all parse into ValidateCodeVo.
		String json = ConnectionUtil.httpPost(pairList, url);
		return JSON.parseObject(json,ValidateCodeVo.class);
	}
	
	/**
	 *  注册（提交注册信息）
	 */
	@Override
	public ValidateCodeVo getUserCenterResultData(
			ArrayList<NameValuePair> pairList, String url) throws Exception {
		// Has the same body as getValidateCodeData; only the caller's pairs and URL tell the two
		// registration steps apart.
		String json = ConnectionUtil.httpPost(pairList, url);
		return JSON.parseObject(json,ValidateCodeVo.class);
	}

	/**
	 * 个人中心寻人列表
	 */
	@Override
	public SearchList getSearchList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId",userId);
		params.put("imei", SinoApplication.sUniquelyCode);
		// Sends the user id and device code to /personal/MyPublish1/ and parses the published list
		// into SearchList.
		String json = ConnectionUtil.post(params, "/personal/MyPublish1/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json,SearchList.class);
	}

	/**
	 * 查询关注与祝福信息
	 */
	@Override
	public String queryAttentionAndBlossInfo(String userId, String id)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("missId", id);
		// Returns the raw reply text for the caller to parse. The entry id travels as missId.
		return ConnectionUtil.post(params, "/miss/doWithoutAFocus/", SinoConstans.SERVER_FLAG);
	}

	/**
	 * 关注与祝福
	 */
	@Override
	public String attentionOrBlossing(String userId, int id,int type)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		// The int id and type are converted with String.valueOf; id 12 and type 1 go out as "12"
		// and "1".
		params.put("missId", String.valueOf(id));
		params.put("type", String.valueOf(type));
		// QRionOrBlossing builds an identical map and differs only in posting to
		// /miss/doSaveQrcodeFocus/.
		return ConnectionUtil.post(params, "/miss/doSaveWithoutFocus/", SinoConstans.SERVER_FLAG);
	}

	/**
	 * 获取消息数量
	 */
	@Override
	public MessageCountVo getMessageCount(String userId)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		// Only userId is sent, and the counts come back parsed into MessageCountVo.
		String json = ConnectionUtil.post(params, "/message/getNewMessageCount/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, MessageCountVo.class);
	}

	@Override
	public SaveMissVo saveMiss(Context context,String type,String missTitle,String byfindName,String byfindSex,String byfindDateMark,String byfindDate,
			  String lostHeight,String signalment,String isReport,String isBlood,String byfindAccount,String lostDateMark,String lostDate,String byfindProvince,
			  String byfindCity,String byfindArea,String byfindAddr,String lostProvince,String lostCity,String lostArea,String lostAddr,String byfindJob,
			  String armyIntimeMark,String armyIntime,String armyOuttimeMark,String armyOuttime,String armyInfo,String armyProvince,String armyCity,String armyArea,
			  String armyAddr,String classType,String findReason,
			  String lostProcess,String linkmanName,String linkmanSex,String linkmanBirthdayMark,String linkmanBirthday,
			  String linkmanCard,String linkmanJob,String linkmanProvince,String linkmanCity,String linkmanArea,String linkmanAddr,String nexus,String linkmanPhone,
			  String linkmanTel,String linkmanQq,String linkmanEmail,String linkmanOtherTel,String imgId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The device id and user id are taken from the Context; every other value in the form
		// comes from the caller's arguments.
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		
		// Each argument is stored under its own parameter name, one to one. Adding a form field
		// means adding a parameter here and in Remote plus a put line, and sendinitInvention
		// repeats the same key set.
		params.put("type", type);
		params.put("missTitle", missTitle);
		params.put("byfindName", byfindName);
		params.put("byfindSex", byfindSex);
		params.put("byfindDateMark", byfindDateMark);
		params.put("byfindDate", byfindDate);
		params.put("lostHeight", lostHeight);
		params.put("signalment", signalment);
		params.put("isReport", isReport);
		params.put("isBlood", isBlood);
		params.put("byfindAccount", byfindAccount);
		params.put("lostDateMark", lostDateMark);
		params.put("lostDate", lostDate);
		params.put("byfindProvince", byfindProvince);
		params.put("byfindCity", byfindCity);
		params.put("byfindArea", byfindArea);
		params.put("byfindAddr", byfindAddr);
		params.put("lostProvince", lostProvince);
		params.put("lostCity", lostCity);
		params.put("lostArea", lostArea);
		params.put("lostAddr", lostAddr);
		params.put("byfindJob", byfindJob);
		params.put("armyIntimeMark", armyIntimeMark);
		params.put("armyIntime", armyIntime);
		params.put("armyOuttimeMark", armyOuttimeMark);
		params.put("armyOuttime", armyOuttime);
		params.put("armyInfo", armyInfo);
		params.put("armyProvince", armyProvince);
		params.put("armyCity", armyCity);
		params.put("armyArea", armyArea);
		params.put("armyAddr", armyAddr);
		params.put("classType", classType);
		
		params.put("findReason", findReason);
		params.put("lostProcess", lostProcess);
		params.put("linkmanName", linkmanName);
		params.put("linkmanSex", linkmanSex);
		params.put("linkmanBirthdayMark", linkmanBirthdayMark);
		params.put("linkmanBirthday", linkmanBirthday);
		params.put("linkmanCard", linkmanCard);
		params.put("linkmanJob", linkmanJob);
		params.put("linkmanProvince", linkmanProvince);
		params.put("linkmanCity", linkmanCity);
		params.put("linkmanArea", linkmanArea);
		params.put("linkmanAddr", linkmanAddr);
		params.put("nexus", nexus);
		params.put("linkmanPhone", linkmanPhone);
		params.put("linkmanTel", linkmanTel);
		params.put("linkmanQq", linkmanQq);
		params.put("linkmanEmail", linkmanEmail);
		params.put("linkmanOtherTel", linkmanOtherTel);
		
		// imgId is sent as one string; it is not split or checked here.
		params.put("imgId", imgId);

		// Posts the full record to /miss/saveMissComplete/. sendinitInvention posts the same
		// fields plus inventionId to /miss/updateMissComplete/.
		String json = ConnectionUtil.post(params, "/miss/saveMissComplete/", SinoConstans.SERVER_FLAG);
		
		return JSON.parseObject(json, SaveMissVo.class);
	}
	/** 获取寻人进度
	 * @param missId
	 * @return
	 * @throws Exception
	 */
	@Override
	public TrackStateLogListVo getTrackLog(String missId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only missId is sent; the progress entries come back parsed into TrackStateLogListVo.
		params.put("missId", missId);
		String json = ConnectionUtil.post(params, "/personal/MyMissLog/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, TrackStateLogListVo.class);
	}
	
	@Override
	public SinoBaseEntity uploadImgInfo(Context context,String messageCode,String type,ImgInfoVo imgInfoVo)  throws Exception {
		// Uses a String-to-String map, as deleteInventionImage does for the other postImg call.
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		params.put("type", type);
		params.put("messageCode", messageCode);
	    
		params.put("description", imgInfoVo.getDesc());
		// The image type is turned into text by concatenating it with an empty string, so a type
		// of 2 is sent as "2".
		params.put("imgType","" + imgInfoVo.getType());
		// The image is converted by BitmapUtiles.uploadImgForBase64 before sending, and the result
		// is carried in the form field img.
		params.put("img", BitmapUtiles.uploadImgForBase64(imgInfoVo.getImg()));

		// postImg gets a complete URL, built from SinoConstans.getServerUrl() plus a path with no
		// leading slash, and takes no server flag.
		String json = ConnectionUtil.postImg(SinoConstans.getServerUrl() + "miss/saveImageSimple", params);
		return JSON.parseObject(json, SinoBaseEntity.class);
	}
	/**
	 * 查询收到的消息
	 */
	@Override
	public FindPersonVo getFindPersonInfo(String userId, int page)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		// The page number is stringified and the row count is fixed at PAGE_SIZE; a request for
		// page 2 sends pageNo "2" and rowNum "10".
		params.put("pageNo", String.valueOf(page));
		params.put("rowNum", String.valueOf(PAGE_SIZE));
		String json = ConnectionUtil.post(params, "/message/getInventionMsg/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, FindPersonVo.class);
	}
	/**
	 * 收到的评论
	 */
	@Override
	public CommentMessageVo getCommentMessage(String userId, int page)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		// Paging works as in getFindPersonInfo: pageNo comes from the caller and rowNum is always
		// "10".
		params.put("pageNo", String.valueOf(page));
		params.put("rowNum", String.valueOf(PAGE_SIZE));
		String json = ConnectionUtil.post(params, "/message/getReviewMsg/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, CommentMessageVo.class);
	}
	/**
	 * 获取活动事件
	 */
	@Override
	public Events getEventList(String productId, int pageNum) throws Exception {

		// The action name indexList is passed to postActivity in place of a path, together with
		// SinoConstans.ACTIVITY_FLAG rather than SERVER_FLAG.
		String index = "indexList";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("product_id", productId);
		// size holds the Integer 10 rather than a string, while page is stringified; for pageNum 1
		// the map holds size 10 and page "1".
		params.put("size", PAGE_SIZE);
		params.put("page", pageNum + "");
		// Logs the whole map through Log.d with the class tag before sending.
		Log.d(TAG, "params:" + params);

		String json = ConnectionUtil.postActivity(params, index,SinoConstans.ACTIVITY_FLAG);

		return JSON.parseObject(json, Events.class);
	}
	/**
	 * 通知服务器分享成功
	 * 
	 */
	@Override
	public SinoBaseEntity sendShareToServer(String userId, String productId,
			int activityId) throws Exception {
		// The action addNum goes to postActivity with ACTIVITY_FLAG, as in getEventList.
		String index = "addNum";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("product_id", productId);
		// The user id key here is the lowercase userid. activity_id carries the boxed int rather
		// than a string.
		params.put("userid", userId);
		params.put("activity_id", activityId);
		String json = ConnectionUtil.postActivity(params, index,SinoConstans.ACTIVITY_FLAG);

		return JSON.parseObject(json, SinoBaseEntity.class);
	}
	/**
	 * 查询寻人信息评论列表
	 */
	@Override
	public CommentListVo queryTracingInformationCommentList(String imei,String userId, String commentId, int type, 
			String videoId, String inventionId, String topicId, String key,String page) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Every value, including imei and userId, comes from the caller. Only type is converted,
		// with String.valueOf on the int.
		params.put("imei", imei);
		params.put("userId", userId);
		params.put("commentId", commentId);
		params.put("type", String.valueOf(type));
		params.put("videoId", videoId);
		params.put("inventionId", inventionId);
		params.put("topicId", topicId);
		params.put("key", key);
		params.put("page", page);
		// Posts to /userreviewinfo/getReviewALL/, the same endpoint getVideoTopicCommentList uses,
		// and parses the reply into CommentListVo.
		String json = ConnectionUtil.post(params, "/userreviewinfo/getReviewALL/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, CommentListVo.class);
	}
	/**
	 * 发表评论
	 */
	@Override
	public String commentTracingInformation(String imei, String userId,
			String commentId, String content, String type, String videoId,
			String inventionId, String topicId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("userId", userId);
		params.put("commentId", commentId);
		params.put("content", content);
		params.put("type", type);
		params.put("videoId", videoId);
		params.put("inventionId", inventionId);
		params.put("topicId", topicId);
		// Returns the raw reply text from the same ?json= path that addVideoComment parses into
		// CommentListVo.
		return ConnectionUtil.post(params, "/userreviewinfo/insertNew?json=", SinoConstans.SERVER_FLAG);
	}
	/**
	 * 获取二维码
	 */
	@Override
	public String doQrCode(String tracingInformationId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("missId", tracingInformationId);
		// Sends the caller's id as missId and returns the raw reply text for the caller to parse.
		return ConnectionUtil.post(params, "/miss/doQrCode/", SinoConstans.SERVER_FLAG);
	}

	/**
	 * 查询寻人信息评论回复列表
	 */
	@Override
	public CommentListVo queryTracingInformationReplyList(String imei,
			String userId, String commentId, String type, String videoId,
			String inventionId, String topicId, String key, String page) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("userId", userId);
		params.put("commentId", commentId);
		// type is already a String, so String.valueOf leaves its text as it is. A null type,
		// however, becomes the four-letter text null rather than a null value.
		params.put("type", String.valueOf(type));
		params.put("videoId", videoId);
		params.put("inventionId", inventionId);
		params.put("topicId", topicId);
		params.put("key", key);
		params.put("page", page);
		// Targets the review page endpoint that getVideoCommentList also uses, but here every
		// filter value is chosen by the caller.
		String json = ConnectionUtil.post(params, "userreviewinfo/getReviewPage/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, CommentListVo.class);
	}

	@Override
	public SaveMissVo submitClue(Context context, String type, String findType,
			String submitTitle, String submitDesc, String submitLink) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Device and user ids come from the Context. The caller's submitTitle, submitDesc and
		// submitLink are sent as title, description and contact.
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		params.put("type", type);
		params.put("findType", findType);
		params.put("title", submitTitle);
		params.put("description", submitDesc);
		params.put("contact", submitLink);
		// Posts to /miss/saveMissSimple/ and reuses SaveMissVo, the result type of the full
		// saveMiss form.
		String json = ConnectionUtil.post(params, "/miss/saveMissSimple/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, SaveMissVo.class);
	}

	/**
	 * 清空已读消息
	 */
	@Override
	public SinoBaseEntity clearReadMessage(Context context,String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the caller's userId is sent, and it goes to /message/updateReadMaxId/.
		params.put("userId", userId);
		String json = ConnectionUtil.post(params, "/message/updateReadMaxId/", SinoConstans.SERVER_FLAG);
		return JSON.parseObject(json, SinoBaseEntity.class);
	}

	/**
	 * 请求重发数据
	 */
	@Override
	public ReleaseEntity requestFindInfo(Context context,
			String inventionId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inventionId", inventionId);
		String json = ConnectionUtil.post(params, "/miss/getMeInventionDetail/", SinoConstans.SERVER_FLAG);
		// The raw reply is logged at error level through LogUtils.e before being parsed into
		// ReleaseEntity.
		LogUtils.e("json==="+json);
		return JSON.parseObject(json, ReleaseEntity.class);
	}

	/**
	 * 重新发布寻人信息
	 */
	@Override
	public SaveMissVo sendinitInvention(Context context,String type,String missTitle,String byfindName,String byfindSex,
			String byfindDateMark,String byfindDate,	 String lostHeight,String signalment,String isReport,String isBlood,
			String byfindAccount,String lostDateMark,String lostDate,String byfindProvince,String byfindCity,String byfindArea,
			String byfindAddr,String lostProvince,String lostCity,String lostArea,String lostAddr,String byfindJob,
			String armyIntimeMark,String armyIntime,String armyOuttimeMark,String armyOuttime,String armyInfo,
			String armyProvince,String armyCity,String armyArea,String armyAddr,String classType,String findReason,
			String lostProcess,String linkmanName,String linkmanSex,String linkmanBirthdayMark,String linkmanBirthday,
			String linkmanCard,String linkmanJob,String linkmanProvince,String linkmanCity,String linkmanArea,
			String linkmanAddr,String nexus,String linkmanPhone,String linkmanTel,String linkmanQq,String linkmanEmail,
			String linkmanOtherTel,String imgId, String inventionId)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Uses the same identity sources and one-to-one field copy as saveMiss. The extra
		// inventionId at the end names the stored record the update refers to.
		params.put("imei", DeviceUtils.getIMEI(context));
		params.put("userId", SinoValueManager.getUserId(context));
		
		params.put("type", type);
		params.put("missTitle", missTitle);
		params.put("byfindName", byfindName);
		params.put("byfindSex", byfindSex);
		params.put("byfindDateMark", byfindDateMark);
		params.put("byfindDate", byfindDate);
		params.put("lostHeight", lostHeight);
		params.put("signalment", signalment);
		params.put("isReport", isReport);
		params.put("isBlood", isBlood);
		params.put("byfindAccount", byfindAccount);
		params.put("lostDateMark", lostDateMark);
		params.put("lostDate", lostDate);
		params.put("byfindProvince", byfindProvince);
		params.put("byfindCity", byfindCity);
		params.put("byfindArea", byfindArea);
		params.put("byfindAddr", byfindAddr);
		params.put("lostProvince", lostProvince);
		params.put("lostCity", lostCity);
		params.put("lostArea", lostArea);
		params.put("lostAddr", lostAddr);
		params.put("byfindJob", byfindJob);
		params.put("armyIntimeMark", armyIntimeMark);
		params.put("armyIntime", armyIntime);
		params.put("armyOuttimeMark", armyOuttimeMark);
		params.put("armyOuttime", armyOuttime);
		params.put("armyInfo", armyInfo);
		params.put("armyProvince", armyProvince);
		params.put("armyCity", armyCity);
		params.put("armyArea", armyArea);
		params.put("armyAddr", armyAddr);
		params.put("classType", classType);
		
		params.put("findReason", findReason);
		params.put("lostProcess", lostProcess);
		params.put("linkmanName", linkmanName);
		params.put("linkmanSex", linkmanSex);
		params.put("linkmanBirthdayMark", linkmanBirthdayMark);
		params.put("linkmanBirthday", linkmanBirthday);
		params.put("linkmanCard", linkmanCard);
		params.put("linkmanJob", linkmanJob);
		params.put("linkmanProvince", linkmanProvince);
		params.put("linkmanCity", linkmanCity);
		params.put("linkmanArea", linkmanArea);
		params.put("linkmanAddr", linkmanAddr);
		params.put("nexus", nexus);
		params.put("linkmanPhone", linkmanPhone);
		params.put("linkmanTel", linkmanTel);
		params.put("linkmanQq", linkmanQq);
		params.put("linkmanEmail", linkmanEmail);
		params.put("linkmanOtherTel", linkmanOtherTel);
		params.put("imgId", imgId);
		
		params.put("inventionId", inventionId);

		// Posts to /miss/updateMissComplete/ instead of saveMissComplete, and the reply is parsed
		// into the same SaveMissVo.
		String json = ConnectionUtil.post(params, "/miss/updateMissComplete/", SinoConstans.SERVER_FLAG);
		
		return JSON.parseObject(json, SaveMissVo.class);
	}

	/**
	 * 删除图片
	 */
	@Override
	public SinoBaseEntity deleteInventionImage(Context context, String id,
			String imgType, String description,String judge)throws Exception {
		// Uses a String-to-String map and postImg with a full URL, the same way uploadImgInfo
		// sends its image.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("imgType", imgType);
		params.put("description", description);
		params.put("judge", judge);
		String json = ConnectionUtil.postImg(SinoConstans.getServerUrl() + "miss/deleteMissImg", params);
		// Logs the raw reply at error level under the tag json before parsing.
		Log.e("json", json);
		return JSON.parseObject(json, SinoBaseEntity.class);
	}

	/**
	 * 扫二维码关注或者祝福
	 */
	@Override
	public String QRionOrBlossing(String userId, int id, int type)
			throws Exception {
		// Builds the same map as attentionOrBlossing, with id and type stringified; only the path
		// /miss/doSaveQrcodeFocus/ differs.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("missId", String.valueOf(id));
		params.put("type", String.valueOf(type));
		return ConnectionUtil.post(params, "/miss/doSaveQrcodeFocus/", SinoConstans.SERVER_FLAG);
	}

}
