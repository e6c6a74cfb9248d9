/*
 * Holds one order's data as a plain bean on top of EntityBase, plus a few helpers that turn coded
 * fields into display text. getDingdanTimeShow maps the donetime slot code to a two-hour range,
 * getDingdanleixingText and getZhifuleixingText map type codes to labels, and getDingdanStatus
 * builds a status label from the completion, payment and rating flags. The static getTimeIndexNow
 * reads the system clock and returns a slot code in the same code space donetime uses. The label
 * helpers read through the getters, so they reflect whatever values were last set, and no call
 * order is required beyond filling the fields first.
 */
package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceDingdanOut extends EntityBase {
	
	private String dingdannumber;
	private String fuwumingcheng;
	private String fuwubianhao;
	private String fuwuid;
	/**
	 * Order type code read by getDingdanleixingText, where null and "0" share the default label
	 * and "1" and "2" have their own; matching is exact and case-sensitive.
	 */
	private String dingdanleixing;
	/**
	 * Payment type code read by getZhifuleixingText and getDingdanStatus, where "moneypay" and
	 * null both count as cash on return rather than an online payment still owed.
	 */
	private String zhifuleixing;
	/**
	 * The int flags below are read as 0 for "not yet" by getDingdanStatus, and any other value,
	 * including negatives, counts as set.
	 */
	private int shifouyizhifu;
	private int shifouyishenhe;
	private int shifouyiwancheng;
	private int shifouyipingjia;
	/**
	 * Money amounts are kept as strings, and nothing in this class parses or adds them.
	 */
	private String dingdanjine;
	private String zhehoujine;
	private String youhuiquanbianhao;
	private String youhuiquanjine;
	private String lianxiren;
	private String lianxidianhua;
	private String lianxidizhi;
	private String xiadanjingdu;
	private String xiadanweidu;
	private String fuwujingdu;
	private String fuwuweidu;
	private int shifouyouxiao;
	private int shifoukaifapiao;
	private String fapiaozhonglei;
	private String fapiaotaitou;
	private String createtime;
	private int sortno;
	private String serviceImage;
	private String donedate;
	/**
	 * Slot code that getDingdanTimeShow turns into a time range, from "1" to "7", with null or any
	 * unknown code shown as the first slot.
	 */
	private String donetime;
	private String objid;

	private String yueprice;
	/**
	 * Starts as an empty list, so getListMingxi is non-null unless setListMingxi is given null.
	 */
	List<ServiceDingdanMingxi> listMingxi = new ArrayList<ServiceDingdanMingxi>();
	
	private int shifouyishouhuo;
	private String zhifujine;
	private String notestr;
	
	/**
	 * Defaults to 0 until set.
	 */
	private int yifunumber = 0;
	
	private String dingdanliushui;
	private String kuaidifei;
	private String zhifuxinxi;
	
	private String pingtaibeizhu;
	
	/**
	 * Defaults to 0 until set.
	 */
	private int istaocan = 0;
	
	private String shanghuid;
	private String pricemanageid;
	
	private String shifouyifenxiang;
	
	private String servicetype;
	
	/**
	 * Picks the slot code for the current local hour, so for hour 14 the chain reaches the third
	 * branch and returns "3", and for hour 20 it returns "6"; it never returns "7", although
	 * getDingdanTimeShow accepts that code.
	 */
	public static String getTimeIndexNow(){
		//返回当前的timeindex 9,11,13,15,17,19
		String timeindex = "6";
		Date now = new Date();
		// Date.getHours reads the hour, 0 to 23, in the JVM default time zone, so the result
		// changes with the server's zone setting.
		int hour = now.getHours();		
		
		// Every hour up to 10, midnight included, maps to the first slot.
		if(hour<=10){
			timeindex = "1";
		} else if(hour>=11 && hour<=12){
			timeindex = "2";
		} else if(hour>=13 && hour<=14){
			timeindex = "3";
		} else if(hour>=15 && hour<=16){
			timeindex = "4";
		} else if(hour>=17 && hour<=18){
			timeindex = "5";
		} else if(hour>=19){
			timeindex = "6";
		}
		
		return timeindex;
	}
	
	/**
	 * Walks a chain of exact string matches on donetime, so "4" gives "15:00-17:00" and "7" gives
	 * "21:00-23:00"; null is checked first to avoid calling equals on null, and any code outside
	 * "1" to "7" falls back to "9:00-11:00".
	 */
	public String getDingdanTimeShow(){
		return this.getDonetime()==null?"9:00-11:00":(this.getDonetime().equals("1")?"9:00-11:00": (this.getDonetime().equals("2")?"11:00-13:00":
			(this.getDonetime().equals("3")?"13:00-15:00":(this.getDonetime().equals("4")?"15:00-17:00":
			(this.getDonetime().equals("5")?"17:00-19:00":(this.getDonetime().equals("6")?"19:00-21:00":
			(this.getDonetime().equals("7")?"21:00-23:00":"9:00-11:00"))))))	) ;
	}
	
	/**
	 * Returns the label for dingdanleixing, and an unknown code such as "5" keeps the initial
	 * default label, the same one used for null and "0".
	 */
	public String getDingdanleixingText(){
		String str = "普通订单";
		// The null test must come before equals, or a null code would throw NullPointerException.
		if(this.getDingdanleixing()==null || this.getDingdanleixing().equals("0")){
			str = "普通订单";
		} else if(this.getDingdanleixing().equals("1")){
			str = "按袋洗订单";
		} else if(this.getDingdanleixing().equals("2")){
			str = "电话客服订单";
		}
		return str;
	}
	
	/**
	 * Returns the label for zhifuleixing, where null, "moneypay" and any unlisted code all give
	 * the cash label it starts with.
	 */
	public String getZhifuleixingText(){
		String str = "送回付款(现金支付)";
		if(this.getZhifuleixing()==null || this.getZhifuleixing().equals("moneypay")){
			str = "送回付款(现金支付)";
		} else if(this.getZhifuleixing().equals("zhifubao")){
			str = "支付宝支付";
		} else if(this.getZhifuleixing().equals("weixin")){
			str = "微信支付";
		} else if(this.getZhifuleixing().equals("yinlian")){
			str = "银联支付";
		}  else if(this.getZhifuleixing().equals("pubweixin")){
			str = "公众号支付";
		}
		return str;
	}
	
	/**
	 * Derives the status in two levels: unfinished orders are split on payment and finished ones
	 * on rating. For example, wancheng=0, zhifu=0 and "weixin" gives "待支付"; the same flags with
	 * "moneypay" give "待服务"; wancheng=1 with pingjia=0 gives "待评价".
	 */
	public String getDingdanStatus(){
		String str = "待支付";
		if(this.getShifouyiwancheng()==0){
			// An unpaid order counts as owing payment only when its payment type is non-null and
			// not "moneypay", so cash or unset orders go straight to "待服务" even with shifouyizhifu
			// at 0.
			if(this.getShifouyizhifu()==0 && this.getZhifuleixing()!=null && !this.getZhifuleixing().equals("moneypay")){
				str = "待支付";
			} else {
				str = "待服务";
			}
		} else {
			// Reached for any nonzero shifouyiwancheng, and only shifouyipingjia then decides
			// between the last two labels.
			if(this.getShifouyipingjia()==0){
				str = "待评价";
			} else {
				str = "已结束";
			}
		}
		return str;
	}
	
	public String getDingdannumber() {
		return dingdannumber;
	}
	public void setDingdannumber(String dingdannumber) {
		this.dingdannumber = dingdannumber;
	}
	public String getFuwumingcheng() {
		return fuwumingcheng;
	}
	public void setFuwumingcheng(String fuwumingcheng) {
		this.fuwumingcheng = fuwumingcheng;
	}
	public String getFuwubianhao() {
		return fuwubianhao;
	}
	public void setFuwubianhao(String fuwubianhao) {
		this.fuwubianhao = fuwubianhao;
	}
	public String getFuwuid() {
		return fuwuid;
	}
	public void setFuwuid(String fuwuid) {
		this.fuwuid = fuwuid;
	}
	public String getDingdanleixing() {
		return dingdanleixing;
	}
	public void setDingdanleixing(String dingdanleixing) {
		this.dingdanleixing = dingdanleixing;
	}
	public String getZhifuleixing() {
		return zhifuleixing;
	}
	public void setZhifuleixing(String zhifuleixing) {
		this.zhifuleixing = zhifuleixing;
	}
	public int getShifouyizhifu() {
		return shifouyizhifu;
	}
	public void setShifouyizhifu(int shifouyizhifu) {
		this.shifouyizhifu = shifouyizhifu;
	}
	public int getShifouyishenhe() {
		return shifouyishenhe;
	}
	public void setShifouyishenhe(int shifouyishenhe) {
		this.shifouyishenhe = shifouyishenhe;
	}
	public int getShifouyiwancheng() {
		return shifouyiwancheng;
	}
	public void setShifouyiwancheng(int shifouyiwancheng) {
		this.shifouyiwancheng = shifouyiwancheng;
	}
	public int getShifouyipingjia() {
		return shifouyipingjia;
	}
	public void setShifouyipingjia(int shifouyipingjia) {
		this.shifouyipingjia = shifouyipingjia;
	}
	public String getDingdanjine() {
		return dingdanjine;
	}
	public void setDingdanjine(String dingdanjine) {
		this.dingdanjine = dingdanjine;
	}
	public String getZhehoujine() {
		return zhehoujine;
	}
	public void setZhehoujine(String zhehoujine) {
		this.zhehoujine = zhehoujine;
	}
	public String getYouhuiquanbianhao() {
		return youhuiquanbianhao;
	}
	public void setYouhuiquanbianhao(String youhuiquanbianhao) {
		this.youhuiquanbianhao = youhuiquanbianhao;
	}
	public String getYouhuiquanjine() {
		return youhuiquanjine;
	}
	public void setYouhuiquanjine(String youhuiquanjine) {
		this.youhuiquanjine = youhuiquanjine;
	}
	public String getLianxiren() {
		return lianxiren;
	}
	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}
	public String getLianxidianhua() {
		return lianxidianhua;
	}
	public void setLianxidianhua(String lianxidianhua) {
		this.lianxidianhua = lianxidianhua;
	}
	public String getLianxidizhi() {
		return lianxidizhi;
	}
	public void setLianxidizhi(String lianxidizhi) {
		this.lianxidizhi = lianxidizhi;
	}
	public String getXiadanjingdu() {
		return xiadanjingdu;
	}
	public void setXiadanjingdu(String xiadanjingdu) {
		this.xiadanjingdu = xiadanjingdu;
	}
	public String getXiadanweidu() {
		return xiadanweidu;
	}
	public void setXiadanweidu(String xiadanweidu) {
		this.xiadanweidu = xiadanweidu;
	}
	public String getFuwujingdu() {
		return fuwujingdu;
	}
	public void setFuwujingdu(String fuwujingdu) {
		this.fuwujingdu = fuwujingdu;
	}
	public String getFuwuweidu() {
		return fuwuweidu;
	}
	public void setFuwuweidu(String fuwuweidu) {
		this.fuwuweidu = fuwuweidu;
	}
	public int getShifouyouxiao() {
		return shifouyouxiao;
	}
	public void setShifouyouxiao(int shifouyouxiao) {
		this.shifouyouxiao = shifouyouxiao;
	}
	public int getShifoukaifapiao() {
		return shifoukaifapiao;
	}
	public void setShifoukaifapiao(int shifoukaifapiao) {
		this.shifoukaifapiao = shifoukaifapiao;
	}
	public String getFapiaozhonglei() {
		return fapiaozhonglei;
	}
	public void setFapiaozhonglei(String fapiaozhonglei) {
		this.fapiaozhonglei = fapiaozhonglei;
	}
	public String getFapiaotaitou() {
		return fapiaotaitou;
	}
	public void setFapiaotaitou(String fapiaotaitou) {
		this.fapiaotaitou = fapiaotaitou;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public int getSortno() {
		return sortno;
	}
	public void setSortno(int sortno) {
		this.sortno = sortno;
	}
	public String getServiceImage() {
		return serviceImage;
	}
	public void setServiceImage(String serviceImage) {
		this.serviceImage = serviceImage;
	}
	public String getDonedate() {
		return donedate;
	}
	public void setDonedate(String donedate) {
		this.donedate = donedate;
	}
	public String getDonetime() {
		return donetime;
	}
	public void setDonetime(String donetime) {
		this.donetime = donetime;
	}
	public String getObjid() {
		return objid;
	}
	public void setObjid(String objid) {
		this.objid = objid;
	}
	public String getYueprice() {
		return yueprice;
	}

	public void setYueprice(String yueprice) {
		this.yueprice = yueprice;
	}

	/**
	 * Returns the held list itself, so a caller's changes to it show up in this object.
	 */
	public List<ServiceDingdanMingxi> getListMingxi() {
		return listMingxi;
	}
	/**
	 * Stores the given reference as is, with no copy, and a null here makes getListMingxi return
	 * null.
	 */
	public void setListMingxi(List<ServiceDingdanMingxi> listMingxi) {
		this.listMingxi = listMingxi;
	}
	public int getShifouyishouhuo() {
		return shifouyishouhuo;
	}
	public void setShifouyishouhuo(int shifouyishouhuo) {
		this.shifouyishouhuo = shifouyishouhuo;
	}
	public String getZhifujine() {
		return zhifujine;
	}
	public void setZhifujine(String zhifujine) {
		this.zhifujine = zhifujine;
	}
	public String getNotestr() {
		return notestr;
	}
	public void setNotestr(String notestr) {
		this.notestr = notestr;
	}
	public int getYifunumber() {
		return yifunumber;
	}
	public void setYifunumber(int yifunumber) {
		this.yifunumber = yifunumber;
	}
	
	public String getDingdanliushui() {
		return dingdanliushui;
	}

	public void setDingdanliushui(String dingdanliushui) {
		this.dingdanliushui = dingdanliushui;
	}

	public String getKuaidifei() {
		return kuaidifei;
	}

	public void setKuaidifei(String kuaidifei) {
		this.kuaidifei = kuaidifei;
	}

	public String getZhifuxinxi() {
		return zhifuxinxi;
	}

	public void setZhifuxinxi(String zhifuxinxi) {
		this.zhifuxinxi = zhifuxinxi;
	}

	public String getPingtaibeizhu() {
		return pingtaibeizhu;
	}

	public void setPingtaibeizhu(String pingtaibeizhu) {
		this.pingtaibeizhu = pingtaibeizhu;
	}

	public int getIstaocan() {
		return istaocan;
	}

	public void setIstaocan(int istaocan) {
		this.istaocan = istaocan;
	}

	public String getShanghuid() {
		return shanghuid;
	}

	public void setShanghuid(String shanghuid) {
		this.shanghuid = shanghuid;
	}

	public String getPricemanageid() {
		return pricemanageid;
	}

	public void setPricemanageid(String pricemanageid) {
		this.pricemanageid = pricemanageid;
	}

	public String getShifouyifenxiang() {
		return shifouyifenxiang;
	}

	public void setShifouyifenxiang(String shifouyifenxiang) {
		this.shifouyifenxiang = shifouyifenxiang;
	}

	public String getServicetype() {
		return servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
	
}
