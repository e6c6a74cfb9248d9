/*
 * Lets a merchant view and edit a start and end work time, each kept as an "HH:mm" string in a
 * text field. On creation it fills both fields from the loaded user info, using 08:00 and 20:00
 * when a value is null or empty. Tapping a field opens a time picker that writes the chosen time
 * back into that field. The header's right button checks that neither field is empty, sends both
 * strings through meirongServiceBo, and on success returns RESULT_OK and closes.
 */
package com.rc.mobile.wojiuaichesh;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.model.LoginBeanOut;
import com.rc.mobile.ui.DateTimePickerNormal;
import com.rc.mobile.util.JsonUtil;
import com.rc.mobile.util.MobileUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WorkTimeDetailActivity  extends CommonBaseActivity implements View.OnClickListener {

	/**
	 * The injected view fields are used straight after setContentView in onCreate, so they must be
	 * bound to the layout by then.
	 */
	@InjectView(id = R.id.txtvi_main_header_back_title)
	private TextView txtViHeaderTitle;
	@InjectView(id = R.id.btn_main_header_back_rightbutton)
	private TextView txtViHeaderRight;
	@InjectView(id = R.id.imgvi_main_header_back_back)
	private ImageView imgViHeaderBack;
	@InjectView(id = R.id.txtvi_worktime_shangbantime)
	private TextView txtViShangBanTime;
	@InjectView(id = R.id.txtvi_worktime_xiabantime)
	private TextView txtViXiaBanTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worktimedetail);
		
		txtViHeaderTitle.setText("工作时间");
		txtViHeaderRight.setText("完成");
		txtViHeaderRight.setVisibility(View.VISIBLE);

		startMoveCloseListener(R.id.sildingFinishLayout_activity_container);
		enableMoveCloseListener(true);

		txtViHeaderRight.setOnClickListener(this);
		txtViShangBanTime.setOnClickListener(this);
		txtViXiaBanTime.setOnClickListener(this);

		imgViHeaderBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobileUtil.hideInputWindow(WorkTimeDetailActivity.this);
				finish();
			}
		});
		
		// The user info arrives through a callback, and whenever that callback runs it overwrites
		// both fields, including a time the user has already picked.
		loadUserInfo();
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.btn_main_header_back_rightbutton:
			// Both checks reject only null or zero-length text and do not check the format, so the
			// strings sent are exactly what the fields show.
			if(txtViShangBanTime.getText()==null||txtViShangBanTime.getText().length()==0){
				MobileUtil.showToastText(this, "上班时间不能为空");
				return;
			}
			if(txtViXiaBanTime.getText()==null||txtViXiaBanTime.getText().length()==0){
				MobileUtil.showToastText(this, "下班时间不能为空");
				return;
			}
			loadData(txtViShangBanTime.getText().toString(), txtViXiaBanTime.getText().toString());
			break;
		
		case R.id.txtvi_worktime_shangbantime:
			setTime(txtViShangBanTime);
			break;

		case R.id.txtvi_worktime_xiabantime:
			setTime(txtViXiaBanTime);
			break;
		default:
			break;
		}
		
	}


	public void setTime(final TextView txtvi) {
		DateTimePickerNormal dateTimePicker = new DateTimePickerNormal(
				WorkTimeDetailActivity.this,
				new DateTimePickerNormal.ICustomDateTimeListener() {

					@Override
					public void onSet(Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber, int date,
							String weekDayFullName, String weekDayShortName,
							int hour24, int hour12, int min, int sec,
							String AM_PM) {
						// Formats the picked moment as 24-hour time and drops the date, so 2:05 PM
						// becomes "14:05".
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						String time = sdf.format(dateSelected);
						txtvi.setText(time);  
						
					}
					
					// Cancelling leaves the field's current text unchanged.
					@Override
					public void onCancel() {
						
					}
				});
		dateTimePicker.showDialog(2);
		
	}

	public void loadData(String starTime, String endTime) {
		meirongServiceBo.setShanghuWorktime(starTime, endTime, new CallbackMethod(
				"callback") {
			public void callback(boolean result) {
				// A false result does nothing, so the screen stays open with the edited times for
				// another try.
				if (result) {
					WorkTimeDetailActivity.this.setResult(Activity.RESULT_OK);
					WorkTimeDetailActivity.this.finish();
				}
			}
		});
	}
	
	
	/**
	 * 获取用户信息
	 * 
	 */
	private void loadUserInfo() {
		settingBo.loadUserInfo(new CallbackMethod("callback") {
			public void callback(LoginBeanOut result) { // 已为空判断
				System.out.println(JsonUtil.getJsonStr(result));
				if (result != null) {

					// A null or empty start time falls back to "08:00" and a null or empty end
					// time falls back to "20:00"; a null result leaves both fields as they were.
					if (result.getStartWorktime()!=null&&!result.getStartWorktime().equals("")) {
						txtViShangBanTime.setText(result.getStartWorktime());
					}else {
						txtViShangBanTime.setText("08:00");
					}
					if (result.getEndWorktime()!=null&&!result.getEndWorktime().equals("")) {
						txtViXiaBanTime.setText(result.getEndWorktime());
					}else {
						txtViXiaBanTime.setText("20:00");
					}
				}
			}
		});
	}
}
