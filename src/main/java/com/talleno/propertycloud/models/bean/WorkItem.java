/*
 * Two int counters, acceptCnt and replyCnt, which are 0 until assigned.
 */
package com.talleno.propertycloud.models.bean;

public class WorkItem {
    public int acceptCnt;
    public int replyCnt;
}
