/*
 * Holds the detail record of one person-search entry as a plain bean. Nearly every value is kept
 * as an unparsed String with a getter and setter, alongside an int section, a MissLog, a Producer
 * and a list of Result image entries. Nothing here validates, converts or copies data, so callers
 * read back exactly the references they stored. Unset fields stay null, and section stays 0.
 */
package com.pridenix.waitingMe.entity;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class TracingInformationDetailVo extends SinoBaseEntity {
	/**
	 * setResult stores the caller's list itself, not a copy, so later changes to that list show
	 * through getResult; the field is null until set.
	 */
	private ArrayList<Result> result;
	public ArrayList<Result> getResult() {
		return result;
	}
	public void setResult(ArrayList<Result> result) {
		this.result = result;
	}
	/**
	 * Dates, heights, counts and times below are all Strings, so any parsing or formatting has to
	 * happen outside this class.
	 */
	private String id;
	private String byfindName;
	private String byfindSex;
	private String byfindJob;
	private String classType;
	private String byfindDate;
	private String byfindAccount;
	private String byfindAddr;
	private String missTitle;
	private String lostHeight;
	private String lostDate;
	private String lostAddr;
	private String signalment;
	private String findReason;
	private String lostProcess;
	private String followUp;
	private String missReadCount;
	private String miss;
	private String linkmanphone;
	private String armyInfo ;
	private String armyAddr ;
	private String armyIntime ;
	private String armyOuttime ;
	private String missCareb;
	private String code;//搜救码
	private MissLog missLog;
	private Producer producer;
	private String status;
	private String submitTime;
	/**
	 * The only primitive field, so it reads 0 rather than null when it was never set.
	 */
	private int section;
	
	/**
	 * MissLog, Producer and Result are non-static inner classes with public fields and no
	 * accessors, so creating one needs an enclosing instance, as in detail.new Producer().
	 */
	public class MissLog{
		public String content;
	}
	public class Producer{
		public String nikeName;
		public String portraitPath;
		public String producerId;
	}
	public class Result{
		public String inventionImageDesc;
		public String inventionImageUrl;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getByfindName() {
		return byfindName;
	}

	public void setByfindName(String byfindName) {
		this.byfindName = byfindName;
	}

	public String getByfindSex() {
		return byfindSex;
	}

	public void setByfindSex(String byfindSex) {
		this.byfindSex = byfindSex;
	}

	public String getByfindDate() {
		return byfindDate;
	}

	public void setByfindDate(String byfindDate) {
		this.byfindDate = byfindDate;
	}

	public String getByfindAccount() {
		return byfindAccount;
	}

	public void setByfindAccount(String byfindAccount) {
		this.byfindAccount = byfindAccount;
	}

	public String getMissTitle() {
		return missTitle;
	}

	public void setMissTitle(String missTitle) {
		this.missTitle = missTitle;
	}

	public String getLostHeight() {
		return lostHeight;
	}

	public void setLostHeight(String lostHeight) {
		this.lostHeight = lostHeight;
	}

	public String getLostDate() {
		return lostDate;
	}

	public void setLostDate(String lostDate) {
		this.lostDate = lostDate;
	}

	public String getLostAddr() {
		return lostAddr;
	}

	public void setLostAddr(String lostAddr) {
		this.lostAddr = lostAddr;
	}

	public String getSignalment() {
		return signalment;
	}

	public void setSignalment(String signalment) {
		this.signalment = signalment;
	}

	public String getFindReason() {
		return findReason;
	}

	public void setFindReason(String findReason) {
		this.findReason = findReason;
	}

	public String getLostProcess() {
		return lostProcess;
	}

	/**
	 * The parameter is named lost_process, but the value is stored into lostProcess like the other
	 * setters.
	 */
	public void setLostProcess(String lost_process) {
		this.lostProcess = lost_process;
	}

	public String getFollowUp() {
		return followUp;
	}

	public void setFollowUp(String followUp) {
		this.followUp = followUp;
	}

	/**
	 * getMissRead/setMissRead and getMissReadCount/setMissReadCount all use the single
	 * missReadCount field, so a value set through either pair is what both getters return.
	 */
	public String getMissRead() {
		return missReadCount;
	}

	public void setMissRead(String missRead) {
		this.missReadCount = missRead;
	}

	public Producer getProducer() {
		return producer;
	}

	public void setProducer(Producer producer) {
		this.producer = producer;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getMiss() {
		return miss;
	}

	public void setMiss(String miss) {
		this.miss = miss;
	}

	/**
	 * Returns the stored MissLog reference, or null when none has been set.
	 */
	public MissLog getMissLog() {
		return missLog;
	}

	public void setMissLog(MissLog missLog) {
		this.missLog = missLog;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public String getMissReadCount() {
		return missReadCount;
	}

	public void setMissReadCount(String missReadCount) {
		this.missReadCount = missReadCount;
	}

	public String getMissCareb() {
		return missCareb;
	}

	public void setMissCareb(String missCareb) {
		this.missCareb = missCareb;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLinkmanphone() {
		return linkmanphone;
	}

	public void setLinkmanphone(String linkmanphone) {
		this.linkmanphone = linkmanphone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getByfindAddr() {
		return byfindAddr;
	}

	public void setByfindAddr(String byfindAddr) {
		this.byfindAddr = byfindAddr;
	}
	
	public String getByfindJob() {
		return byfindJob;
	}

	public void setByfindJob(String byfindJob) {
		this.byfindJob = byfindJob;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}
	public String getArmyIntime() {
		return armyIntime;
	}
	/**
	 * armyIntime and armyOuttime are plain Strings, so no ordering or format between them is
	 * checked here.
	 */
	public void setArmyIntime(String armyIntime) {
		this.armyIntime = armyIntime;
	}
	public String getArmyOuttime() {
		return armyOuttime;
	}
	public void setArmyOuttime(String armyOuttime) {
		this.armyOuttime = armyOuttime;
	}
	public String getArmyInfo() {
		return armyInfo;
	}
	public void setArmyInfo(String armyInfo) {
		this.armyInfo = armyInfo;
	}
	public String getArmyAddr() {
		return armyAddr;
	}
	public void setArmyAddr(String armyAddr) {
		this.armyAddr = armyAddr;
	}
}
