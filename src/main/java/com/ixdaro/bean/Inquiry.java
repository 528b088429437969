/*
 * Models a pre-inquiry record, the dealer entries listed under it and their bids as one
 * serializable bean whose scalar fields are all Strings. Every scalar field except status starts
 * as empty text, and status starts as "1", so a fresh instance returns no null from those getters
 * unless a setter stores null. The type nests itself: dealershipList and inquiryList hold further
 * Inquiry objects and inquiry holds one, all null until set, which lets one class describe a
 * parent record and its children. InquiryGroup builds instances from JSON by calling the setters
 * one at a time.
 */
package com.ixdaro.bean;

import java.io.Serializable;
import java.util.List;

public class Inquiry implements Serializable {
    /**
     * A fixed serial version, so Java serialization does not derive one from the class shape, and
     * adding or removing fields does not by itself change it.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only array field; it starts null, unlike the text fields, and the getter and setter hand
     * over the caller's array without copying it.
     */
    private String[] ids;

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public String getModelsId() {
        return modelsId;
    }

    public void setModelsId(String modelsId) {
        this.modelsId = modelsId;
    }

    public String getModelsName() {
        return modelsName;
    }

    public void setModelsName(String modelsName) {
        this.modelsName = modelsName;
    }

    public String getCarseriesId() {
        return carseriesId;
    }

    public void setCarseriesId(String carseriesId) {
        this.carseriesId = carseriesId;
    }

    public String getCarseriesName() {
        return carseriesName;
    }

