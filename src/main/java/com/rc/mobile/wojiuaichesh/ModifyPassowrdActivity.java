/*
 * Lets the signed-in user change their password. The submit button goes through onClick to
 * onClickSetPassword, which checks the three input fields. Only if all of them pass does it build
 * a ModifyPasswordIn and hand it to loadData. loadData sends the request through settingBo. Its
 * callback closes the screen on success, or keeps the screen open with an error toast so the user
 * can try again.
 */
package com.rc.mobile.wojiuaichesh;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.ModifyPasswordIn;
import com.rc.mobile.util.MobileUtil;

public class ModifyPassowrdActivity extends CommonBaseActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.edittext_setpassword_paypasswordagain)
	private EditText edtUserUpdatePasswordAgin;
	@InjectView(id = R.id.edittext_modifypassword_frontpassword)
	private EditText edtUserPassword;
	@InjectView(id = R.id.edittext_modifypassword_updatepassword)
	private EditText edtUserUpdatePassword;
	@InjectView(id = R.id.txtvi_main_header_back_title)
	private TextView txtTitle;
	@InjectView(id = R.id.btn_login_submit)
	private Button btnCountersign;
	@InjectView(id = R.id.imgvi_main_header_back_back)
	private ImageView imgviBack;

	/**
	 * The back arrow hides the soft keyboard before finishing, so the keyboard does not stay over
	 * the previous screen. Swiping the container also closes the screen, because the move-close
	 * listener is both started and enabled.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypassword);
		txtTitle.setText("修改密码");
		imgviBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobileUtil.hideInputWindow(ModifyPassowrdActivity.this);
				finish();
			}
		});

		this.startMoveCloseListener(R.id.sildingFinishLayout_activity_container);
		this.enableMoveCloseListener(true);

		btnCountersign.setOnClickListener(this);
	}

	/**
	 * The checks run in order and stop at the first failure, each with its own toast. An empty
	 * confirmation field gets the same message as a mismatch: new "abc" with confirmation "" or
	 * "abd" both report that the two entries differ.
	 */
	private void onClickSetPassword() {
		MobileUtil.hideInputWindow(this);

		if (edtUserPassword.getText().toString().length() == 0) {
			MobileUtil.showToastText(this, "支付密码不能为空");
			return;
		}

		if (edtUserUpdatePassword.getText().toString().length() == 0) {
			MobileUtil.showToastText(this, "修改密码不能为空");
			return;
		}

		if (edtUserUpdatePasswordAgin.getText().toString().length() == 0
				|| (!edtUserUpdatePassword.getText().toString()
						.equals(edtUserUpdatePasswordAgin.getText().toString()))) {
			MobileUtil.showToastText(this, "两次输入密码不一致");
			return;
		}

		// 发送提交修改密码信息
		ModifyPasswordIn entityin = new ModifyPasswordIn();
		// The current password goes into the reserved field and the new one into password, with
		// the global username naming the account.
		entityin.setReserved(edtUserPassword.getText().toString());
		entityin.setUsername(Global.username);
		entityin.setPassword(edtUserUpdatePassword.getText().toString());
		loadData(entityin);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.btn_login_submit:
			onClickSetPassword();
			break;
		default:
			break;
		}
	}

	public void loadData(ModifyPasswordIn entityin) {
		settingBo.modifyPasswordByPassword(entityin, new CallbackMethod(
				"callback") {
			// On success the screen closes. On failure it stays open with the typed values still
			// in place.
			public void callback(boolean result) {
				if (result) {
					MobileUtil.showToastText(ModifyPassowrdActivity.this, "修改成功");
					finish();
				} else {
					MobileUtil.showToastText(ModifyPassowrdActivity.this,
							"修改失败，请稍后再试");
				}
			}
		});
	}

}
