/*
 * Holds chart figures for one car park as text: parkName, a monthly group and a temp group, and a
 * separate chargeAccount. Each group has Account, Online, Alipay, Weixin, Cash and Other fields.
 * Every field is private and has a getter and setter that only store or return it, with no check
 * or conversion.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * 描述：图表数据展示Bean
 */

public class ChargeForm extends BaseModel {

    /**
     * 车场
     */
    private String parkName;
    /**
     * The fields start null and hold strings, so any sum or chart value needs parsing first. A
     * missing entry stays null rather than zero.
     */
    private String monthlyAccount;
    private String monthlyOnline;
    /**
     * 支付宝支付
     */
    private String monthlyAlipay;
    /**
     * 微信支付
     */
    private String monthlyWeixin;
    /**
     * 现金收费
     */
    private String monthlyCash;
    private String monthlyOther;
    /**
     * chargeAccount has no monthly or temp prefix and belongs to neither group.
     */
    private String chargeAccount;
    private String tempAccount;
    private String tempOnline;
    /**
     * 支付宝支付
     */
    private String tempAlipay;
    /**
     * 微信支付
     */
    private String tempWeixin;
    /**
     * 现金收费
     */
    private String tempCash;
    private String tempOther;

    /**
     * The accessors are listed in a different order from the fields. Each pair touches only its
     * own field, so setting one never changes another.
     */
    public String getMonthlyAlipay() {
        return monthlyAlipay;
    }

    public void setMonthlyAlipay(String monthlyAlipay) {
        this.monthlyAlipay = monthlyAlipay;
    }

    public String getMonthlyWeixin() {
        return monthlyWeixin;
    }

    public void setMonthlyWeixin(String monthlyWeixin) {
        this.monthlyWeixin = monthlyWeixin;
    }

    public String getTempAlipay() {
        return tempAlipay;
    }

    public void setTempAlipay(String tempAlipay) {
        this.tempAlipay = tempAlipay;
    }

    public String getTempWeixin() {
        return tempWeixin;
    }

    public void setTempWeixin(String tempWeixin) {
        this.tempWeixin = tempWeixin;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getTempOther() {
        return tempOther;
    }

    public void setTempOther(String tempOther) {
        this.tempOther = tempOther;
    }

    public String getChargeAccount() {
        return chargeAccount;
    }

    public void setChargeAccount(String chargeAccount) {
        this.chargeAccount = chargeAccount;
    }

    public String getMonthlyAccount() {
        return monthlyAccount;
    }

    public void setMonthlyAccount(String monthlyAccount) {
        this.monthlyAccount = monthlyAccount;
    }

    public String getMonthlyOnline() {
        return monthlyOnline;
    }

    public void setMonthlyOnline(String monthlyOnline) {
        this.monthlyOnline = monthlyOnline;
    }

    public String getMonthlyCash() {
        return monthlyCash;
    }

    public void setMonthlyCash(String monthlyCash) {
        this.monthlyCash = monthlyCash;
    }

    public String getMonthlyOther() {
        return monthlyOther;
    }

    public void setMonthlyOther(String monthlyOther) {
        this.monthlyOther = monthlyOther;
    }

    public String getTempAccount() {
        return tempAccount;
    }

    public void setTempAccount(String tempAccount) {
        this.tempAccount = tempAccount;
    }

    public String getTempOnline() {
        return tempOnline;
    }

    public void setTempOnline(String tempOnline) {
        this.tempOnline = tempOnline;
    }

    public String getTempCash() {
        return tempCash;
    }

    public void setTempCash(String tempCash) {
        this.tempCash = tempCash;
    }
}
