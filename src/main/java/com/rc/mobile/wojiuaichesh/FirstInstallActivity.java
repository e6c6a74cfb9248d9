/*
 * Shows three full-screen intro images in a ViewPager and moves on to the splash screen from the
 * last one. onPageSelected records the current page in pageindex. onClick is shared by all three
 * images and compares pageindex with the last index before it starts SplashScreenActivity and
 * finishes this activity.
 */
package com.rc.mobile.wojiuaichesh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.rc.mobile.TabViewpagerAdapter;
import com.rc.mobile.annotation.InjectView;

import java.util.ArrayList;

public class FirstInstallActivity extends CommonBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @InjectView(id = R.id.vp_activity_content)
    private ViewPager viewPager;
    /**
     * Each entry is one page, and the list order is the order of the pages in the pager.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    /**
     * Starts at 0, the first page. Only onPageSelected changes it.
     */
    private int pageindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstinstall);
        ImageView imageview = new ImageView(this);
        imageview.setOnClickListener(this);
        // FIT_XY stretches the image to fill the whole page whatever its aspect ratio, and the two
        // images that follow are set up the same way.
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setImageResource(R.drawable.firstinstall1);
        this.viewList.add(imageview);
        ImageView imageview2 = new ImageView(this);
        imageview2.setOnClickListener(this);
        imageview2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview2.setImageResource(R.drawable.firstinstall2);
        this.viewList.add(imageview2);
        ImageView imageview3 = new ImageView(this);
        imageview3.setOnClickListener(this);
        imageview3.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview3.setImageResource(R.drawable.firstinstall3);
        this.viewList.add(imageview3);
        // The adapter gets the list of views built above, so the pager always has exactly three
        // pages.
        this.viewPager.setAdapter(new TabViewpagerAdapter(this.viewList));
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.pageindex = position;
    }

    // A tap on the last intro page moves on to the splash screen
    @Override
    public void onClick(View v) {
        // With three images the last index is 2. A tap on page 0 or 1 does nothing.
        if (this.pageindex == this.viewList.size() - 1) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
