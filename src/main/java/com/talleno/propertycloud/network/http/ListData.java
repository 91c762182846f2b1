package com.talleno.propertycloud.network.http;

import com.talleno.propertycloud.base.BaseModel;

import java.util.List;

/**
 * A page of a list answer: its items, the total count and, for charge lists, the total charge.
 */
public class ListData<E> extends BaseModel {
    private List<E> list;
    private int totalCnt;
    /**
     * Stays 0 when the answer has no such field, as in lists that are not charges.
     */
    private double totalCharge;

    public List<E> getList() {
        return list;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public double getTotalCharge() {
        return totalCharge;
    }
}
