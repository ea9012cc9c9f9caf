/*
 * Runs one request on a BackgroundTask. get and post turn a path into a full URL through the
 * builder's URLBuilder, and request records the method and starts the task. doInBackground runs
 * the pretasks and then the wrapped synchronous read, and onPostExecute reports the result to the
 * builder's progress and callback. Errors are returned as URSException values instead of being
 * thrown, which is how onPostExecute tells failure from success. The HTTP method is kept in a
 * field between request and doInBackground.
 */
package com.netease.urs.unity.core.http.impl;

import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;
import com.netease.urs.unity.core.expose.URSException;
import com.netease.urs.unity.core.http.AsyncHttpComms;
import com.netease.urs.unity.core.http.HttpComms;
import com.netease.urs.unity.core.http.ParamSource;
import com.netease.urs.unity.core.http.Pretask;
import com.netease.urs.unity.core.http.URLBuilder;
import com.netease.urs.unity.core.http.comms.AsyncCommsBuilder;
import com.netease.urs.unity.core.library.URSBaseResponse;
import com.netease.urs.unity.core.util.BackgroundTask;

import java.util.List;

/**
 * 异步Http通信对象实现，用于处理异步操作。
 * <br/>
 *
 */
public class URSAsyncHttpComms extends BackgroundTask<Object, Integer, Object> implements AsyncHttpComms {
    /**
     * Shared fallback used whenever the builder has no URL builder of its own.
     */
    private static URLBuilder sDefaultURLBuilder = new URSURLBuilder();

    private HttpComms mComms;
    private AsyncCommsBuilder mBuilder;
    private HttpMethod mMethod;

    /**
     * 构造异步网络通信对象
     * @param comms 同步网络通信对象
     * @param builder 异步通信建造者
     */
    public URSAsyncHttpComms(HttpComms comms, AsyncCommsBuilder builder) {
        mComms = comms;
        mBuilder = builder;
    }

    /*
    获取URL
     */
    private String getURL(String url) {
        URLBuilder builder = null;

        if (mBuilder.getURLBuilder() == null) {
            builder = sDefaultURLBuilder;
        } else {
            builder = mBuilder.getURLBuilder();
        }

        // Only exactly "http" selects getURL; "https", the only other value setHttpProtocal
        // accepts, uses getHttpsURL.
        return "http".equals(mBuilder.getHttpProtocal()) ? builder.getURL(url) : builder.getHttpsURL(url);
    }

    /*
    异步执行
     */
    @Override
    protected Object doInBackground(Object... args) {
        long start = System.currentTimeMillis();
        try {
            // args[0] is the full URL and args[1] the parameter passed to request; with a single
            // argument the input is null.
            Object input = (args.length > 1 ? args[1] : null);

            // 前置任务总会执行，其结果仅在参数支持时才被应用
            for (Pretask task : mBuilder.getPretasks()) {
                Object result = task.runTask();
                // Pretask results are discarded when the input is not a ParamSource, but the task
                // itself has already run.
                if (input instanceof ParamSource) {
                    ((ParamSource) input).applyTaskResult(task.getTaskKey(), result);
                }
            }

            String fullURL = (String) args[0];
            Object result = mComms.read(mMethod, fullURL, input);

            // A URSBaseResponse needs the builder's URSAPIBuilder to supply its config.
            if (result instanceof URSBaseResponse) {
                ((URSBaseResponse) result).setConfig(mBuilder.getURSAPIBuilder().getConfig());
            }

            return result;
        } catch (URSException e) {
            // Returning the exception as the result is what routes it to onError in onPostExecute.
            return e;
        } catch (Exception e) {
            return URSException.from(e);
        } finally {
            long end = (System.currentTimeMillis() - start);

            // Runs in finally, so failures wait too: with a minimum interval of 500 and a request
            // taking 120 ms it sleeps 380 ms, and an interrupted sleep ends the wait early.
            if (end < mBuilder.getMinInterval())//如果设置了最小请求间隔，那么则按照该间隔等待
            {
                end = (long) mBuilder.getMinInterval() - end;
                try {
                    Thread.sleep(end);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public void get(String path, Parameterizable parameters) {
        request(HttpMethod.GET, getURL(path), parameters);
    }

    @Override
    public void get(String path, List<NameValuePair> headers) {
        request(HttpMethod.GET, getURL(path), headers);
    }

    /*
    被取消时调用
     */
    @Override
    protected void onCancelled() {
        // Cancellation goes through the same path as a failure, with code 2015, so progress still
        // gets onDone(false) and the callback onError.
        onPostExecute(URSException.ofRuntime(2015, "The request task is cancelled"));
    }

    /*
    执行完成，执行异步回调
     */
    @Override
    protected void onPostExecute(Object result) {
        // Failure calls progress.onDone(false) before callback.onError; success calls onDone(true)
        // before onSuccess; both pass from and tag so callers can tell requests apart.
        if (result instanceof URSException) {
            if (mBuilder != null) {
                if (mBuilder.getProgress() != null)//在onPreExecute执行
                {
                    mBuilder.getProgress().onDone(false);
                }
                if (mBuilder.getCallback() != null) {
                    mBuilder.getCallback().onError((URSException) result, mBuilder, mBuilder.getFrom(), mBuilder.getTag());
                }
            }
        } else {
            if (mBuilder != null) {
                if (mBuilder.getProgress() != null) {
                    mBuilder.getProgress().onDone(true);
                }
                if (mBuilder.getCallback() != null) {
                    mBuilder.getCallback().onSuccess(result, mBuilder, mBuilder.getFrom(), mBuilder.getTag());
                }
            }
        }
    }

    /*
    执行前，触发进度回调
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // onProgress fires before the background work and pairs with the onDone call in
        // onPostExecute.
        if (mBuilder != null && mBuilder.getProgress() != null) {
            mBuilder.getProgress().onProgress();
        }
    }

    @Override
    public void post(String path, Object body) {
        request(HttpMethod.POST, getURL(path), body);
    }

    @Override
    public void request(HttpMethod method, String fullURL, Object param) {
        // A null method is rejected before any task starts, so neither progress nor the callback
        // is notified.
        if (method == null) {
            throw new UnsupportedOperationException("HttpMethod not declared");
        }

        mMethod = method;

        // A parallel builder runs on THREAD_POOL_EXECUTOR; otherwise the plain execute of
        // BackgroundTask chooses how the task runs.
        if (mBuilder.isParallel()) {
            this.executeOnExecutor(THREAD_POOL_EXECUTOR, fullURL, param);
        } else {
            this.execute(fullURL, param);
        }
    }
}
