/*
 * Carries a user id and a login token, set by the constructor, with no accessors.
 */
package com.talleno.propertycloud.mina.model;

public class LoginParams {
    /**
     * 用户ID
     */
    String uid;

    /**
     * 用户登录凭证
     */
    String token;

    public LoginParams(String uid, String token){
        this.uid = uid;
        this.token = token;
    }
}
