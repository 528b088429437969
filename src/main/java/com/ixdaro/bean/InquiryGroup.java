/*
 * Parses one grouped pre-inquiry JSON object into public fields plus a list of Inquiry entries.
 * parseJsonObj copies each top-level key only when it is present, so an absent key leaves its
 * field holding whatever value it already had. For each element of the dealershipList array it
 * builds a new Inquiry and copies a fixed set of keys through the setters, and each of those keys
 * must be present. Any failure is caught and reported as false. Parsing never touches expand,
 * which starts false.
 */
package com.ixdaro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InquiryGroup implements Serializable {
    private static final long serialVersionUID = 25555864L;
    /**
     * Public and unset until parsing; each of these stays null if its key is absent from the JSON.
     */
    public String inquiryTime;
    public String biddingNum;
    public String minOffer;
    public String userId;
    public String status;
    public String appearanceColor;
    public String intentionTime;
    public String id;
    /**
     * Never read from JSON; it defaults to false and is left for callers to toggle.
     */
    public boolean expand;

    /**
     * Filled from the JSON key dealershipList, not from a key named inquiryList; null until a
     * parse finds that key.
     */
    public List<Inquiry> inquiryList;


    @Override
    public String toString() {
        // Prints the nested list first; Inquiry defines no toString, so each entry prints in
        // Object's default class-and-hash form.
        return "InquiryGroup [inquiryList=" + inquiryList + ", inquiryTime="
                + inquiryTime + ", biddingNum=" + biddingNum + ", minOffer="
                + minOffer + ", userId=" + userId + ", status=" + status
                + ", appearanceColor=" + appearanceColor + ", intentionTime="
                + intentionTime + ", id=" + id + ", expand=" + expand + "]";
    }


    /**
     * Returns true only when every step succeeds; on any exception it prints the stack trace and
     * returns false. Fields set before the failure keep their new values, so a false result can
     * leave the object partly updated.
     */
    public boolean parseJsonObj(JSONObject jsonObj) {
        try {
            if (jsonObj.has("inquiryTime")) {
                // Because has is checked first, a missing key is skipped rather than raising an
                // exception.
                inquiryTime = jsonObj.getString("inquiryTime");
            }
            if (jsonObj.has("biddingNum")) {
                biddingNum = jsonObj.getString("biddingNum");
            }
            if (jsonObj.has("minOffer")) {
                minOffer = jsonObj.getString("minOffer");
            }

            if (jsonObj.has("userId")) {
                userId = jsonObj.getString("userId");
            }
            if (jsonObj.has("status")) {
                status = jsonObj.getString("status");
            }
            if (jsonObj.has("appearanceColor")) {
                appearanceColor = jsonObj.getString("appearanceColor");
            }
            if (jsonObj.has("intentionTime")) {
                intentionTime = jsonObj.getString("intentionTime");
            }

            if (jsonObj.has("id")) {
                id = jsonObj.getString("id");
            }

            // The list is only replaced here, so a later parse whose JSON lacks this key keeps the
            // list from the earlier call.
            if (jsonObj.has("dealershipList")) {
                JSONArray jsonArray = jsonObj.getJSONArray("dealershipList");
                // A new list on each parse that has the key, so repeated parses do not add to
                // earlier entries.
                inquiryList = new ArrayList<Inquiry>();
                JSONObject obj;
                Inquiry inquiry;
                // Example: an array of two objects yields two Inquiry entries in array order, and
                // an empty array yields an empty list rather than null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    obj = jsonArray.getJSONObject(i);
                    inquiry = new Inquiry();
                    // Unlike the top-level keys, these calls have no has check, so one missing key
                    // in any element throws, ends the loop and makes the method return false with
                    // the list holding only the earlier elements.
                    inquiry.setInquiryInvalidTime(obj.getString("inquiryInvalidTime"));
                    inquiry.setCarseriesName(obj.getString("carseriesName"));
                    inquiry.setMinOffer(obj.getString("minOffer"));
                    inquiry.setSex(obj.getString("sex"));
                    inquiry.setBiddingTime(obj.getString("biddingTime"));
                    inquiry.setPushTime(obj.getString("pushTime"));
                    inquiry.setIntentionTime(obj.getString("intentionTime"));
                    inquiry.setNewOffer(obj.getString("newOffer"));
                    inquiry.setAgainInquiryTimeSec(obj.getString("againInquiryTimeSec"));
                    inquiry.setCity(obj.getString("city"));
                    inquiry.setId(obj.getString("id"));
                    inquiry.setPhoneNum(obj.getString("phoneNum"));
                    inquiry.setMsrp(obj.getString("msrp"));
                    inquiry.setModelsId(obj.getString("modelsId"));
                    inquiry.setUserId(obj.getString("userId"));
                    inquiry.setName(obj.getString("name"));
                    inquiry.setPreferentialInfo(obj.getString("preferentialInfo"));
                    inquiry.setYear(obj.getString("year"));
                    inquiry.setBiddingNum(obj.getString("biddingNum"));
                    inquiry.setMaxRecordId(obj.getString("maxRecordId"));
                    inquiry.setCarseriesId(obj.getString("carseriesId"));
                    inquiry.setPaymentModel(obj.getString("paymentModel"));
                    inquiry.setGrabNum(obj.getString("grabNum"));
                    inquiry.setStatus(obj.getString("status"));
                    inquiry.setNickname(obj.getString("nickname"));
                    inquiry.setModelsName(obj.getString("modelsName"));
                    inquiry.setInquiryTimeSec(obj.getString("inquiryTimeSec"));
                    inquiry.setFinalOffer(obj.getString("finalOffer"));
                    inquiry.setCarseriesImgUrl(obj.getString("carseriesImgUrl"));
                    inquiry.setAttNum(obj.getString("attNum"));
                    inquiry.setNewBiddingNum(obj.getString("newBiddingNum"));
                    inquiry.setInquiryTime(obj.getString("inquiryTime"));
                    inquiry.setDiscount(obj.getString("discount"));
                    inquiry.setImgUrl(obj.getString("imgUrl"));
                    inquiry.setUserNum(obj.getString("userNum"));
                    inquiry.setConsuId(obj.getString("consuId"));
                    inquiry.setAppearanceColor(obj.getString("appearanceColor"));
                    inquiry.setBid1(obj.getString("bid1"));
                    inquiry.setBid2(obj.getString("bid2"));
                    inquiry.setBid3(obj.getString("bid3"));
                    inquiry.setBid4(obj.getString("bid4"));
                    inquiry.setBid5(obj.getString("bid5"));
                    inquiry.setBid6(obj.getString("bid6"));
                    inquiry.setMaxDiscount(obj.getString("maxDiscount"));
                    inquiry.setDealershipNum(obj.getString("dealershipNum"));
                    inquiry.setDealershipId(obj.getString("dealershipId"));
                    // Added only after all of its setters succeed, so a failing element never ends
                    // up in the list half-filled.
                    inquiryList.add(inquiry);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
