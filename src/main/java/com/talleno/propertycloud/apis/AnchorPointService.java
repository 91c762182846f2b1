package com.talleno.propertycloud.apis;

/**
 * 锚点上报的接口
 */

public interface AnchorPointService {

}
