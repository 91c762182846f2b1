package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

import java.util.List;

/**
 * The patrol (round check) tasks kept for the sign page, as DataManager's check_task_list holds
 * them.
 */
public class CheckTaskItem extends BaseModel {
    /**
     * Null when the stored JSON has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One task; its signType says how a point is signed: 1 by face, 2 by Bluetooth. */
    public static class ListBean extends BaseModel {
        /**
         * A missing signType reads as 0, which is neither face nor Bluetooth.
         */
        private int signType;

        public int getSignType() {
            return signType;
        }
    }
}
