package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * A system message.
 */
public class SystemItem extends BaseModel {
    /** When it was sent, in milliseconds. */
    private long createTime;
    private String content;

    /**
     * 0 if the server omits it, which formats as the epoch start.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
