/*
 * Holds the push server's host and port, a private key, a device id, a token with its type, and a
 * keep-alive interval. Every setter except setKeepAliveTimeInterval returns this for chaining.
 * When PushConfig.getRegisterInfo creates one, all its fields start as null or 0 until set.
 */
package com.talleno.propertycloud.mina.model;

import java.io.Serializable;

/**
 * Description:获取push信息
 */

public class RegisterInfo implements Serializable {

    // 消息推送服务器地址
    private String host;

    // 消息推送服务器端口号
    private int port;

    // 消息推送服务器密钥
    private String privateKey;

    // 设备ID
    private String id;

    // 消息推送服务器验证串
    private String token;

    // 验证串类型
    private int type;
    /**
     * Separate from PushConfig's field of the same name: this one starts at 0, while that one
     * starts at 60.
     */
    private int keepAliveTimeInterval;

    public int getKeepAliveTimeInterval() {
        return keepAliveTimeInterval;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setKeepAliveTimeInterval(int keepAliveTimeInterval) {
        this.keepAliveTimeInterval = keepAliveTimeInterval;
    }

    public String getHost() {
        return host;
    }

    public RegisterInfo setHost(String host) {
        this.host = host;
        return this;
    }

    public int getPort() {
        return port;
    }

    public RegisterInfo setPort(int port) {
        this.port = port;
        return this;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public RegisterInfo setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
        return this;
    }

    public String getId() {
        return id;
    }

    public RegisterInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public RegisterInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public int getType() {
        return type;
    }

    public RegisterInfo setType(int type) {
        this.type = type;
        return this;
    }
}
