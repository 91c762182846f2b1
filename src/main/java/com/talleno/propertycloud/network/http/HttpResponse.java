package com.talleno.propertycloud.network.http;

import com.talleno.propertycloud.base.BaseModel;

/**
 * Reply model holding an integer errcode, an errmsg and a separate succeed flag.
 */
public class HttpResponse extends BaseModel {

    /**
     * 错误代码
     */
    private int errcode = -1;
    /**
     * Independent of errcode; nothing here keeps the two in sync.
     */
    private int succeed = -1;
    /**
     * 错误消息
     */
    private String errmsg;

    /**
     * Protected, so only subclasses or classes in this package can create one directly.
     */
    protected HttpResponse(int errcode, String errmsg) {
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    /**
     * Only 22000 counts here, while BaseAction also treats 24041, 24127 and 0 as success.
     */
    public boolean isSucceed() {
        return this.errcode == 22000;
    }

    public String getErrmsg() {
        return this.errmsg;
    }

    public int getErrcode() {
        return this.errcode;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
