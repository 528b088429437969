/*
 * Carries one dealer's bid record as a plain mutable bean: private fields with paired getters and
 * setters and no logic, validation or derived values. Counts, consultant, dealership and user ids,
 * and status are ints that read as 0 until set. Prices, discounts, times and the remaining ids are
 * Strings that stay null until set, unlike Inquiry, whose text fields start empty. Nothing here
 * converts between text and numbers, so code that fills this bean from text must parse the int
 * fields itself.
 */
package com.ixdaro.bean;

/**
 * 车商报价(出价)明细对应pojo
 *
 */
public class BiddingDetial {

    /**
     * Kept as text, unlike the int ids further down, so it is compared with equals rather than ==.
     */
    private String id;//车商报价id

    /**
     * Zero both when nothing has been bid and when the value was never set; the bean cannot tell
     * these two cases apart.
     */
    private int biddingNum;//已报价/当前车商已报价

    private String consultantImgUrl;//销售顾问头像

    /**
     * Stored exactly as given; no date format is checked or parsed anywhere in this class, and the
     * same holds for every other time field.
     */
    private String biddingTime;//出价记录创建时间

    private String carseriesId;//车系id

    private String carseriesImgUrl;//车系图片地址

    private String carseriesName;//车系名称

    private String city;//报价：城市

    private String color;//报价颜色

    /**
     * An int here but a String in Inquiry, so copying a value from one type to the other needs a
     * conversion.
     */
    private int consuId;//销售顾问id

    private int dealershipId;//车商id

    private int dealershipNum;//竞价数量

    private String discount;//报价：优惠

    /**
     * Price text is never parsed, so any numeric comparison between this, offer, newOffer and
     * minOffer must convert the strings first.
     */
    private String finalOffer;//最终报价

    private int grabNum;//抢车数量

    private String imgUrl;//销售顾问地址

    private String inquiryInvalidTime;//预询价失效时间

    private String inquiryTime;//创建预询价记录时间

    /**
     * Held as a String even though it counts seconds, so arithmetic on it needs parsing.
     */
    private String inquiryTimeSec;//创建预询价记录时间秒

    private String intentionTime;//报价：现金交易时间

    private String maxDiscount;//最高优惠

    private String maxRecordId;//最高优惠记录id

    /**
     * Null until set, unlike Inquiry's matching field, which starts as empty text.
     */
    private String minOffer;//报价：最低

    private String modelsId;//车型id

    private String modelsName;//车型名称

    /**
     * Kept as text like the other prices, so formatting such as separators or units passes through
     * unchanged.
     */
    private String msrp;//指导价

    private String name;//报价：销售顾问

    private int newBiddingNum;//新增报价数量

    private String newOffer;//报价：新

    private String nickname;//用户昵称

    private String offer;//最初报价

    private String paymentModel; //报价：现金

    private String phoneNum;//报价：联系电话

    private String preferentialInfo;//优惠信息

    private String pushTime;//推送时间

    /**
     * Plain int with no range check, so values outside the listed codes are accepted and kept as
     * they are, and an unset record reads as 0.
     */
    private int status;//预询价状态1.未询价2.询价中3.已报价

    /**
     * An int here, while Inquiry keeps userId as a String.
     */
    private int userId;//该车商下的btoc用户Id

    /**
     * Like the other int counts, 0 until set, so an unset count and a real zero look the same.
     */
    private int userNum;//预询价人数

    private String year;//报价：年款

    private String appearanceColor;//外观颜色

    private String attNum;//关注数量

    /**
     * The accessors below are plain pass-throughs in no fixed field order; color and
     * appearanceColor are separate fields, and setting one leaves the other unchanged.
     */
    public String getColor() {
        return color;
    }

    public String getAppearanceColor() {
        return appearanceColor;
    }

