/*
 * Declares the remote calls the app can make, one abstract method per request, each returning a
 * bean that carries the reply. Every method declares throws Exception, so callers must handle any
 * failure of the call or of building its bean. Almost every argument is a String, including paging
 * values such as currentPage and pageSize. The two exceptions are savePhsicalInfo, which also
 * takes an ArrayList of LinkManVo, and uploadImgInfo, which takes an ImgInfoVo. Many calls that
 * send data return a plain BaseVo, while lookups return their own bean types.
 */
package com.pridenix.waitingMe.service.api;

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

import java.util.ArrayList;

/**
 * An implementation must supply every method, so adding a method here breaks every implementing
 * class until it is added there too. Several bean types are shared across calls: GetInventionVo
 * comes from both getDevelopeVo and getDevelopeNum, and H_VideoAboutVideoVo from
 * getVideoAboutVideo and getInventionVedio. H_CommentListVo comes from the three comment-list
 * calls, and SaveMissVo from saveMiss and submitClue. Because long signatures such as saveMiss and
 * liveInInvention take many Strings in a fixed order, the compiler cannot catch two swapped
 * arguments, and callers must follow the declared order exactly.
 */
public interface IRemote {

	// 登录
	public abstract LogInVo login(String phone, String pwd) throws Exception;
	// 修改密码
	public abstract BaseVo changePwd(String operPwd) throws Exception;

	// 重置密码
	public abstract BaseVo resetPwd(String phone, String pwd) throws Exception;

	// 获取默认用户信息
	public abstract Z_PersonalInformationVo getInformation(String uid) throws Exception;

	// 获取通迅列表
	public abstract MainInitVo getCirculationVo(String start, String limit) throws Exception;

	// 获取年度回顾
	public abstract H_YearMessageVo getYear() throws Exception;

	// 获取视频的信息
	public abstract H_VideoDetailVo getVideo(String videoId) throws Exception;

	// 获取视频周边产品信息
	public abstract H_VideoAboutVideoVo getVideoAboutVideo(String videoId) throws Exception;

	// 获取视频老 时光信息
	public abstract H_VideoOldTimeyVo getVideoOldTimey(String videoId) throws Exception;

	// 获取视频的评论列表
	public abstract H_CommentListVo getVideoCommentList(String videoId, String currentPage) throws Exception;

	// 获取当前获得积分和积分排行榜
	public abstract H_ScoreVo getScore() throws Exception;

	// 获取规则
	public abstract H_MonthStarRulesVo getRules() throws Exception;

	// 获取月度明星榜
	public abstract H_ProjectRankListVo getMonthStarRankList(String currentPage, String type) throws Exception;

	// 获取我的月度明星
	public abstract H_MonthStarVo getMyMonthStar(String uid) throws Exception;

	// 发送验证码
	public abstract BaseVo getCaptcha(String mobile) throws Exception;

	// 校验验证码
	public abstract BaseVo ckeckCode(String mobile, String captcha) throws Exception;

	// 注册
	public abstract LogInVo register(String captcha, String loginName, String cellphone, String shareUid) throws Exception;

	// 提交登录日志
	public abstract BaseVo saveAppLog(String operPlatform, String appPlatform, String operType, String pushPlatform, String pushId, String keySalt, String encryptKey, String iv) throws Exception;

	// 意见反馈
	public abstract BaseVo feedBack(String content) throws Exception;

	// 百星汇
	public abstract GetAllActivityVo getAllActivityList(String currentPage) throws Exception;

	// 获取extend
	public abstract GetExtendVo getExtend() throws Exception;

	// 获取比赛设备和类目
	public abstract GetInventionVo getDevelopeVo() throws Exception;

	// 获取比赛设备和类目上面的数字
	public abstract GetInventionVo getDevelopeNum() throws Exception;

	// 获取赛事列表
	public abstract GetInventionListVo getInventionListVo(String htmlType, String currentPage, String pageSize) throws Exception;

	// 获取赛事详情
	public abstract InventionDetailVo getInventionDetailVo(String ideaId, String uid) throws Exception;

	// 获取赛事详情下的视频
	public abstract H_VideoAboutVideoVo getInventionVedio(String ideaId, String uid) throws Exception;

	// 获取赛事评论列表
	public abstract H_CommentListVo getInventionComment(String ideaId, String currentPage, String pageSize) throws Exception;

	// 获取赛事详情下帖子
	public abstract GetInventionnorVo getThreadorVo(String topicId) throws Exception;

	// 获取赛事详情下各个选项
	public abstract GetInventionnorVo getInventionnorVo(String ideaId) throws Exception;

	// 赛事详情提交评论
	public abstract BaseVo addComment(String videoId, String content, String replyUid, String replyCommentId, String type) throws Exception;

