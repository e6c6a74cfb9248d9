package com.rc.mobile.model;

/**
 * 服务器返回的报文。obj 由 HttpUtil 按调用者给出的类解析：数组为 List，对象为该类的实例，
 * 未给出类时为 Map&lt;String, String&gt;
 */
public class JsonMsgOut {
	/** 成功 */
	public static final int RESULT_SUCCESS = 0;
	/** 失败，原因在 errorinfo */
	public static final int RESULT_FAILURE = 1;
	/** 未登录或登录已失效 */
	public static final int RESULT_NEEDLOGIN = 2;

	public Object obj;
	public int resultCode;
	/** 失败时的提示信息 */
	public String errorinfo;
	/** 附加数据，分页查询时为当前页 Page 的 json */
	private String reserved;

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
}
