package com.dratevan.taboobox;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowContextImpl;

// As on Android, not Robolectric, an implicit service intent is refused only from target 21 on
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowContextImpl14 extends ShadowContextImpl {
	@Implementation
	protected void validateServiceIntent(android.content.Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21)
			super.validateServiceIntent(service);
	}
}
