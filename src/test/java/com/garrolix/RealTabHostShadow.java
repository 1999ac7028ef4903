package com.garrolix;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost run its real code: Robolectric's own shadow fakes addTab and makes no tab views. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
