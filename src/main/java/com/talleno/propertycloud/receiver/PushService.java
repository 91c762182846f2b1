package com.talleno.propertycloud.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * jpush消息推送服务
 *
 */
public class PushService extends JCommonService {

}