	// 赛事详情投赞
	public abstract BaseVo clickZan(String cmtId, String voteStatus, String voteUid, String isTopic, String videoId) throws Exception;

	// 获取专题信息
	public abstract GetTopicVo getTopicVo(String topicId) throws Exception;

	// 获取当前专题评论
	public abstract H_CommentListVo getTopicComment( String comment, String text,String videoId, String topicId,
			String voteType) throws Exception;

	// 提交当前专题问题
	public abstract BaseVo addTopicComment(String id, String text, String userId, String classType) throws Exception;

	// 提交心响
	public abstract BaseVo liveInInvention(String userId, String uid, String ideaId, String content, String title, String little, String chips, String extra1, String extra2) throws Exception;

	// 心响是否投过连票
	public abstract BaseVo getInventionVote(String uid, String type) throws Exception;

	// 赛事投票
	public abstract BaseVo voteToInvention(String comment, String text) throws Exception;

	// 获取祖师爷特定评论
	public abstract GetSpecificCommentVo getSpecificCommentVo(String commentid) throws Exception;

	// 获取版本信息
	public abstract VersionVo getVersionVo(String clienttype, String version) throws Exception;

	// 获取投票
	public abstract GetVoteVo getVote(String id) throws Exception;

	// 提交投票
	public abstract BaseVo voteSubmit(String optionIds, String voteId) throws Exception;

	// 点票历史记录
	public abstract GetResultVote getResultVote(String voteId) throws Exception;

	// 月度明星历史记录
	public abstract MonthStarHistoryListVo getMonthStarHistoryListVo(String userId) throws Exception;

	// 获取我的心声
	public abstract MyIssueVo getIssueVo() throws Exception;

	// 上传个人信息
	public abstract BaseVo editPersonalInformation(String name, String nickName, String age, String birthday, String height, String weight, String bust, String waist, String hipline, String remark) throws Exception;

	// 获取抽奖次数
	public abstract Z_LotteryNumbersInfoVo getLotteryCount() throws Exception;

	// 获取获奖名单
	public abstract Z_WinnersListVo getWinners() throws Exception;

	// 获取奖品
	public abstract Z_PrizeInfoVo getPrize() throws Exception;

	// 抽奖详情
	public abstract Z_PrizeListInfoVo getPrizesImages() throws Exception;

	// 显示喜欢的新闻
	public abstract Z_LoveHeartListVo getLoveList() throws Exception;

	// 最上面编辑的文章
	public abstract H_EditorWritingVo getEditorWriting(String uid) throws Exception;

	// 所有的新闻资讯
	public abstract Z_MyNewsListVo getNews(String currentPage) throws Exception;

	// 获取用户中心预约
	public abstract Z_PersonalReserveListVo getReserveList(String uId) throws Exception;

	// 二维码分享
	public abstract AdVo getQrImg() throws Exception;

	// 获取个人其它信息
	public abstract Z_OtherPersonalInforVo getOtherPersonalInfo(String uId) throws Exception;

	// 预约套餐
	public abstract BaseVo orderVideo(String videoId) throws Exception;


	// 保存身体数据
	public abstract BaseVo savePhsicalInfo(String deviceId, String height, String weight, String systole, String diastole, String sugar,
										   ArrayList<LinkManVo> list) throws Exception;
	// 保存错失机缘
	public abstract SaveMissVo saveMiss(String fixType, String fixValue, String oldTimeValue, String ageValue, String heightValue, String smokeType,
	                                    String drinkType, String sourceType, String sexType, String houseArea, String homeNumber, String houseRent, String incomeValue,
	                                    String demoType, String cityOfResidence, String countyOfReside, String countyOfPresent, String cityOfPresent, String marriageType,
	                                    String myUniversity, String myGradeType, String myInterestType, String schoolType, String schoolStarNum, String collegeRecommendDegree,
	                                    String collegeRecommendCity, String collegeRecommendArea, String collegeRecommend2ndDegree, String collegeRecommend2ndArea, String collegeNationCandidate,
	                                    String collegeAreaCandidate, String workCityType, String workAreaType, String workType, String industryType, String workProperityType,
	                                    String parentSalaryValue, String parentProperty, String parentPosiCivilCode, String parentPosiUniCode, String parentPosiCivilName, String parentPosiUniName,
	                                    String parentEmployee, String mateSalary, String matePosiCivilCode, String matePosiUniCode, String matePosiCivilName, String matePosiUniName, String classValue,
	                                    String remarkValue, String otherValue)
			throws Exception;
	// 获取指南针一键联系
	public abstract SaveMissVo submitClue(String text, String phone, String type, String topicId, String coordinate) throws Exception;

	// 点击扫一扫
	public abstract BaseVo uploadImgInfo(String mac, String userId, ImgInfoVo info) throws Exception;
}
