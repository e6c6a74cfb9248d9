package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

/**
 * 商家服务列表中的一项（CarServiceOut.serviceList 的元素类型）
 */
public class CarServiceItem extends EntityBase {
}
