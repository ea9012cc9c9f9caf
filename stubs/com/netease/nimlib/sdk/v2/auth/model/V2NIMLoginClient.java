// Stand-in for the IM SDK's V2NIMLoginClient.
package com.netease.nimlib.sdk.v2.auth.model;

import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientType;

/**
 * Nothing here sets these fields, so both getters always return null.
 */
public class V2NIMLoginClient {
    private V2NIMLoginClientType type;
    private String os;

    public V2NIMLoginClientType getType() { return type; }
    public String getOs() { return os; }
}
