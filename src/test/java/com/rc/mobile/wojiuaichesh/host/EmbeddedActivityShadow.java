package com.rc.mobile.wojiuaichesh.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host shadow: ShadowActivity answers getParent() from a field of its own that stays null for the
 * activities a LocalActivityManager embeds, and its finish() only marks the activity itself. This one
 * answers the real mParent and lets an embedded activity's finish() reach its parent, as on a device.
 */
@Implements(Activity.class)
public class EmbeddedActivityShadow extends ShadowActivity {
	@RealObject
	private Activity activity;

	@Implementation
	@Override
	protected Activity getParent() {
		return ReflectionHelpers.getField(activity, "mParent");
	}

	@Implementation
	@Override
	protected void finish() {
		Activity parent = getParent();
		if (parent != null) {
			parent.finishFromChild(activity);
		} else {
			super.finish();
		}
	}
}
