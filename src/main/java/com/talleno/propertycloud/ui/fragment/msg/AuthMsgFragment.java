package com.talleno.propertycloud.ui.fragment.msg;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.models.bean.QualityItem;
import com.talleno.propertycloud.ui.fragment.need.QualityFragment;

/**
 * 认证消息：当前小区已审核的房屋认证，点开只读的认证详情。The list of QualityFragment with the
 * reviewed checks.
 */
public class AuthMsgFragment extends QualityFragment {

    /** findRoomList4Approve status of the reviewed checks. */
    static final int REVIEWED = 2;

    @Override
    protected int status() {
        // Lists the reviewed checks (status 2) instead of the waiting ones that QualityFragment
        // lists.
        return REVIEWED;
    }

    @Override
    protected Request detailRequest(QualityItem item) {
        Request r = new Request(TaskAuthDetaillFragment.class);
        // The read-only detail takes the id as an int, so an id that is not a number throws
        // NumberFormatException here.
        r.putExtra("qualityId", Integer.parseInt(item.getId()));
        return r;
    }
}
