// Stand-in for the IM SDK's V2NIMTeamMessageReadReceiptDetail (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message;

public interface V2NIMTeamMessageReadReceiptDetail {
}
