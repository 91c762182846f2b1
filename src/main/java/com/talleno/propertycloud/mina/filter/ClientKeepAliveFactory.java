/*
 * Supplies the keep-alive filter with heartbeat messages: the String "0x16" is sent as the request
 * and "0x18" as the reply, and decoded incoming lines are recognised by exact equality with them.
 */
package com.talleno.propertycloud.mina.filter;

import com.talleno.propertycloud.mina.helper.PushUtils;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 长连接心跳包
 * "0x16" 为心跳请求包，"0x18" 为心跳回应包
 */
public class ClientKeepAliveFactory implements KeepAliveMessageFactory {

    @Override
    public boolean isRequest(IoSession ioSession, Object o) {
        return "0x16".equals(o);
    }

    @Override
    public boolean isResponse(IoSession ioSession, Object o) {
        return "0x18".equals(o);
    }

    @Override
    public Object getRequest(IoSession ioSession) {
        PushUtils.log("getRequest");
        // Logged each time idleness makes the filter send a request.
        return "0x16";
    }

    @Override
    public Object getResponse(IoSession ioSession, Object o) {
        // Same reply for every request, whatever it holds.
        return "0x18";
    }
}
