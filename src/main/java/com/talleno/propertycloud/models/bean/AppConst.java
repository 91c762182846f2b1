/*
 * Holds string constants in nested interfaces, which are implicitly public, static and final:
 * RECEIVER_ACTION holds intent action names and NATIVE_PERMISSION holds permission key strings.
 */
package com.talleno.propertycloud.models.bean;

public interface AppConst {
    /**
     * SpfUtlls broadcasts ACTION_UPDATE_UN_FINISH_UPLOAD_COUNT locally after it writes a pending
     * meter-reading or round-check count.
     */
    interface RECEIVER_ACTION {
        String ACTION_UPDATE_USERINFO = "com.talleno.propertycloudy.update.userInfo";
        //副地址
        String ACTION_UPDATE_UNITINFO = "com.talleno.propertycloudy.update.unitInfo";
        String ACTION_UPDATE_BASEDATA = "com.talleno.propertycloudy.update.basedata";
        String ACTION_LOGIN_SUCCESS = "com.talleno.propertycloudy.login.success";
        String ACTION_UPDATE_UNREADMSG = "com.talleno.propertycloudy.update.unreadmsg";


        /**
         * 待上传非抄表接口数量
         */
        String ACTION_UPDATE_UN_FINISH_UPLOAD_COUNT = "com.talleno.propertycloudy.update.unfinish.upload.count";


    }

    //布尔权限
    interface NATIVE_PERMISSION {
        //投诉（NATIVECOMPLAINACTION）
        String PER_COMPLAIN = "complain";
        //通知公示发布（NATIVENOTICEPUBLISHACTION）
        String PER_NOTICE_PUBLISH = "notice_publish";

        //来访登记（NATIVEVISITORREGISTERACTION）
        String PER_VISITOR_REGISTER = "visitorRegistration";

        //报修（NATIVEREPAIRACTION）
        String PER_REPAIR = "repair";

        //巡更签到（NATIVEPATROLSIGNUPACTION）
        String PER_PATROL_SIGN_UP = "patrol_sign_up";
    }


}
