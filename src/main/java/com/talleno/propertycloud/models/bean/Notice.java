/*
 * Holds one notice as public fields, with no logic beyond toString, which prints all 24 fields in
 * its own order, starting with id. It implements Serializable, so every field is part of its
 * serialized form.
 */
package com.talleno.propertycloud.models.bean;

import java.io.Serializable;
import java.util.List;

/**
 * INFO：通知单个Item
 */
public class Notice implements Serializable {

    public int projectTypeId;      //标识问题界别，测试 1002 上线 5、
    public int areaid;             //单位类型 非繁盛物业用 310700默认值
    public int editFunc;           //显示编辑 1显示 0不显示
    public String createuserid;
    /**
     * isOpenReview and isDisplay are kept as String, not boolean, so any test on them compares
     * text.
     */
    public String isOpenReview;    //是否开放评论
    public String isDisplay;       //是否显示
    public String content;
    public String unitName;        //发布人名称
    public int deleteFunc;         //显示删除  1显示 0不显示
    public int isPush;             //是否推送选项，-1消息不推送 0消息推送  不做为业务
    public String sendObjects;     //标签，有两个：all和personnel
    /**
     * createDate, publishTime, noticeBeginTime and noticeEndTime are all long values; this class
     * fixes no unit or time zone for them.
     */
    public long createDate;
    public List<String> imageList; //图片列表
    public int reviewcount;        //评论数
    public int praisecount;        //赞数
    public int id;                 //通知id
    public String title;
    public String note;            //摘要
    public long publishTime;
    public int noticeType;         //消息类型
    public long noticeEndTime;
    public String createuser;      //发布人账号
    public long noticeBeginTime;
    public int rangeType;          //消息对象，1所有用户 2按业主或租客 3指定人员

    /**
     * String fields are wrapped in single quotes, while numbers and imageList are not. String
     * concatenation turns null into the text null, so a null title prints as title='null' and a
     * null imageList prints as imageList=null.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "id=" + id +
                ", projectTypeId=" + projectTypeId +
                ", title='" + title + '\'' +
                ", note='" + note + '\'' +
                ", areaid=" + areaid +
                ", imageList=" + imageList +
                ", reviewcount=" + reviewcount +
                ", praisecount=" + praisecount +
                ", createuserid='" + createuserid + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createDate=" + createDate +
                ", isDisplay='" + isDisplay + '\'' +
                ", unitName='" + unitName + '\'' +
                ", publishTime=" + publishTime +
                ", noticeType=" + noticeType +
                ", isPush=" + isPush +
                ", noticeEndTime=" + noticeEndTime +
                ", content='" + content + '\'' +
                ", noticeBeginTime=" + noticeBeginTime +
                ", isOpenReview='" + isOpenReview + '\'' +
                ", sendObjects='" + sendObjects + '\'' +
                ", editFunc=" + editFunc +
                ", deleteFunc=" + deleteFunc +
                ", rangeType=" + rangeType +
                '}';
    }
}
