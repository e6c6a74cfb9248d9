/*
 * Outgoing message sent by HttpUtil: a token plus the request entity in obj.
 */
package com.rc.mobile.model;

/**
 * 发往服务器的报文：登录令牌和业务入参
 */
public class JsonMsgIn {
	public String token;
	public Object obj;
}
