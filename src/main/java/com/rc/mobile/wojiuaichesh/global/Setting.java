/*
 * Collects app-wide constants in one class: integer request codes that tell returning screens
 * apart, and folder paths under the cache location for saved images, video, audio, attachments and
 * update packages. It also holds the string names of server operations, grouped under comment
 * banners. Every member is public static final, so each path is computed once when the class is
 * first loaded, and a later change to the cache location is not picked up.
 */
package com.rc.mobile.wojiuaichesh.global;

import com.rc.mobile.util.MobileUtil;

/**
 * Request codes are 100 to 108 and 111 to 117, all distinct, and a new one must avoid these values
 * so that onActivityResult can still tell screens apart. Each path is the cache path plus a fixed
 * "/wojiuaiche/..." folder ending in a slash, so a file name can be appended directly, as in
 * IMAGESAVEPATH + "a.jpg". Most operation names are bare words, but setServiceDingdanStatusUrl,
 * uploadHeadPhotoFileUrl and uploadTempAttachmentUrl end with a slash.
 * modifyPayPasswordWithPasswordUrl holds "modifyLoginPassword", so search by the value when
 * tracing that call.
 */
public class Setting {

	/**空字符串*/
	public static final String actionname = "";
	
	/**选择地点的requestcode*/
	public static final int SELECTPOSITION_REQUESTCODE = 100;
	/**提交服务评价的requestcode*/
	public static final int SUBMIT_SERVICE_PINGJIA_REQUESTCODE = 101;
	/**获取系统相机拍照图片的requestcode*/
	public static final int TACKINGPHOTO_REQUESTCODE = 102;
	/**照片剪切的requestcode*/
	public static final int CUTPHOTO_REQUESTCODE = 103;
	/**添加个人地址requestcode*/
	public static final int ADDNORMALADDRESS_REQUESTCODE = 104;
	/**一览的requestcode*/
	public static final int YILAN_REQUESTCODE = 105;
	/**优惠券的requestcode*/
	public static final int SELECTYOUHUIQUAN_REQUESTCODE = 106;
	/**选择个人地址requestcode*/
	public static final int SELECTADDRESS_REQUESTCODE = 107;
	/**添加临时个人地址requestcode*/
	public static final int ADDTEMPNORMALADDRESS_REQUESTCODE = 108;
	/**取快件二维码requestcode*/
	public static final int READQRCODE_REQUESTCODE = 111;
	/**订单详情页面的requestcode*/
	public static final int DINDANDETAIL_REQUESTCODE = 112;
	/**注册页面的requestcode*/
	public static final int REGISTER_REQUESTCODE = 113;
	/**二维码扫描页面的requestcode*/
	public static final int ERWEIMA_REQUESTCODE = 114;
	/**设置工作时间的requestcode*/
	public static final int WORKTIME_REQUESTCODE = 115;
	/**修改密码页面的requestcode*/
	public static final int MODIFEPASSWORD_REQUESTCODE = 116;
	/**登录页面的requestcode*/
	public static final int LOGIN_REQUESTCODE = 117;
	/**保存图片的sdcard路径*/
	public static final String IMAGESAVEPATH = MobileUtil.getCacheSavePath()+ "/wojiuaiche/Image/";// 用于保存下载或者拍照的图片
	/**保存视频的sdcard路径*/
	public static final String VIDEOSAVEPATH = MobileUtil.getCacheSavePath()+ "/wojiuaiche/Video/";// 用于保存视频
	/**保存音频的sdcard路径*/
	public static final String AUDIOSAVEPATH = MobileUtil.getCacheSavePath()+ "/wojiuaiche/Audio/";// 用于保存语音
	/**保存附件的sdcard路径*/
	public static final String ACCESSORYSAVEPATH = MobileUtil.getCacheSavePath()+ "/wojiuaiche/Accessory/";// 用于保存附件
	/**保存应用更新APP的sdcard路径*/
	public static final String APPUPDATESAVEPATH = MobileUtil.getCacheSavePath()+ "/wojiuaiche/appUpdate/";// 用于保存应用更新APP
	/**分页获取首页滚动列表*/
	public static final String requestFirstScrollUrl = "firstpagenews";
	/**分页获取服务类型*/
	public static final String  requestServiceTypeUrl = "servicetypes";
	/**分页获取保养服务列表*/
	public static final String  requestServiceListUrl = "servicelist";
	/**获取附近商家地址*/
	public static final String requestLocationInfoUrl = "requestLocationInfo";
	/**从服务器端获取城市列表信息*/
	public static final String requestCitysUrl = "citylist";
	/** 获取验证码     */
	public static final String getsmscodeUrl = "getsmscode";
	/** 手机号注册     */
	public static final String registermobileUrl = "registermobile";
	/**登录服务端*/
	public static final String loginServerUrl = "login";
	/**获取当前用户信息*/
	public static final String loadUserInfoUrl = "loadUserInfo";
	/**提交建议*/
	public static final String submitSuggestionUrl = "submitSuggestion";
	/**绑定邮箱*/
	public static final String bangdingEmailUrl = "bangdingEmail";
	/**优惠券查询*/
	public static final String  youhuiquanListUrl = "youhuiquanList";
	/**优惠券领取*/
	public static final String  youhuiquanGetUrl = "youhuiquanGet";
	/**使用手机号修改登录密码*/
	public static final String  modifyPasswordWithPhoneUrl = "modifyPasswordWithPhone";
	/**使用邮箱修改登录密码*/
	public static final String  modifyPasswordWithEmailUr = "modifyPasswordWithEmail";
	/**修改登录密码*/
	public static final String  modifyPayPasswordWithPasswordUrl = "modifyLoginPassword";
	/**修改支付密码*/
	public static final String  modifyPayPasswordUrl = "modifyPayPassword";
	/**提交服务订单*/
	public static final String  submitServiceDingdanUrl = "submitServiceDingdan";
	/**提交自定义地址*/
	public static final String  submitNormalAddressUrl = "submitNormalAddress";
	/**分页获取服务订单列表*/
	public static final String  searchDingdanListUrl = "searchDingdanList";
	/**二维码解析*/
	public static final String  qrcodeParseUrl = "qrcodeParse";
	/**删除订单*/
	public static final String  deleteServiceDingdanUrl = "deleteServiceDingdan";
	/**搜索个人地址*/
	public static final String  searchNormalAddressUrl = "searchNormalAddress";
	/**删除个人地址*/
	public static final String  deleteNormalAddressUrl = "deleteNormalAddress";
	/**获取个人地址详情*/
	public static final String  normalAddressDetailUrl = "normalAddressDetail";
	/**修改订单状态*/
	public static final String  setServiceDingdanStatusUrl = "setServiceDingdanStatus/";
	/**修改用户昵称*/
	public static final String  changeNickNameUrl = "changeNickName";
	/**上传新图片*/
	public static final String  uploadHeadPhotoFileUrl = "uploadHeadPhotoFile/";
	/**分页获取消费明细列表*/
	public static final String  xiaofeimingxiListUrl = "xiaofeimingxiList";
	/**应用更新*/
	public static final  String checkVersionUrl  = "checkAndroidVersion";
	/**上传附件文件*/
	public static final  String uploadTempAttachmentUrl  = "uploadTempFile/";
	/************************************师傅设置报价*****************************************************/
	
