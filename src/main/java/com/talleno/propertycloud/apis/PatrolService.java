package com.talleno.propertycloud.apis;

/**
 * 巡更点采集上报
 */

public interface PatrolService {

}
