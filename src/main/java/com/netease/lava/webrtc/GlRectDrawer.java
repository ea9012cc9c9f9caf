package com.netease.lava.webrtc;

/** The default drawer: the texture on the whole viewport. */
public class GlRectDrawer extends GlGenericDrawer {
}
