/*
 * Pairs an int msgRes with a selected flag, both set once by the constructor.
 */
package com.talleno.propertycloud.models.bean;

public class RefusePopBean {
    public int msgRes;
    public boolean isSelect ;

    public RefusePopBean(int msgRes, boolean isSelect) {
        this.msgRes = msgRes;
        this.isSelect = isSelect;
    }
}
