// Stand-in for the IM SDK's V2NIMAddCollectionParams (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message.params;

public class V2NIMAddCollectionParams {
}
