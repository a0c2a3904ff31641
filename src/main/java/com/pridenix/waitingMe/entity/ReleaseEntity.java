/*
 * One flat form for posting messages, made of public string fields. The fields are grouped by the
 * prefixes linkman, lost, army and byfind, plus inventor and image data, a code and a list of
 * InventionImage results.
 */
package com.pridenix.waitingMe.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * @Description: 发送信息实体类 发布消息,完善信息,发明人发信息
 */
public class ReleaseEntity extends SinoBaseEntity implements Serializable  {


	public String linkmanName,linkmanSex,linkmanProvince,linkmanCity,linkmanArea,linkmanAddr;
	public String linkmanJob,linkmanTel,linkmanEmail,linkmanPhone,nexus,isReport,linkmanCard,linkmanQq;
	
	public String missTitle,findReason,isBlood,lostProvince,lostCity,lostArea,lostAddr;
	/**
	 * Each ...Mark field sits beside the date it flags and is a separate string, so setting a date
	 * leaves its mark unchanged.
	 */
	public String lostDateMark;   //时间标志
	public String lostDate,linkmanOtherTel;
	public String lostProcess,lostHeight;
	
	public String armyAddr,armyProvince,armyCity;
	public String armyArea;
	public String armyIntime;
	public String armyInfo;
	public String armyIntimeMark;  //时间标志
	public String armyOuttime;
	public String armyOuttimeMark; //时间标志
	
	public String byfindName,byfindSex,byfindProvince,byfindCity,byfindArea,byfindAddr;
	 public String byfindDate;
	public String byfindDateMark;	//时间标志
	public String byfindJob,byfindAccount;
	public String signalment;
	
	/*发明人信息*/
	public String inventerName;
	public String inventionId;//发明人的主键ID
	/**图像信息*/
	public String type;
	public String imei;
	public String imgId;//图像编码

	public String linkmanBirthday;
    public String linkmanBirthdayMark;  //时间标志
    
    
    /**
     * 判断状态
     */
	public String code;
	/**
	 * 发明人详情信息
	 */
	public String classType;
	public ArrayList<InventionImage> result;
	public String userId;
}
