/*
 * Response wrapper for paged lists, whose accessors return safe defaults when the payload is
 * missing.
 */
package com.talleno.propertycloud.network.http;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class  BaseListResponse<E> extends BaseResponse<ListData<E>> {

    /**
     * Returns 0 when there is no data.
     */
    public int totalCount() {
        ListData<E> data = getData();
        if (data != null) {
            return data.getTotalCnt();
        }
        return 0;
    }

    /**
     * Never returns null: a missing data or list gives a new empty ArrayList, so callers can
     * iterate directly.
     */
    public List<E> getListData() {
        ListData<E> data = getData();
        if (data != null && data.getList() != null) {
            return data.getList();
        }
        return new ArrayList<>();
    }

    /**
     * Also needs a non-null list, so a payload with a total charge but no list yields 0.
     */
    public double getTotalCharge() {
        ListData<E> data = getData();
        if (data != null && data.getList() != null) {
            return data.getTotalCharge();
        }
        return 0;
    }
}
