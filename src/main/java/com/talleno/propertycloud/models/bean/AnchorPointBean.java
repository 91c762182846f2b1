package com.talleno.propertycloud.models.bean;

/**
 * INFO：锚点bean
 */
public class AnchorPointBean {
    /**
     * 0，扫码开门 1，APP扫码开门
     */
    public int anchorPointEnable;
}
