/*
 * Declares the app's server calls. Each one takes request values, mostly as strings, and returns
 * an entity type or, for a few calls, a raw String the caller must parse itself. Every method
 * declares throws Exception, so callers must catch or pass on failures. Some calls also take a
 * Context. Paging values are strings in some calls and ints in others.
 */
package com.pridenix.waitingMe.api;

import android.content.Context;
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
import java.util.ArrayList;
import org.apache.http.NameValuePair;

/**
 * 服务器接口（实现见 RemoteImpl）。
 */
public interface Remote {

	VersionVo getVersionVo(String version,String channelName) throws Exception;

	TracingInformationDetailVo getTracingInformationDetail(String informationId) throws Exception;

	HomePageVo getHomePageData(String userId) throws Exception;

	/**
	 * pageNo and rowNum are strings, so the caller formats the numbers; getFindPersonInfo and
	 * getCommentMessage take an int page instead.
	 */
	VideoListVo getVideoList(Context context,String pageNo, String rowNum) throws Exception;

	VideoInfo getVideoIdDetails(Context context,String videoId) throws Exception;

	VideoListVo getSearchVideoList(Context context,String keyword,String pageNo, String rowNum) throws Exception;

	CommentListVo getVideoCommentList(Context context,String videoId,String page,String pageSize) throws Exception;

	SinoBaseEntity clickVideoZan(Context context, String objType, String objId, String cUserId, String uuId) throws Exception;

	CommentListVo addVideoComment(Context context, String content, String type, String id,String commentId) throws Exception;

	/**
	 * Unlike getVideoCommentList, page comes before commentId here; with all-String parameters a
	 * swapped argument still compiles.
	 */
	CommentListVo getVideoTopicCommentList(Context context,String topicId,String page,String commentId,String type,String key) throws Exception;

	/**
	 * Returns the entity-package Z_PersonalInformationVo, not the beans class of the same name.
	 */
	Z_PersonalInformationVo getInformation(String userId) throws Exception;

	/**
	 * Ten String parameters in a fixed order; the compiler cannot catch two swapped values, so
	 * match the order exactly.
	 */
	SinoBaseEntity editPersonalInformation(String imei,String userId,String userImageUrl, String phone,String score,String mail,String address,String intro, String nickName,String sex) throws Exception;

	EyeEntity personalEyeList(String userId, String cpage) throws Exception;

	SinoBaseEntity personEyeListDelete(String userId, String id) throws Exception;

	SinoBaseEntity userQuestion(String context, String name, String time) throws Exception;

	/**
	 * The caller builds the form pairs and chooses the endpoint url; getValidateCodeData and
	 * getUserCenterResultData follow the same pattern.
	 */
	ValidateCodeVo getUpdatePass(ArrayList<NameValuePair> pairs, String url) throws Exception;

	/**
	 * Returns the response as a raw String; page is an int here.
	 */
	String getTracingInformationList(String imei,String key, int page,String type) throws Exception;

	StartPageVo getWelcomeImgData(String type) throws Exception;

	LogInVo getLogInData(String strPhone, String strPwd) throws Exception;

	ValidateCodeVo getValidateCodeData(ArrayList<NameValuePair> pairList, String url) throws Exception;

	ValidateCodeVo getUserCenterResultData( ArrayList<NameValuePair> pairList, String url) throws Exception;

	SearchList getSearchList(String userId) throws Exception;

	String queryAttentionAndBlossInfo(String userId, String id) throws Exception;

	/**
	 * Returns a raw String; QRionOrBlossing takes the same parameters with the same types.
	 */
	String attentionOrBlossing(String userId, int id,int type) throws Exception;

	MessageCountVo getMessageCount(String userId) throws Exception;

