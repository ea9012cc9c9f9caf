// Stand-in for the Huawei HMS base library's ActivityMgr (no registry here serves HMS): it only
// keeps the application that HMS would use for its own screens.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        application = app;
    }
}
