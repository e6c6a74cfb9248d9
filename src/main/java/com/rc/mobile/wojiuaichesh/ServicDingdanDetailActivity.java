/*
 * Shows one service order in detail, chosen by the "dingdanid" extra, and lets items be marked as
 * served. onCreate reads the extras and calls loadDingdanDetailData(). Its callback passes the
 * fetched order to the overload that fills the header fields and the QR panel, which then calls
 * loadSelectServiceData to rebuild one row per item. The "qrcode" extra, kept in the qrcode field,
 * decides which rows get a confirm button. Confirming an item calls the service and, on success,
 * reloads the whole order, so every view is redrawn from the fresh result.
 */
package com.rc.mobile.wojiuaichesh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanMingxi;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;
import com.zxing.encoding.EncodingHandler;

import java.util.List;

public class ServicDingdanDetailActivity extends CommonBaseActivity {
	private String dingdanid;
	@InjectView(id = R.id.txtvi_main_header_back_title)
	private TextView txtTitle;
	@InjectView(id = R.id.btn_submit)
	private Button btnSubmit;
	@InjectView(id = R.id.imgvi_main_header_back_back)
	private ImageView imgviBack;
	@InjectView(id = R.id.edittext_ordernum)
	private TextView txtViOrderHao;
	@InjectView(id = R.id.dingdan_lianxiren)
	private TextView txtViOrderAccount;
	@InjectView(id = R.id.dingdan_phoneno)
	private TextView txtViPhone;
	@InjectView(id = R.id.txtvi_ordertimes)
	private TextView txtViOrderTime;
	@InjectView(id = R.id.txtvi_paymoney)
	private TextView txtViPayMoney;
	@InjectView(id = R.id.txtvi_aichebi)
	private TextView txtViAiCheBi;
	@InjectView(id = R.id.dingdan_zhuangtai)
	private TextView txtViOrderZhuangTai;
	@InjectView(id = R.id.txtvi_diyongjuan)
	private TextView txtViDiYongJuan;
	@InjectView(id = R.id.layout_dingdan_listview)
	private LinearLayout layoutDingdanListData;
	@InjectView(id = R.id.layvi_yanzhengma)
	private LinearLayout layviErWeiMa;
	@InjectView(id = R.id.imgvi_yanzhengma)
	private ImageView imgViErWeiMa;
	@InjectView(id = R.id.txtvi_yanzhengma)
	private TextView txtViErWeiMa;
	private String qrcode = "";
	private String serviceItem;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_dingdan_detail);
		txtTitle.setText("订单详情");
		imgviBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobileUtil.hideInputWindow(ServicDingdanDetailActivity.this);
				finish();
			}
		});

		this.startMoveCloseListener(R.id.sildingFinishLayout_activity_container);
		dingdanid = this.getIntent().getStringExtra("dingdanid");
		// The caller may pass an empty string here, as the order list does. That means no single
		// item is picked out, and loadSelectServiceData then offers confirmation on every
		// unfinished item.
		qrcode = this.getIntent().getStringExtra("qrcode");
		loadDingdanDetailData();
	}

	private void loadDingdanDetailData() {
		meirongServiceBo.loadServiceDingdanDetail(dingdanid,
				new CallbackMethod("callback") {
					public void callback(ServiceDingdanOut dingdan) {
						loadDingdanDetailData(dingdan);
					}
				});
	}

	/**
	 * For an order whose istaocan is 0, this shows the first item's code as text and as a QR image
	 * of size 150, so it relies on the item list holding at least one entry. The local qrcode here
	 * is separate from the field of the same name that is used for row matching. If encoding
	 * fails, the stack trace is printed and the image is left unset. Any other istaocan value
	 * hides the QR panel.
	 */
	private void loadDingdanDetailData(ServiceDingdanOut dingdan) {
		if (dingdan.getIstaocan() == 0) {
			List<ServiceDingdanMingxi> listMingxi = dingdan.getListMingxi();
			String qrcode = listMingxi.get(0).getQrcode();
			txtViErWeiMa.setText("验证码："+qrcode);
			layviErWeiMa.setVisibility(View.VISIBLE);

			try {
				Bitmap bitmap = EncodingHandler.createQRCode(qrcode,
						150);
				imgViErWeiMa.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		} else {
			layviErWeiMa.setVisibility(View.GONE);
		}
		txtViOrderHao.setText("订单号：" + dingdan.getDingdannumber());
		txtViOrderAccount.setText(dingdan.getLianxiren());
		txtViPhone.setText(dingdan.getLianxidianhua());
		txtViOrderTime.setText(dingdan.getCreatetime());
		txtViPayMoney.setText("￥" + dingdan.getZhifujine());
		txtViAiCheBi.setText(dingdan.getYueprice() + "爱车币");
		txtViOrderZhuangTai.setText(dingdan.getDingdanStatus());
		// A null or empty voucher amount shows a "no voucher used" message instead of an empty
		// price.
		if (dingdan.getYouhuiquanjine() != null
				&& dingdan.getYouhuiquanjine().length() > 0) {
			txtViDiYongJuan.setText("￥" + dingdan.getYouhuiquanjine() + "元");
		} else {
			txtViDiYongJuan.setText("没有使用抵用券");
		}

		loadSelectServiceData(dingdan);
	}

	@SuppressLint("ResourceAsColor")
	private void loadSelectServiceData(final ServiceDingdanOut dingdan) {
		int size = dingdan.getListMingxi().size();
		System.out.println("dingdan.getListMingxi() " + size);
		// Old rows are removed before new ones are inflated, so repeated loads (such as the reload
		// after confirming an item) do not stack duplicate rows. Removal runs from the last index
		// down, so every removeViewAt index still points at an existing child.
		int count = layoutDingdanListData.getChildCount();
		for (int i = count - 1; i >= 0; i--) {
			layoutDingdanListData.removeViewAt(i);
		}

		final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < size; i++) {
			final ServiceDingdanMingxi mingxi = dingdan.getListMingxi().get(i);
			View convertView = mInflater.inflate(
					R.layout.common_orderdetailtancan_serviceitem, null);
			layoutDingdanListData.addView(convertView);

			final RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(R.id.layvi_orderdetailtaocan_item);
			TextView txtviName = (TextView) convertView
					.findViewById(R.id.txtvi_washingcar_itemname);
			TextView txtviFirstPrice = (TextView) convertView
					.findViewById(R.id.txtvi_washingcar_firstprice);
			TextView txtviNowPrice = (TextView) convertView
					.findViewById(R.id.txtvi_washingcar_nowprice);
			TextView txtviDingDanZhuangtai = (TextView) convertView
					.findViewById(R.id.txtvi_orderdetailtaocan_zhuangtai);
			Button btnDingDanZhuangtai = (Button) convertView
					.findViewById(R.id.btn_orderdetailtaocan_sure);

			// Each row takes one of three states. A finished item ("1") shows a served label. An
			// unfinished item, when a non-empty code was passed in, gets the confirm button only
			// if its code matches; the others show a red "not served" label. With no code, every
			// unfinished item gets the button. Example: code "A" with unfinished items "A" and "B"
			// gives a button on A and a red label on B.
			if (mingxi.getShifouyiwancheng() != null
					&& mingxi.getShifouyiwancheng().equals("1")) {
				txtviDingDanZhuangtai.setVisibility(View.VISIBLE);
				btnDingDanZhuangtai.setVisibility(View.GONE);
				txtviDingDanZhuangtai.setText("已服务");
			} else if (!qrcode.equals("") && qrcode != "") {

				if (qrcode.equals(mingxi.getQrcode())) {
					txtviDingDanZhuangtai.setVisibility(View.GONE);
					btnDingDanZhuangtai.setVisibility(View.VISIBLE);

					// 标记该项服务已完成
					btnDingDanZhuangtai.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setShanghuDingdanWancheng(mingxi.getQrcode());

						}
					});

				} else {
					txtviDingDanZhuangtai.setVisibility(View.VISIBLE);
					txtviDingDanZhuangtai.setText("未服务");
					txtviDingDanZhuangtai
							.setTextColor(getResources().getColor(R.color.money_red_color));
					btnDingDanZhuangtai.setVisibility(View.GONE);
				}

			} else {
				txtviDingDanZhuangtai.setVisibility(View.GONE);
				btnDingDanZhuangtai.setVisibility(View.VISIBLE);

				// 标记该项服务已完成
				btnDingDanZhuangtai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setShanghuDingdanWancheng(mingxi.getQrcode());
					}
				});

			}

			txtviName.setText(mingxi.getName());
			txtviFirstPrice.setText("￥" + mingxi.getShichangjiage());
			txtviFirstPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			txtviNowPrice.setText("￥" + mingxi.getZhehoujiage());

		}
	}

	/**
	 * The argument is the item's code, not the order id. A false result leaves the rows as they
	 * are. A true result fetches the order again by dingdanid and redraws everything.
	 */
	private void setShanghuDingdanWancheng(String dingdanId) {
		meirongServiceBo.setShanghuDingdanWancheng(dingdanId,
				new CallbackMethod("callback") {
					public void callback(boolean result) {
						if (result) {
							loadDingdanDetailData();
						}
					}
				});
	}
}
