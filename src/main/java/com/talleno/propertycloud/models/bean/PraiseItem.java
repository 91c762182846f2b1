/*
 * Holds praise totals and flags as ints, plus a list of ListEntity records, one per praise entry,
 * each with the user, the object id, a text praised flag and a time.
 */
package com.talleno.propertycloud.models.bean;

import java.util.List;

/**
 * INFO：点赞
 */

public class PraiseItem {

    public int totalCnt;
    public int good;
    public int stamp;
    public int isGood;
    public int isStamp;
    public List<ListEntity> list;

    public static class ListEntity {
        public int praiseId;
        public String userName;
        public String userAccount;
        public int userType;      // 用户类型
        public String praiseObjectId;
        public String praised;   //是否取消赞 0 取消 1 赞
        public long praiseTime;
        public String businessType;
    }
}
