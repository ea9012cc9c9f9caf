// Stand-in for the NOS upload SDK's configuration.
package com.netease.yunxin.nos.sdk;

import android.content.Context;

public final class NosComponent {
    final Context context;
    final String appKey;

    private NosComponent(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static final class Builder {
        private final Context context;
        private final String appKey;

        public Builder(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        public NosComponent build() {
            return new NosComponent(context, appKey);
        }
    }
}
