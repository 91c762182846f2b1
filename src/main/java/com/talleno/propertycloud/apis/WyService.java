package com.talleno.propertycloud.apis;

/**
 * 故障上报的接口
 */

public interface WyService {

}
