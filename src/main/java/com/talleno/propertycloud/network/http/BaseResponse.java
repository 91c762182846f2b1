package com.talleno.propertycloud.network.http;

import com.talleno.propertycloud.base.BaseModel;

/**
 * The server's answer envelope: a code ("200" or "0" is success, see ApiUtil), a message and the
 * data of the call.
 */
public class BaseResponse<T> extends BaseModel {
    private String code;
    private String desc;
    /**
     * Filled by Gson with the call's own type, and null when the answer has no data field.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}
