/*
 * Holds one request id; setRid returns this, so calls can be chained.
 */
package com.talleno.propertycloud.mina.model;

public class BaseRequest {
    private int rid;

    public BaseRequest(int rid) {
        this.rid = rid;
    }

    public int getRid() {
        return rid;
    }

    public BaseRequest setRid(int rid) {
        this.rid = rid;
        return this;
    }
}
