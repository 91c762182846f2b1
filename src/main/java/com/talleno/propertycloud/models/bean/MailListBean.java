package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

import java.util.List;

/**
 * One group (department) of the unit's phone book with its members.
 */
public class MailListBean extends BaseModel {
    private String deptName;
    /**
     * Null when a group arrives without members. The getter hands back this list itself, not a
     * copy.
     */
    private List<MailInfo> list;

    public String getDeptName() {
        return deptName;
    }

    public List<MailInfo> getList() {
        return list;
    }

    /** A member of the phone book. */
    public static class MailInfo extends BaseModel {
        private String name;
        private String telephone;
        /** Head image path, empty for the default head. */
        private String image;

        public String getName() {
            return name;
        }

        /**
         * Text, not a number, so leading zeros and separators stay as sent.
         */
        public String getTelephone() {
            return telephone;
        }

        public String getImage() {
            return image;
        }
    }
}
