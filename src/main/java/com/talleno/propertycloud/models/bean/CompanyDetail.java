package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.base.BaseModel;

/**
 * INFO：物业公司详情Bean
 */
public class CompanyDetail extends BaseModel {
}
