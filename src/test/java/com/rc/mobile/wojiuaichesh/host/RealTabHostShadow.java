package com.rc.mobile.wojiuaichesh.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host shadow: replaces Robolectric's ShadowTabHost, whose addTab never starts a tab's activity, so
 * that the real TabHost runs.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