    public void setAppearanceColor(String appearanceColor) {
        this.appearanceColor = appearanceColor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAttNum() {
        return attNum;
    }

    public void setAttNum(String attNum) {
        this.attNum = attNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBiddingNum() {
        return biddingNum;
    }

    public void setBiddingNum(int biddingNum) {
        this.biddingNum = biddingNum;
    }

    public String getConsultantImgUrl() {
        return consultantImgUrl;
    }

    public void setConsultantImgUrl(String consultantImgUrl) {
        this.consultantImgUrl = consultantImgUrl;
    }

    public String getBiddingTime() {
        return biddingTime;
    }

    public void setBiddingTime(String biddingTime) {
        this.biddingTime = biddingTime;
    }

    public String getCarseriesId() {
        return carseriesId;
    }

    public void setCarseriesId(String carseriesId) {
        this.carseriesId = carseriesId;
    }

    public String getCarseriesImgUrl() {
        return carseriesImgUrl;
    }

    public void setCarseriesImgUrl(String carseriesImgUrl) {
        this.carseriesImgUrl = carseriesImgUrl;
    }

    public String getCarseriesName() {
        return carseriesName;
    }

    public void setCarseriesName(String carseriesName) {
        this.carseriesName = carseriesName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getConsuId() {
        return consuId;
    }

    public void setConsuId(int consuId) {
        this.consuId = consuId;
    }

    public int getDealershipId() {
        return dealershipId;
    }

    public void setDealershipId(int dealershipId) {
        this.dealershipId = dealershipId;
    }

    public int getDealershipNum() {
        return dealershipNum;
    }

    public void setDealershipNum(int dealershipNum) {
        this.dealershipNum = dealershipNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFinalOffer() {
        return finalOffer;
    }

    public void setFinalOffer(String finalOffer) {
        this.finalOffer = finalOffer;
    }

    public int getGrabNum() {
        return grabNum;
    }

    public void setGrabNum(int grabNum) {
        this.grabNum = grabNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInquiryInvalidTime() {
        return inquiryInvalidTime;
    }

    public void setInquiryInvalidTime(String inquiryInvalidTime) {
        this.inquiryInvalidTime = inquiryInvalidTime;
    }

    public String getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(String inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public String getInquiryTimeSec() {
        return inquiryTimeSec;
    }

    public void setInquiryTimeSec(String inquiryTimeSec) {
        this.inquiryTimeSec = inquiryTimeSec;
    }

    public String getIntentionTime() {
        return intentionTime;
    }

    public void setIntentionTime(String intentionTime) {
        this.intentionTime = intentionTime;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(String maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public String getMaxRecordId() {
        return maxRecordId;
    }

    public void setMaxRecordId(String maxRecordId) {
        this.maxRecordId = maxRecordId;
    }

    public String getMinOffer() {
        return minOffer;
    }

    public void setMinOffer(String minOffer) {
        this.minOffer = minOffer;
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

    public String getMsrp() {
        return msrp;
    }

    public void setMsrp(String msrp) {
        this.msrp = msrp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewBiddingNum() {
        return newBiddingNum;
    }

    public void setNewBiddingNum(int newBiddingNum) {
        this.newBiddingNum = newBiddingNum;
    }

    public String getNewOffer() {
        return newOffer;
    }

    public void setNewOffer(String newOffer) {
        this.newOffer = newOffer;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getPaymentModel() {
        return paymentModel;
    }

    public void setPaymentModel(String paymentModel) {
        this.paymentModel = paymentModel;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPreferentialInfo() {
        return preferentialInfo;
    }

    public void setPreferentialInfo(String preferentialInfo) {
        this.preferentialInfo = preferentialInfo;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    /**
     * Reads the field declared after the accessors; where a field is declared in the class body
     * makes no difference, because it has no initialiser.
     */
    public int getAgainInquiryTimeSec() {
        return againInquiryTimeSec;
    }

    public void setAgainInquiryTimeSec(int againInquiryTimeSec) {
        this.againInquiryTimeSec = againInquiryTimeSec;
    }

    /**
     * An int here, whereas Inquiry keeps the same-named field as a String, so values moved between
     * the two types need converting; it reads 0 until set.
     */
    private int againInquiryTimeSec;

}