	/**
	 * A very long all-String parameter list where a swapped value still compiles;
	 * sendinitInvention takes the same list in the same order plus a trailing inventionId.
	 */
	SaveMissVo saveMiss(Context context,String type,String missTitle,String byfindName,String byfindSex,String byfindDateMark,String byfindDate, String lostHeight,String signalment,String isReport,String isBlood,String byfindAccount,String lostDateMark,String lostDate,String byfindProvince, String byfindCity,String byfindArea,String byfindAddr,String lostProvince,String lostCity,String lostArea,String lostAddr,String byfindJob, String armyIntimeMark,String armyIntime,String armyOuttimeMark,String armyOuttime,String armyInfo,String armyProvince,String armyCity,String armyArea, String armyAddr,String classType,String findReason, String lostProcess,String linkmanName,String linkmanSex,String linkmanBirthdayMark,String linkmanBirthday, String linkmanCard,String linkmanJob,String linkmanProvince,String linkmanCity,String linkmanArea,String linkmanAddr,String nexus,String linkmanPhone, String linkmanTel,String linkmanQq,String linkmanEmail,String linkmanOtherTel,String imgId) throws Exception;

	TrackStateLogListVo getTrackLog(String missId) throws Exception;

	/**
	 * ImgInfoVo here is the entity-package type, not the beans class of that name; passing the
	 * beans type does not compile.
	 */
	SinoBaseEntity uploadImgInfo(Context context,String messageCode,String type,ImgInfoVo imgInfoVo) throws Exception;

	FindPersonVo getFindPersonInfo(String userId, int page) throws Exception;

	CommentMessageVo getCommentMessage(String userId, int page) throws Exception;

	Events getEventList(String productId, int pageNum) throws Exception;

	SinoBaseEntity sendShareToServer(String userId, String productId, int activityId) throws Exception;

	/**
	 * type is an int here but a String in queryTracingInformationReplyList, which otherwise takes
	 * the same parameters in the same order.
	 */
	CommentListVo queryTracingInformationCommentList(String imei,String userId, String commentId, int type, String videoId, String inventionId, String topicId, String key,String page) throws Exception;

	/**
	 * Returns a raw String, and type is a String here as in queryTracingInformationReplyList.
	 */
	String commentTracingInformation(String imei, String userId, String commentId, String content, String type, String videoId, String inventionId, String topicId) throws Exception;

	String doQrCode(String tracingInformationId) throws Exception;

	CommentListVo queryTracingInformationReplyList(String imei, String userId, String commentId, String type, String videoId, String inventionId, String topicId, String key, String page) throws Exception;

	/**
	 * Returns the same SaveMissVo type as saveMiss.
	 */
	SaveMissVo submitClue(Context context, String type, String findType, String submitTitle, String submitDesc, String submitLink) throws Exception;

	SinoBaseEntity clearReadMessage(Context context,String userId) throws Exception;

	ReleaseEntity requestFindInfo(Context context, String inventionId) throws Exception;

	SaveMissVo sendinitInvention(Context context,String type,String missTitle,String byfindName,String byfindSex, String byfindDateMark,String byfindDate, String lostHeight,String signalment,String isReport,String isBlood, String byfindAccount,String lostDateMark,String lostDate,String byfindProvince,String byfindCity,String byfindArea, String byfindAddr,String lostProvince,String lostCity,String lostArea,String lostAddr,String byfindJob, String armyIntimeMark,String armyIntime,String armyOuttimeMark,String armyOuttime,String armyInfo, String armyProvince,String armyCity,String armyArea,String armyAddr,String classType,String findReason, String lostProcess,String linkmanName,String linkmanSex,String linkmanBirthdayMark,String linkmanBirthday, String linkmanCard,String linkmanJob,String linkmanProvince,String linkmanCity,String linkmanArea, String linkmanAddr,String nexus,String linkmanPhone,String linkmanTel,String linkmanQq,String linkmanEmail, String linkmanOtherTel,String imgId, String inventionId) throws Exception;

	SinoBaseEntity deleteInventionImage(Context context, String id, String imgType, String description,String judge) throws Exception;

	/**
	 * Same parameter list and return type as attentionOrBlossing.
	 */
	String QRionOrBlossing(String userId, int id, int type) throws Exception;
}
