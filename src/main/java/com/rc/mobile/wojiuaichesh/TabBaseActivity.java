/*
 * Contract that TabMainActivity calls on a hosted tab screen to refresh it.
 */
package com.rc.mobile.wojiuaichesh;

public interface TabBaseActivity
{
    public void onClickTab();
}
