// Stand-in for the IM SDK's V2NIMLoginService (sign-in against the stand-in server).
package com.netease.nimlib.sdk.v2.auth;

import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus;
import com.netease.nimlib.sdk.v2.auth.model.V2NIMDataSyncDetail;
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption;

import java.util.List;

public interface V2NIMLoginService {
    void login(String accountId, String token, V2NIMLoginOption option, V2NIMSuccessCallback<Void> success,
            V2NIMFailureCallback failure);

    void logout(V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure);

    String getLoginUser();

    V2NIMLoginStatus getLoginStatus();

    List<V2NIMDataSyncDetail> getDataSync();

    void addLoginListener(V2NIMLoginListener listener);

    void removeLoginListener(V2NIMLoginListener listener);

    void addLoginDetailListener(V2NIMLoginDetailListener listener);

    void removeLoginDetailListener(V2NIMLoginDetailListener listener);
}
