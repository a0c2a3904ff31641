/*
 * Turns each IRemote call into one server request. A varargs key/value list becomes a HashMap that
 * already holds the device code and current user id. That map goes to ConnectionUtil with a
 * relative path and SinoConstans.SERVER_FLAG, and fastjson parses the reply text into the method's
 * return type. The helpers post and postAction differ only in which ConnectionUtil call sends the
 * map. saveMiss builds its map from two parallel arrays, and uploadImgInfo builds its own String
 * map and sends it to a full URL through postImg. Whatever ConnectionUtil or fastjson throws
 * reaches the caller, and the single shared instance keeps no state between calls.
 */
package com.pridenix.waitingMe.service.imp;

import com.alibaba.fastjson.JSON;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.beans.AdVo;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.GetAllActivityVo;
import com.pridenix.waitingMe.beans.GetExtendVo;
import com.pridenix.waitingMe.beans.GetInventionListVo;
import com.pridenix.waitingMe.beans.GetInventionVo;
import com.pridenix.waitingMe.beans.GetInventionnorVo;
import com.pridenix.waitingMe.beans.GetResultVote;
import com.pridenix.waitingMe.beans.GetSpecificCommentVo;
import com.pridenix.waitingMe.beans.GetTopicVo;
import com.pridenix.waitingMe.entity.VersionVo;
import com.pridenix.waitingMe.beans.GetVoteVo;
import com.pridenix.waitingMe.beans.H_CommentListVo;
import com.pridenix.waitingMe.beans.H_EditorWritingVo;
import com.pridenix.waitingMe.beans.H_MonthStarRulesVo;
import com.pridenix.waitingMe.beans.H_MonthStarVo;
import com.pridenix.waitingMe.beans.H_ProjectRankListVo;
import com.pridenix.waitingMe.beans.H_ScoreVo;
import com.pridenix.waitingMe.beans.H_VideoAboutVideoVo;
import com.pridenix.waitingMe.beans.H_VideoDetailVo;
import com.pridenix.waitingMe.beans.H_VideoOldTimeyVo;
import com.pridenix.waitingMe.beans.H_YearMessageVo;
import com.pridenix.waitingMe.beans.ImgInfoVo;
import com.pridenix.waitingMe.beans.InventionDetailVo;
import com.pridenix.waitingMe.beans.LinkManVo;
import com.pridenix.waitingMe.entity.LogInVo;
import com.pridenix.waitingMe.beans.MainInitVo;
import com.pridenix.waitingMe.beans.MonthStarHistoryListVo;
import com.pridenix.waitingMe.beans.MyIssueVo;
import com.pridenix.waitingMe.entity.SaveMissVo;
import com.pridenix.waitingMe.beans.Z_LotteryNumbersInfoVo;
import com.pridenix.waitingMe.beans.Z_LoveHeartListVo;
import com.pridenix.waitingMe.beans.Z_MyNewsListVo;
import com.pridenix.waitingMe.beans.Z_OtherPersonalInforVo;
import com.pridenix.waitingMe.beans.Z_PersonalInformationVo;
import com.pridenix.waitingMe.beans.Z_PersonalReserveListVo;
import com.pridenix.waitingMe.beans.Z_PrizeInfoVo;
import com.pridenix.waitingMe.beans.Z_PrizeListInfoVo;
import com.pridenix.waitingMe.beans.Z_WinnersListVo;
import com.pridenix.waitingMe.http.ConnectionUtil;
import com.pridenix.waitingMe.service.api.IRemote;
import com.pridenix.waitingMe.util.BitmapUtiles;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Version B's server client. Each method builds its parameters from what its callers pass (which is not
 * always what IRemote's parameter names say), adds the device code and the logged-in user
 * (FlyApplication.USER_ID), posts through ConnectionUtil and parses the reply with fastjson.
 * The monthly-star paths end in ".action" and go as a form POST (ConnectionUtil.postActivity).
 */
public class RemoteImpl implements IRemote {

	/**
	 * Private, so the instance made in the static field is the only one; it carries no
	 * per-instance state.
	 */
	private RemoteImpl() {
	}

	/**
	 * Created during class initialisation, so getInstance needs no locking and always hands back
	 * this same object.
	 */
	private static RemoteImpl remoteImpl = new RemoteImpl();

