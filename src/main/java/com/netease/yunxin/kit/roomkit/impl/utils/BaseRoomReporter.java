/*
 * Contract for handing a report Event to whichever sink implements it.
 */
package com.netease.yunxin.kit.roomkit.impl.utils;

import com.netease.yunxin.kit.corekit.report.Event;

public interface BaseRoomReporter {

  void reportEvent(Event event);

}
