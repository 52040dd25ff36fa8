package com.veltezo;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The host's part: Robolectric's TabActivity hands out a TabHost of its own that records the tabs
 * and holds no views, so there is nothing for TabHost.setup() to find; on a device setup() finds
 * the layout's tab widget and content. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowTabHost {

	@Implementation
	protected void setup() {
	}
}