    public void setCarseriesName(String carseriesName) {
        this.carseriesName = carseriesName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(String inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public String getPaymentModel() {
        return paymentModel;
    }

    public void setPaymentModel(String paymentModel) {
        this.paymentModel = paymentModel;
    }

    public String getIntentionTime() {
        return intentionTime;
    }

    public void setIntentionTime(String intentionTime) {
        this.intentionTime = intentionTime;
    }

    public String getAppearanceColor() {
        return appearanceColor;
    }

    public void setAppearanceColor(String appearanceColor) {
        this.appearanceColor = appearanceColor;
    }

    /**
     * Returns "1" on a fresh instance because of the field's initial value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFinalOffer() {
        return finalOffer;
    }

    public void setFinalOffer(String finalOffer) {
        this.finalOffer = finalOffer;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getConsuId() {
        return consuId;
    }

    public void setConsuId(String consuId) {
        this.consuId = consuId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCarseriesImgUrl() {
        return carseriesImgUrl;
    }

    public void setCarseriesImgUrl(String carseriesImgUrl) {
        this.carseriesImgUrl = carseriesImgUrl;
    }

    /**
     * Counts such as this are text here but ints in BiddingDetial, so moving values between the
     * two needs parsing.
     */
    public String getBiddingNum() {
        return biddingNum;
    }

    public void setBiddingNum(String biddingNum) {
        this.biddingNum = biddingNum;
    }

    public String getMinOffer() {
        return minOffer;
    }

    public void setMinOffer(String minOffer) {
        this.minOffer = minOffer;
    }

    public String getMsrp() {
        return msrp;
    }

    public void setMsrp(String msrp) {
        this.msrp = msrp;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGrabNum() {
        return grabNum;
    }

    public void setGrabNum(String grabNum) {
        this.grabNum = grabNum;
    }

    public String getDealershipId() {
        return dealershipId;
    }

    public void setDealershipId(String dealershipId) {
        this.dealershipId = dealershipId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getNewBiddingNum() {
        return newBiddingNum;
    }

    public void setNewBiddingNum(String newBiddingNum) {
        this.newBiddingNum = newBiddingNum;
    }

    public String getNewOffer() {
        return newOffer;
    }

    public void setNewOffer(String newOffer) {
        this.newOffer = newOffer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttNum() {
        return attNum;
    }

    public void setAttNum(String attNum) {
        this.attNum = attNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getMaxRecordId() {
        return maxRecordId;
    }

    public void setMaxRecordId(String maxRecordId) {
        this.maxRecordId = maxRecordId;
    }

    public String getInquiryInvalidTime() {
        return inquiryInvalidTime;
    }

    public void setInquiryInvalidTime(String inquiryInvalidTime) {
        this.inquiryInvalidTime = inquiryInvalidTime;
    }

    public String getDealershipNum() {
        return dealershipNum;
    }

    public void setDealershipNum(String dealershipNum) {
        this.dealershipNum = dealershipNum;
    }

    public String getInquiryTimeSec() {
        return inquiryTimeSec;
    }

    public void setInquiryTimeSec(String inquiryTimeSec) {
        this.inquiryTimeSec = inquiryTimeSec;
    }

    public String getBiddingTime() {
        return biddingTime;
    }

    public void setBiddingTime(String biddingTime) {
        this.biddingTime = biddingTime;
    }

    public String getPreferentialInfo() {
        return preferentialInfo;
    }

    public void setPreferentialInfo(String preferentialInfo) {
        this.preferentialInfo = preferentialInfo;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(String maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Null until set; InquiryGroup reads the JSON dealershipList array into its own inquiryList
     * field, not into this one.
     */
    public List<Inquiry> getDealershipList() {
        return dealershipList;
    }

    public void setDealershipList(List<Inquiry> dealershipList) {
        this.dealershipList = dealershipList;
    }

    /**
     * Text here, unlike the int field of the same name in BiddingDetial.
     */
    public String getAgainInquiryTimeSec() {
        return againInquiryTimeSec;
    }

    public void setAgainInquiryTimeSec(String againInquiryTimeSec) {
        this.againInquiryTimeSec = againInquiryTimeSec;
    }

    public List<Inquiry> getInquiryList() {
        return inquiryList;
    }

    public void setInquiryList(List<Inquiry> inquiryList) {
        this.inquiryList = inquiryList;
    }

    /**
     * The six bid fields are independent slots; nothing keeps them ordered or counts how many are
     * filled.
     */
    public String getBid1() {
        return bid1;
    }

    public void setBid1(String bid1) {
        this.bid1 = bid1;
    }

    public String getBid2() {
        return bid2;
    }

    public void setBid2(String bid2) {
        this.bid2 = bid2;
    }

    public String getBid3() {
        return bid3;
    }

    public void setBid3(String bid3) {
        this.bid3 = bid3;
    }

    public String getBid4() {
        return bid4;
    }

    public void setBid4(String bid4) {
        this.bid4 = bid4;
    }

    public String getBid5() {
        return bid5;
    }

    public void setBid5(String bid5) {
        this.bid5 = bid5;
    }

    public String getBid6() {
        return bid6;
    }

    public void setBid6(String bid6) {
        this.bid6 = bid6;
    }

    /**
     * Null until set; serializing the outer object also serializes this nested one and its lists,
     * so they must hold serializable objects too.
     */
    public Inquiry getInquiry() {
        return inquiry;
    }

    public void setInquiry(Inquiry inquiry) {
        this.inquiry = inquiry;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The initialisers run at construction, so every instance starts with these defaults; a setter
     * can still store null, because none of them checks its argument.
     */
    private String id= "";//预询价表id
    private String modelsId="";//车型id
    private String modelsName="";//车型名称
    private String carseriesId="";//车系id
    private String carseriesName="";//车系名称
    private String userId="";//btoc用户id
    private String inquiryTime="";//询价时间
    /**
     * The code values are stored as text, and no setter checks them.
     */
    private String paymentModel="";//交易模式1,全款 2,高提1：多开少赔 2：少开多赔 3实付款)
    private String intentionTime="";//意向时间
    private String appearanceColor="";//外观颜色
    /**
     * The only field with a non-empty default, so a new instance reads as state 1 until a setter
     * changes it.
     */
    private String status="1";//预询价状态1.未询价2.询价中3.已报价
    private String finalOffer = "";//最终报价
    private String discount = "";//优惠
    private String consuId = "";//车商id
    private String pushTime = "";//推送时间
    private String city = "";//城市
    private String carseriesImgUrl = "";//车系图片
    private String biddingNum = "";//报价数量
    private String minOffer = "";//最低报价
    private String msrp = "";//指导价
    private String nickname = "";//用户昵称
    private String imgUrl = "";//用户图像url
    private String grabNum = "";//抢购数量
    private String dealershipId = "";//车商Id
    private String year = "";//年款
    private String newBiddingNum = "";//当前预询价的新的出价数量
    private String newOffer = "";//当前预询价的最新报价
    private String name = "";//报价 : 销售顾问
    private String attNum = "";//关注度数量 某车型下关注的用户数量
    private String userNum = "";//询价人数量
    private String maxRecordId = "";//最高报价记录id
    private String inquiryInvalidTime = "";//预询价失效时间
    private String dealershipNum = "";//预询价报价条数
    private String inquiryTimeSec = "";//预询价提交时间(秒)
    private String biddingTime = "";//出价记录创建时间
    private String preferentialInfo = "";//优惠信息
    private String maxDiscount = "";//车商最高优惠
    private String phoneNum = "";//报价：手机号
    private String againInquiryTimeSec = "";//车商是否允许重新预询价 0:不允许 1:允许
    /**
     * Like the other fields, bid1 to bid6 are copied by InquiryGroup straight from JSON keys of
     * the same name.
     */
    private String bid1 = "";
    private String bid2 = "";
    private String bid3 = "";
    private String bid4 = "";
    private String bid5 = "";
    private String bid6 = "";


    private String sex = "";//销售性别


    /**
     * Lists of this same type, so an Inquiry can act as a parent record holding child entries;
     * both stay null until assigned, and serialization works only if the lists assigned are
     * serializable, as ArrayList is.
     */
    private List<Inquiry> dealershipList;//车商数据集合
    private List<Inquiry> inquiryList;//预询价数据集合
    /**
     * 创建预询
     */
    private Inquiry inquiry;

}
