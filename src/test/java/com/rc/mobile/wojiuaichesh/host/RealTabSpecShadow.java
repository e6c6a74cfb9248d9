package com.rc.mobile.wojiuaichesh.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host shadow: replaces Robolectric's ShadowTabSpec so that the real TabHost.TabSpec runs.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
