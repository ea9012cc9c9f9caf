// Stand-in for the IM SDK's PassthroughServiceObserve.
package com.netease.nimlib.sdk.passthrough;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData;

public interface PassthroughServiceObserve {
    void observePassthroughNotify(Observer<PassthroughNotifyData> observer, boolean register);
}
