/*
 * Header-only service-product screen. It sets the title, shows the position button on the right
 * and sends clicks from both header buttons to onClick, where only the back button acts.
 */
package com.rc.mobile.wojiuaichesh;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.mobile.annotation.InjectView;

public class FuWuChanPinListActivity extends CommonBaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.imgvi_main_header_back_rightbutton)
    private ImageView imgviDingWei;
    @InjectView(id = R.id.imgvi_main_header_back_back)
    private ImageView imgviBack;
    @InjectView(id = R.id.txtvi_main_header_back_title)
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwuchanpin);
        this.txtTitle.setText("服务产品");
        // The right header button shows with the position icon.
        this.imgviDingWei.setVisibility(View.VISIBLE);
        this.imgviDingWei.setImageDrawable(getResources().getDrawable(R.drawable.activity_main_position));
        this.imgviDingWei.setOnClickListener(this);
        this.imgviBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position button has no case of its own, so its click falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.imgvi_main_header_back_back:
                finish();
                return;
            default:
                return;
        }
    }

}
