// Stand-in for the IM SDK's NosServiceObserve.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.nos.model.NosTransferProgress;

public interface NosServiceObserve {
    void observeNosTransferProgress(Observer<NosTransferProgress> observer, boolean register);
}
