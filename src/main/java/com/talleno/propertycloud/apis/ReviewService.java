package com.talleno.propertycloud.apis;

/**
 * 审批的接口
 */

public interface ReviewService {

}
