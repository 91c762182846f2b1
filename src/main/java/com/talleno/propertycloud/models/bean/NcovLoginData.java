/*
 * Holds an account and password as public mutable strings.
 */
package com.talleno.propertycloud.models.bean;

/**
 * INFO：疫情登录account数据类
 */
public class NcovLoginData {
    public String account;
    public String password;
}