	/**查询留言咨询**/
	public static final String searchLiuyanzixunUrl = "searchLiuyanzixun";
	/**设置服务已完成*/
	public static final String setHasServiceDoneUrl = "setHasServiceDone";
	/**师傅查看价格**/
	public static final String jiagesearchUrl = "jiagesearch"; 
	/**提交留言咨询**/
	public static final String submitLiuyanzixunUrl = "submitLiuyanzixun";
	
	/*****************************商家********************************************/
	
	
	/**从服务器端获取商家订单列表*/
	public static final String searchShanghuDingdanListUrl = "searchShanghuDingdanList"; 
	/**从服务器端统计数据*/
	public static final String shanghuTongjiUrl = "shanghuTongji"; 
	/**从服务器端获取商家查找订单*/
	public static final String searchShanghuDingdanByCodeUrl = "searchShanghuDingdanByCode"; 
	/**从服务器端获取商家订单完成*/
	public static final String setShanghuDingdanWanchengUrl = "setShanghuDingdanWancheng"; 
	/**从服务器端获取订单详情*/
	public static final String loadServiceDingdanDetailUrl = "loadServiceDingdanDetail"; 
	/**从服务器端查看回款记录*/
	public static final String searchShanghuHuikuanUrl = "searchShanghuHuikuan"; 
	/**从服务器端查看评价列表*/
	public static final String searchTeacherPingjiaListUrl = "searchTeacherPingjiaList"; 
	/**从服务器端设置商家工作时间*/
	public static final String setShanghuWorktimeUrl = "setShanghuWorktime";
	/************************************************物流**********************************************************/
	
	
	

	/**从服务器端获取用户的快递单列表*/
	public static final String searchWuliuDingdanListUrl = "searchWuliuDingdanList"; 
	/**从服务器端获取条码查询快递单信息*/
	public static final String searchWuliuDingdanByCodeUrl = "searchWuliuDingdanByCode"; 

	/**从服务器端提交用户的招聘信息*/
	public static final String submitZhaopinUrl = "submitZhaopin"; 
	/**从服务器端获取用户的快递单列表数量*/
	public static final String searchWuliuDingdanListCountUrl = "searchWuliuDingdanListCount"; 
	
	
}
