package com.talleno.propertycloud.models.bean;

/**
 * Declares no fields or methods.
 */
public class NoticePushBean {
}
