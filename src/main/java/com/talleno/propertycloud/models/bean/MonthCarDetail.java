package com.talleno.propertycloud.models.bean;

/**
 * 固定车详情
 */
public class MonthCarDetail {
}