	public static RemoteImpl getInstance() {
		return remoteImpl;
	}

	/** saveMiss 的参数名, 与调用方传入的顺序相同(同版本A) */
	private static final String[] MISS_KEYS = { "type", "missTitle", "byfindName", "byfindSex", "byfindDateMark",
			"byfindDate", "lostHeight", "signalment", "isReport", "isBlood", "byfindAccount", "lostDateMark", "lostDate",
			"byfindProvince", "byfindCity", "byfindArea", "byfindAddr", "lostProvince", "lostCity", "lostArea", "lostAddr",
			"byfindJob", "armyIntimeMark", "armyIntime", "armyOuttimeMark", "armyOuttime", "armyInfo", "armyProvince",
			"armyCity", "armyArea", "armyAddr", "classType", "findReason", "lostProcess", "linkmanName", "linkmanSex",
			"linkmanBirthdayMark", "linkmanBirthday", "linkmanCard", "linkmanJob", "linkmanProvince", "linkmanCity",
			"linkmanArea", "linkmanAddr", "nexus", "linkmanPhone", "linkmanTel", "linkmanQq", "linkmanEmail",
			"linkmanOtherTel", "imgId" };

	/** 每个请求都带设备码和当前用户 */
	private static Map<String, Object> params(Object... keyValues) {
		// The device code and user id go in first, so a caller's own "userId" pair, as in
		// getInformation, replaces FlyApplication.USER_ID for that one request.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", FlyApplication.sUniquelyCode);
		params.put("userId", FlyApplication.USER_ID);
		// keyValues alternates key, value. An odd count throws ArrayIndexOutOfBoundsException at
		// the last key, and a non-String key throws ClassCastException. A repeated key keeps its
		// last value. Values are stored as objects, e.g. the LinkManVo list in savePhsicalInfo.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	/**
	 * Pipeline for most endpoints: params(keyValues), then ConnectionUtil.post with the server
	 * flag, then fastjson into clazz; paths are relative, e.g. "/personal/login/".
	 */
	private static <T> T post(String path, Class<T> clazz, Object... keyValues) throws Exception {
		return JSON.parseObject(ConnectionUtil.post(params(keyValues), path, SinoConstans.SERVER_FLAG), clazz);
	}

	/**
	 * Same pipeline as post but sent through ConnectionUtil.postActivity; used by the curMonthStar
	 * ".action" paths, getMonthStarRankList's caller-given path and getCaptcha.
	 */
	private static <T> T postAction(String path, Class<T> clazz, Object... keyValues) throws Exception {
		return JSON.parseObject(ConnectionUtil.postActivity(params(keyValues), path, SinoConstans.SERVER_FLAG), clazz);
	}

	@Override
	public LogInVo login(String phone, String pwd) throws Exception {
		// The phone goes under "phoneNum", the key shared with resetPwd, getCaptcha, ckeckCode and
		// register; userId still carries whatever FlyApplication.USER_ID holds at this point.
		return post("/personal/login/", LogInVo.class, "phoneNum", phone, "password", pwd);
	}

	@Override
	public BaseVo changePwd(String newPwd) throws Exception {
		// Only the new password is added; the account is identified solely by the automatic imei
		// and userId entries.
		return post("/personal/changePwd/", BaseVo.class, "password", newPwd);
	}

	@Override
	public BaseVo resetPwd(String phone, String pwd) throws Exception {
		// Same two keys as login; only the path differs.
		return post("/personal/resetPwd/", BaseVo.class, "phoneNum", phone, "password", pwd);
	}

	@Override
	public Z_PersonalInformationVo getInformation(String uid) throws Exception {
		// The explicit "userId" pair overrides the logged-in user's id in the map, so uid chooses
		// whose profile is fetched.
		return post("/personal/getUserInfo/", Z_PersonalInformationVo.class, "userId", uid);
	}

	/** 调用方传入 (用户id, 版本号) */
	@Override
	public MainInitVo getCirculationVo(String userId, String version) throws Exception {
		// userId likewise replaces FlyApplication.USER_ID here, and version is sent as the plain
		// string given.
		return post("/init/getCirculation/", MainInitVo.class, "userId", userId, "version", version);
	}

	@Override
	public H_YearMessageVo getYear() throws Exception {
		// No extra pairs: the request carries only imei and userId.
		return post("/video/getYear/", H_YearMessageVo.class);
	}

	@Override
	public H_VideoDetailVo getVideo(String videoId) throws Exception {
		return post("/video/getVideoDetail/", H_VideoDetailVo.class, "videoId", videoId);
	}

	@Override
	public H_VideoAboutVideoVo getVideoAboutVideo(String videoId) throws Exception {
		return post("/video/getAboutVideo/", H_VideoAboutVideoVo.class, "videoId", videoId);
	}

	/** 调用方传入年份 */
	@Override
	public H_VideoOldTimeyVo getVideoOldTimey(String year) throws Exception {
		// The year goes as a string under "year", with no format check here.
		return post("/video/getOldTimeyVideo/", H_VideoOldTimeyVo.class, "year", year);
	}

	@Override
	public H_CommentListVo getVideoCommentList(String videoId, String currentPage) throws Exception {
		// currentPage is sent under "page", the paging key used by every paged call in this class.
		return post("/userreviewinfo/getVideoReviewPage/", H_CommentListVo.class, "videoId", videoId, "page", currentPage);
	}

	@Override
	public H_ScoreVo getScore() throws Exception {
		// No extra pairs, so the server can go only by the automatic imei and userId.
		return post("/personal/getScore/", H_ScoreVo.class);
	}

	@Override
	public H_MonthStarRulesVo getRules() throws Exception {
		// A fixed ".action" path, hence postAction, with nothing added to the defaults.
		return postAction("/curMonthStar/curMonthStar_getRules.action", H_MonthStarRulesVo.class);
	}

	/** 调用方传入 (接口路径, 页码) */
	@Override
	public H_ProjectRankListVo getMonthStarRankList(String path, String page) throws Exception {
		// The path is used exactly as the caller gives it and always goes through postAction, with
		// "page" as the only added key.
		return postAction(path, H_ProjectRankListVo.class, "page", page);
	}

	@Override
	public H_MonthStarVo getMyMonthStar(String uid) throws Exception {
		// uid overrides the current user id, the same override as in getInformation.
		return postAction("/curMonthStar/curMonthStar_getMyMonthStar.action", H_MonthStarVo.class, "userId", uid);
	}

	@Override
	public BaseVo getCaptcha(String mobile) throws Exception {
		// The path is "/" followed by SinoConstans.URL_GET_MESSAGE_CODE, and unlike ckeckCode this
		// request goes through postAction.
		return postAction("/" + SinoConstans.URL_GET_MESSAGE_CODE, BaseVo.class, "phoneNum", mobile);
	}

	@Override
	public BaseVo ckeckCode(String mobile, String captcha) throws Exception {
		// Sends the phone and code under "phoneNum" and "captcha" so the server can match them;
		// the answer is only a BaseVo status.
		return post("/personal/checkCode/", BaseVo.class, "phoneNum", mobile, "captcha", captcha);
	}

	/** 调用方传入 (手机号, 昵称, 密码, 性别) */
	@Override
	public LogInVo register(String phone, String nickName, String password, String sex) throws Exception {
		// Four pairs on top of imei and userId; the reply is parsed as LogInVo, the same type
		// login returns.
		return post("/personal/register/", LogInVo.class, "phoneNum", phone, "nickName", nickName, "password",
				password, "sex", sex);
	}

	/** 调用方传入 (开始时间, 结束时间, 开始纬度, 开始经度, 结束纬度, 结束经度, 使用分钟数, 使用分钟数) */
	@Override
	public BaseVo saveAppLog(String startTime, String endTime, String beginLatitude, String beginLongitude,
			String endLatitude, String endLongitude, String useTime, String minutes) throws Exception {
		// Times and coordinates are sent as the strings given, with no formatting, parsing or
		// range checks in this method.
		return post("/init/saveAppLog/", BaseVo.class, "startTime", startTime, "endTime", endTime, "beginLatitude",
				beginLatitude, "beginLongitude", beginLongitude, "endLatitude", endLatitude, "endLongitude",
				endLongitude, "useTime", useTime);
	}

	@Override
	public BaseVo feedBack(String content) throws Exception {
		// The timestamp is made on the device in the default time zone with a 24-hour clock, e.g.
		// 2:05 pm becomes 14:05:00. A new SimpleDateFormat per call avoids sharing that
		// non-thread-safe class. The text goes under "descriptions".
		return post("/init/saveFeedback/", BaseVo.class, "descriptions", content, "createDate",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	@Override
	public GetAllActivityVo getAllActivityList(String currentPage) throws Exception {
		// Paged by "page" like the other list calls.
		return post("/activity/getAllActivityList/", GetAllActivityVo.class, "page", currentPage);
	}

	@Override
	public GetExtendVo getExtend() throws Exception {
		return post("/init/getExtend/", GetExtendVo.class);
	}

	@Override
	public GetInventionVo getDevelopeVo() throws Exception {
		// getDevelopeVo and getDevelopeNum both send no extra pairs and both parse into
		// GetInventionVo; only their paths differ.
		return post("/invention/getDevelope/", GetInventionVo.class);
	}

	@Override
	public GetInventionVo getDevelopeNum() throws Exception {
		return post("/invention/getDevelopeNum/", GetInventionVo.class);
	}

	/** 调用方传入 (分类, 页码, 搜索内容) */
	@Override
	public GetInventionListVo getInventionListVo(String type, String page, String content) throws Exception {
		// All three values are put in as given, so a null argument is stored in the map as null
		// and what reaches the server then depends on ConnectionUtil.
		return post("/invention/getInventionList/", GetInventionListVo.class, "type", type, "page", page, "content", content);
	}

	/** 调用方传入 (寻人id, 线索id) */
	@Override
	public InventionDetailVo getInventionDetailVo(String inventionId, String threadId) throws Exception {
		// The two ids go under keys named like the arguments; both are sent even when one is null.
		return post("/invention/getInventionDetail/", InventionDetailVo.class, "inventionId", inventionId, "threadId", threadId);
	}

	@Override
	public H_VideoAboutVideoVo getInventionVedio(String inventionId, String uid) throws Exception {
		// The reply is parsed into H_VideoAboutVideoVo, the same class getVideoAboutVideo uses,
		// and only "inventionId" is added.
		return post("/invention/getInventionVideo/", H_VideoAboutVideoVo.class, "inventionId", inventionId);
	}

	/** 调用方传入 (评论类型, 寻人id, 页码) */
	@Override
	public H_CommentListVo getInventionComment(String type, String inventionId, String page) throws Exception {
		// type, inventionId and page are sent together; the reply type matches
		// getVideoCommentList's.
		return post("/userreviewinfo/getInventionReview/", H_CommentListVo.class, "type", type, "inventionId", inventionId,
				"page", page);
	}

	@Override
	public GetInventionnorVo getThreadorVo(String topicId) throws Exception {
		// getThreadorVo and getInventionnorVo both parse into GetInventionnorVo but send different
		// keys, "topicId" versus "inventionId".
		return post("/invention/getThreador/", GetInventionnorVo.class, "topicId", topicId);
	}

	@Override
	public GetInventionnorVo getInventionnorVo(String inventionId) throws Exception {
		return post("/invention/getInventionnor/", GetInventionnorVo.class, "inventionId", inventionId);
	}

	/** 调用方传入 (内容, 类型 "0"话题/"1"视频/"2"寻人, 对象id, 时间, 回复的评论id) */
	@Override
	public BaseVo addComment(String content, String type, String id, String createDate, String commentId) throws Exception {
		// The target id goes under "objId", not "id". createDate is the caller's string, unlike
		// feedBack, which stamps its own time.
		return post("/userreviewinfo/addComment/", BaseVo.class, "content", content, "type", type, "objId", id,
				"createDate", createDate, "commentId", commentId);
	}

	/** 调用方传入 (评论行id, 类型 "1"话题/"2"视频/"3"寻人, 对象id, 评论者id, 评论id) */
	@Override
	public BaseVo clickZan(String id, String type, String objId, String cUserId, String commentId) throws Exception {
		// Here "id" and "objId" are separate keys, sent together with the commenter's "cUserId"
		// and "commentId".
		return post("/userreviewinfo/clickZan/", BaseVo.class, "id", id, "type", type, "objId", objId, "cUserId", cUserId,
				"commentId", commentId);
	}

	@Override
	public GetTopicVo getTopicVo(String topicId) throws Exception {
		// Topic details looked up by "topicId" alone, with no paging.
		return post("/topic/getTopicInfo/", GetTopicVo.class, "topicId", topicId);
	}

	/** 调用方传入 (话题id, 页码, 评论id, 类型, 排序 "0"最新/"1"最热/"2"推荐) */
	@Override
	public H_CommentListVo getTopicComment(String topicId, String page, String commentId, String type, String key)
			throws Exception {
		// Five pairs passed through unchanged: "key" carries the sort order and "type" the kind of
		// listing.
		return post("/userreviewinfo/getTopicReview/", H_CommentListVo.class, "topicId", topicId, "page", page,
				"commentId", commentId, "type", type, "key", key);
	}

	/** 调用方传入 (内容, 话题id, 时间, 回复的评论id) */
	@Override
	public BaseVo addTopicComment(String content, String topicId, String createDate, String commentId) throws Exception {
		// Topic-only form of addComment: the id goes under "topicId" and no type key is sent.
		return post("/userreviewinfo/addTopicComment/", BaseVo.class, "content", content, "topicId", topicId,
				"createDate", createDate, "commentId", commentId);
	}

	/** 调用方传入 (姓名, 性别, 名称, 介绍, 分类, 本人/合作, 手机, 座机, 邮箱) */
	@Override
	public BaseVo liveInInvention(String trueName, String sex, String inventionName, String inventionInfo,
			String liveInType, String choose, String mobile, String landline, String email) throws Exception {
		// Nine form fields sent as given; nothing is checked or trimmed here, so empty strings
		// reach the server as they are.
		return post("/invention/saveLiveIn/", BaseVo.class, "trueName", trueName, "sex", sex, "inventionName",
				inventionName, "inventionInfo", inventionInfo, "liveInType", liveInType, "choose", choose, "mobile",
				mobile, "landline", landline, "email", email);
	}

	@Override
	public BaseVo getInventionVote(String uid, String type) throws Exception {
		// Only "type" is added to the defaults, and the reply is a bare BaseVo.
		return post("/invention/getInventionVote/", BaseVo.class, "type", type);
	}

	/** 调用方传入 (类型 "0"投票/"1"支持, 寻人id) */
	@Override
	public BaseVo voteToInvention(String type, String inventionId) throws Exception {
		// Goes through postAction because the path is a curMonthStar ".action" URL.
		return postAction("/curMonthStar/curMonthStar_voteInvention.action", BaseVo.class, "type", type, "inventionId",
				inventionId);
	}

	@Override
	public GetSpecificCommentVo getSpecificCommentVo(String commentId) throws Exception {
		// One comment fetched by "commentId".
		return post("/userreviewinfo/getSpecificComment/", GetSpecificCommentVo.class, "commentId", commentId);
	}

	/** 调用方传入 (版本名, 渠道) */
	@Override
	public VersionVo getVersionVo(String version, String channelName) throws Exception {
		// The version check is keyed by "version" and "channelName". The reply class VersionVo
		// comes from the entity package, not beans.
		return post("/init/getVersion/", VersionVo.class, "version", version, "channelName", channelName);
	}

	@Override
	public GetVoteVo getVote(String id) throws Exception {
		// The vote is chosen by the generic key "id", while voteSubmit and getResultVote use
		// "subjectId".
		return post("/vote/getVoteInfo/", GetVoteVo.class, "id", id);
	}

	/** 调用方传入 (题目id, 选项) */
	@Override
	public BaseVo voteSubmit(String subjectId, String optionId) throws Exception {
		return post("/vote/submitVote/", BaseVo.class, "subjectId", subjectId, "optionId", optionId);
	}

	@Override
	public GetResultVote getResultVote(String subjectId) throws Exception {
		// Reads results with the same "subjectId" key that voteSubmit sends.
		return post("/vote/getVoteResult/", GetResultVote.class, "subjectId", subjectId);
	}

	@Override
	public MonthStarHistoryListVo getMonthStarHistoryListVo(String userId) throws Exception {
		// userId overrides the current user id, so the history asked for is the given user's.
		return postAction("/curMonthStar/curMonthStar_getMonthStarHistoryList.action", MonthStarHistoryListVo.class,
				"userId", userId);
	}

	@Override
	public MyIssueVo getIssueVo() throws Exception {
		// No extra pairs; whose issues come back rests on the automatic userId.
		return post("/personal/getMyIssue/", MyIssueVo.class);
	}

	/** 调用方传入 (设备码, 用户id, 头像, 电话, 积分, 邮箱, 地区, 简介, 昵称, 性别), 同版本A; 未改的项为 null */
	@Override
	public BaseVo editPersonalInformation(String imei, String userId, String userImageUrl, String phone, String score,
			String mail, String address, String intro, String nickName, String sex) throws Exception {
		// The eight profile fields are put in as given; any that arrive as null stay in the map as
		// null values, and how those are sent is up to ConnectionUtil.
		return post("/personal/modifyUserInfo/", BaseVo.class, "userImageUrl", userImageUrl, "phone", phone, "score",
				score, "mail", mail, "address", address, "intro", intro, "nickName", nickName, "sex", sex);
	}

	@Override
	public Z_LotteryNumbersInfoVo getLotteryCount() throws Exception {
		// This and the next three lottery calls send no extra pairs and differ only in path and
		// reply type.
		return post("/lottery/getLotteryCount/", Z_LotteryNumbersInfoVo.class);
	}

	@Override
	public Z_WinnersListVo getWinners() throws Exception {
		return post("/lottery/getWinnersList/", Z_WinnersListVo.class);
	}

	@Override
	public Z_PrizeInfoVo getPrize() throws Exception {
		return post("/lottery/getPrize/", Z_PrizeInfoVo.class);
	}

	@Override
	public Z_PrizeListInfoVo getPrizesImages() throws Exception {
		return post("/lottery/getPrizesList/", Z_PrizeListInfoVo.class);
	}

	@Override
	public Z_LoveHeartListVo getLoveList() throws Exception {
		// No extra pairs; the list belongs to the user in the automatic userId.
		return post("/personal/getLoveHeartList/", Z_LoveHeartListVo.class);
	}

	/** 调用方传入视频id */
	@Override
	public H_EditorWritingVo getEditorWriting(String videoId) throws Exception {
		// Keyed by "videoId", as in getVideo and getVideoAboutVideo.
		return post("/video/getEditorWriting/", H_EditorWritingVo.class, "videoId", videoId);
	}

	/** 调用方传入时间 "yyyy年MM月dd日 HH:mm:ss" */
	@Override
	public Z_MyNewsListVo getNews(String date) throws Exception {
		// date is sent exactly as the caller formatted it; nothing here parses or reformats it.
		return post("/message/getPushMessages/", Z_MyNewsListVo.class, "date", date);
	}

	@Override
	public Z_PersonalReserveListVo getReserveList(String uId) throws Exception {
		// uId replaces the default userId, so the list returned is for the given user.
		return post("/personal/getAppointmentList/", Z_PersonalReserveListVo.class, "userId", uId);
	}

	@Override
	public AdVo getQrImg() throws Exception {
		// No extra pairs; the reply is parsed as AdVo.
		return post("/init/getQrImg/", AdVo.class);
	}

	@Override
	public Z_OtherPersonalInforVo getOtherPersonalInfo(String uId) throws Exception {
		// Unlike getInformation, the other user's id goes under "otherUserId", so the logged-in
		// userId is still sent next to it.
		return post("/personal/getOtherInfo/", Z_OtherPersonalInforVo.class, "otherUserId", uId);
	}

	@Override
	public BaseVo orderVideo(String videoId) throws Exception {
		// Booking keyed by "videoId"; the answer is a plain BaseVo.
		return post("/video/orderVideo/", BaseVo.class, "videoId", videoId);
	}

	@Override
	public BaseVo savePhsicalInfo(String deviceId, String height, String weight, String systole, String diastole,
			String sugar, ArrayList<LinkManVo> list) throws Exception {
		// The LinkManVo list goes into the map as a list object, not as text; how it is encoded on
		// the wire is left to ConnectionUtil.post.
		return post("/personal/savePhysicalInfo/", BaseVo.class, "deviceId", deviceId, "height", height, "weight", weight,
				"systole", systole, "diastole", diastole, "sugar", sugar, "linkMans", list);
	}

	/** 调用方按 MISS_KEYS 的顺序传入 51 项(同版本A) */
	@Override
	public SaveMissVo saveMiss(String findType, String missTitle, String byfindName, String byfindSex,
			String byfindDateMark, String byfindDate, String lostHeight, String signalment, String isReport, String isBlood,
			String byfindAccount, String lostDateMark, String lostDate, String byfindProvince, String byfindCity,
			String byfindArea, String byfindAddr, String lostProvince, String lostCity, String lostArea, String lostAddr,
			String byfindJob, String armyIntimeMark, String armyIntime, String armyOuttimeMark, String armyOuttime,
			String armyInfo, String armyProvince, String armyCity, String armyArea, String armyAddr, String classType,
			String findReason, String lostProcess, String linkmanName, String linkmanSex, String linkmanBirthdayMark,
			String linkmanBirthday, String linkmanCard, String linkmanJob, String linkmanProvince, String linkmanCity,
			String linkmanArea, String linkmanAddr, String nexus, String linkmanPhone, String linkmanTel, String linkmanQq,
			String linkmanEmail, String linkmanOtherTel, String imgId) throws Exception {
		// values must line up with MISS_KEYS position by position; findType ends up under "type"
		// because both arrays start with it.
		String[] values = { findType, missTitle, byfindName, byfindSex, byfindDateMark, byfindDate, lostHeight, signalment,
				isReport, isBlood, byfindAccount, lostDateMark, lostDate, byfindProvince, byfindCity, byfindArea, byfindAddr,
				lostProvince, lostCity, lostArea, lostAddr, byfindJob, armyIntimeMark, armyIntime, armyOuttimeMark, armyOuttime,
				armyInfo, armyProvince, armyCity, armyArea, armyAddr, classType, findReason, lostProcess, linkmanName,
				linkmanSex, linkmanBirthdayMark, linkmanBirthday, linkmanCard, linkmanJob, linkmanProvince, linkmanCity,
				linkmanArea, linkmanAddr, nexus, linkmanPhone, linkmanTel, linkmanQq, linkmanEmail, linkmanOtherTel, imgId };
		// Started from params() with no pairs, so imei and userId are already present; no entry in
		// MISS_KEYS is "imei" or "userId", so neither is overwritten.
		Map<String, Object> params = params();
		// Loops over MISS_KEYS.length, so a key added without its value throws
		// ArrayIndexOutOfBoundsException, while an extra value is silently left out.
		for (int i = 0; i < MISS_KEYS.length; i++) {
			params.put(MISS_KEYS[i], values[i]);
		}
		// Calls ConnectionUtil.post directly, the same call post() makes, because the map is
		// already built.
		return JSON.parseObject(ConnectionUtil.post(params, "/miss/saveMissComplete/", SinoConstans.SERVER_FLAG), SaveMissVo.class);
	}

	/** 调用方传入 (类型 "1"登记/"2"线索, 寻找类型, 标题, 描述, 联系方式) */
	@Override
	public SaveMissVo submitClue(String type, String findType, String title, String description, String contact)
			throws Exception {
		// The short form: five pairs instead of saveMiss's 51, with the same SaveMissVo reply
		// type.
		return post("/miss/saveMissSimple/", SaveMissVo.class, "type", type, "findType", findType, "title", title,
				"description", description, "contact", contact);
	}

	/** 调用方传入 (编号, 类型, 图片) */
	@Override
	public BaseVo uploadImgInfo(String messageCode, String type, ImgInfoVo info) throws Exception {
		// Built by hand rather than through params(), so the imei and userId entries are repeated
		// here, and a change to params() does not reach this request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", FlyApplication.sUniquelyCode);
		params.put("userId", FlyApplication.USER_ID);
		params.put("type", type);
		params.put("messageCode", messageCode);
		params.put("description", info.getDesc());
		params.put("imgType", info.getType());
		// Reads the whole file at info.getImg() into memory and Base64-encodes it; a missing file
		// throws IOException before anything is sent.
		params.put("img", BitmapUtiles.uploadImgForBase64(info.getImg()));
		// Unlike every other call here, this one uses a full URL, SinoConstans.getServerUrl() plus
		// a path with no leading slash, and passes no SERVER_FLAG.
		return JSON.parseObject(ConnectionUtil.postImg(SinoConstans.getServerUrl() + "miss/saveImageSimple", params), BaseVo.class);
	}
}
