package com.telsarel.babyting;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A TV has no touch screen, so its defaults start a view out of touch mode, where the host's
 * defaults start it in touch mode. With the host's windows set out of touch mode, a test runs as
 * the TV does.
 */
@Implements(Resources.class)
public class TvDefaults extends ShadowResources {
	private static final int DEFAULT_IN_TOUCH_MODE =
			Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");

	@RealObject
	private Resources real;

	@Implementation
	protected boolean getBoolean(int id) {
		return id != DEFAULT_IN_TOUCH_MODE && reflector(Real.class, real).getBoolean(id);
	}

	@ForType(Resources.class)
	interface Real {
		@Direct
		boolean getBoolean(int id);
	}
}
