package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * A house check in full: the application and the house's record of its owner.
 */
public class QualityInfo extends BaseModel {
    /**
     * Null when the answer leaves it out, so check it before reading getApplyInfo().getName() and
     * the like.
     */
    private ApplyInfo applyInfo;
    private HouseInfo houseInfo;

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    /** What the applicant sent, and where the review stands. */
    public static class ApplyInfo extends BaseModel {
        private String name;
        private String buildingName;
        private String roomName;
        private String roomCode;
        private String address;
        /** 1-based, see the card_type array. */
        private int idtype;
        private String idcode;
        private String idpic1;
        private String idpic2;
        /** The applicant's face photo. */
        private String icon;
        private String telephone;
        /** When it was applied for, in milliseconds. */
        private long time;
        /** The identity applied for (see the auth_owner_type array). */
        private int type;
        /** 1 and 3 wait for a review; 4 and 6 are refused, 5 passed. */
        private int status;
        private int tenantValidDays;
        /** Until when a passed tenant may stay, in milliseconds. */
        private long validTime;
        private String validTimeExpireNotice;
        /** The reason of a refusal. */
        private String remark3;

        public String getName() {
            return name;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the 1-based value as sent. Index card_type with getIdtype() - 1, so 1 reads
         * entry 0.
         */
        public int getIdtype() {
            return idtype;
        }

        public String getIdcode() {
            return idcode;
        }

        public String getIdpic1() {
            return idpic1;
        }

        public String getIdpic2() {
            return idpic2;
        }

        public String getIcon() {
            return icon;
        }

        public String getTelephone() {
            return telephone;
        }

        /**
         * 0 when not sent, which formats as the epoch start rather than as empty.
         */
        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        /**
         * A missing status reads 0, which is none of 1, 3, 4, 5 or 6, so it matches no review
         * state.
         */
        public int getStatus() {
            return status;
        }

        public int getTenantValidDays() {
            return tenantValidDays;
        }

        /**
         * 0 when not sent. It only has meaning once a tenant has passed.
         */
        public long getValidTime() {
            return validTime;
        }

        public String getValidTimeExpireNotice() {
            return validTimeExpireNotice;
        }

        /**
         * Only meaningful for status 4 or 6.
         */
        public String getRemark3() {
            return remark3;
        }
    }

    /** The house's record (HouseDetail) with its owner's id, photos and authentication state. */
    public static class HouseInfo extends HouseDetail {
        private int id;
        private String idPic1;
        private String idPic2;
        private String userImage;
        /** 1 when the owner's phone is authenticated and may no longer be changed. */
        private int authStatu;

        public int getId() {
            return id;
        }

        /**
         * name, telephone, idType, idCode, room, type and area are inherited from HouseDetail, so
         * renaming or retyping them there breaks these getters.
         */
        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getIdType() {
            return idType;
        }

        public String getIdCode() {
            return idCode;
        }

        public String getIdPic1() {
            return idPic1;
        }

        public String getIdPic2() {
            return idPic2;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getRoom() {
            return room;
        }

        public int getType() {
            return type;
        }

        public int getArea() {
            return area;
        }

        /**
         * Any value other than 1 leaves the phone editable, including the 0 that a missing field
         * reads as.
         */
        public int getAuthStatu() {
            return authStatu;
        }
    }
}
