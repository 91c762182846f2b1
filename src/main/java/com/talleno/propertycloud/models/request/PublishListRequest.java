/*
 * Request body for publishing or updating a notice, filled through setters; only scopeJson can be
 * read back, so a caller can inspect the scope JSON after setting it. Numeric fields are
 * primitives and default to 0, text fields to null.
 */
package com.talleno.propertycloud.models.request;

import com.talleno.propertycloud.network.http.BaseRequest;

/**
 * A notice to publish, or (with an id) the new content of one to update. scopeJson is the push
 * scope as a JSON list of NoticeIgnoreBean; times are in milliseconds; image1..image6 are the
 * URLs of the uploaded pictures.
 */
public class PublishListRequest extends BaseRequest {
    private String id;
    /**
     * A primitive int, so an unset unit reads 0; Unit keeps its id as text, so callers parse it
     * before calling setUnitId.
     */
    private int unitId;
    private String title;
    private String note;
    private String content;
    private int noticeType;
    private int isPush;
    /**
     * Text, unlike the int isPush and isSend flags, so its values are strings and not numbers.
     */
    private String isOpenReview;
    /**
     * Both times default to 0 when unset; nothing here keeps the end after the beginning.
     */
    private long noticeBeginTime;
    private long noticeEndTime;
    private String scopeJson;
    private int isSend;
    private String token;
    /**
     * Unused picture slots stay null; with six fixed fields, a seventh picture has nowhere to go.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;

    public void setId(String id) {
        this.id = id;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsOpenReview(String isOpenReview) {
        this.isOpenReview = isOpenReview;
    }

    public void setNoticeBeginTime(long noticeBeginTime) {
        this.noticeBeginTime = noticeBeginTime;
    }

    public void setNoticeEndTime(long noticeEndTime) {
        this.noticeEndTime = noticeEndTime;
    }

    public String getScopeJson() {
        return scopeJson;
    }

    public void setScopeJson(String scopeJson) {
        this.scopeJson = scopeJson;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }
}
