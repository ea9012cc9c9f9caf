package com.netease.urs.unity.core.util;

import android.os.AsyncTask;

/**
 * The SDK's background task: AsyncTask's contract.
 */
public abstract class BackgroundTask<P, G, R> extends AsyncTask<P, G, R> {
}
