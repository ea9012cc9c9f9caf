/*
 * Collects the settings for one asynchronous request and turns them into a URSAsyncHttpComms when
 * want or wantString from HttpCommsBuilder calls create. The settings are the callback, progress,
 * tag, protocol, minimum interval, parallel flag, URL builder and a list of pretasks. Every
 * constructor first copies selected fields from a static default builder, if one was registered
 * through setDefaultAsyncCommsBuilder, and then lets its own arguments override from and callback.
 * The built comms object keeps a reference to this builder and reads its getters while it runs, so
 * changes made to the builder after create can still reach that request.
 */
package com.netease.urs.unity.core.http.comms;

import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.unity.core.NEConfig;
import com.netease.urs.unity.core.expose.Progress;
import com.netease.urs.unity.core.expose.URSAPI;
import com.netease.urs.unity.core.expose.URSAPIBuilder;
import com.netease.urs.unity.core.http.AsyncHttpComms;
import com.netease.urs.unity.core.http.AsyncHttpComms.AsyncCommsCallback;
import com.netease.urs.unity.core.http.HttpComms;
import com.netease.urs.unity.core.http.Pretask;
import com.netease.urs.unity.core.http.URLBuilder;
import com.netease.urs.unity.core.http.URSHttp;
import com.netease.urs.unity.core.http.impl.URSAsyncHttpComms;
import com.netease.urs.unity.core.http.impl.URSHttpComms;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步网络通信构造者
 * <br/>
 *
 */
public class AsyncCommsBuilder extends HttpCommsBuilder<AsyncHttpComms, AsyncCommsBuilder> {
    /**
     * Template read only inside a constructor; builders created before setDefaultAsyncCommsBuilder
     * is called keep the values they copied then.
     */
    private static AsyncCommsBuilder defaultBuilder;

    private AsyncHttpComms.AsyncCommsCallback callback;
    private Progress progress;

    /**
     * Field initializers run before the constructor body, so this NEConfig-based value is the
     * result only when no default builder exists; otherwise applyDefaults replaces it.
     */
    private String httpProtocal = NEConfig.isUseHTTPS() ? "https" : "http";
    private Object tag;

    /**
     * Milliseconds; 0 means no waiting, otherwise URSAsyncHttpComms sleeps out the rest of the
     * interval after a quick request.
     */
    private int minInterval;
    private boolean parallel;
    private URLBuilder urlBuilder;

    /**
     * Run in insertion order before the request in doInBackground; applyDefaults does not copy
     * this list, so each builder starts with it empty.
     */
    private final List<Pretask> pretasks = new ArrayList<Pretask>(3);

    public AsyncCommsBuilder() {
        applyDefaults();
    }

    public AsyncCommsBuilder(int from, AsyncCommsCallback callback) {
        // this() applies the defaults first, so the from and callback given here replace the
        // default builder's values.
        this();

        this.from = from;
        this.callback = callback;
    }

    public AsyncCommsBuilder(URSAPI api, AsyncCommsCallback callback) {
        this();
        // The API's code becomes the source value handed back to onSuccess and onError.
        this.from = api.code;
        this.callback = callback;
    }

    public AsyncCommsBuilder(AsyncCommsCallback callback) {
        // from keeps the default builder's value, or -1 from HttpCommsBuilder when no default is
        // registered.
        this();
        this.callback = callback;
    }

    /*
    使用默认建造者的配置
     */
    private void applyDefaults() {
        // Copies tag, from, callback, parallel, URL builder, protocol, accept codes and reader;
        // progress, minimum interval, pretasks, headers and compression are not copied.
        if (defaultBuilder != null) {
            this.tag = defaultBuilder.tag;
            this.from = defaultBuilder.from;
            this.callback = defaultBuilder.callback;
            this.parallel = defaultBuilder.parallel;
            this.urlBuilder = defaultBuilder.urlBuilder;
            this.httpProtocal = defaultBuilder.httpProtocal;

            setAcceptCode(defaultBuilder.getAcceptCode());
            setResponseReader(defaultBuilder.getReader());
        }
    }

    /**
     * 设置默认的异步建造者
     * @param builder
     */
    public static void setDefaultAsyncCommsBuilder(AsyncCommsBuilder builder) {
        defaultBuilder = builder;
    }

    /**
     * 添加前置异步触发任务
     * @param task
     * @return
     */
    public synchronized AsyncCommsBuilder addPretask(Pretask task) {
        this.pretasks.add(task);
        return this;
    }

    /**
     * 此方法已废弃，请使用{@link #clearPretasks()}。
     * @return
     */
    @Deprecated
    public AsyncCommsBuilder clearConditions() {
        return clearPretasks();
    }

    /**
     * 移除已添加的所有异步前置任务
     * @return
     */
    public AsyncCommsBuilder clearPretasks() {
        pretasks.clear();
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same pretasks and headers
        // lists as this builder.
        return super.clone();
    }

    /**
     * 创建异步网络通信对象
     * @return
     */
    @Override
    protected AsyncHttpComms create() {
        // The synchronous comms object does the actual HTTP work; the async wrapper below only
        // schedules it and delivers the result.
        HttpComms impl = new URSHttpComms(this);

        HttpConfig httpConfig = URSHttp.getDefaultHttpConfig();
        if (httpConfig != null) {
            impl.setHttpConfig(httpConfig);
        }

        // The wrapper keeps this builder, and URSAsyncHttpComms reads the callback, progress,
        // protocol and interval from it while running.
        return new URSAsyncHttpComms(impl, this);
    }

    /**
     * 获取异步回调
     * @return
     */
    public AsyncCommsCallback getCallback() {
        return callback;
    }

    /**
     * 获取来源代号
     * @return
     */
    @Override
    public int getFrom() {
        return from;
    }

    /**
     * 获取协议头
     * @return
     */
    public String getHttpProtocal() {
        return httpProtocal;
    }

    /**
     * 获取最小请求间隔，单位：毫秒
     * @return
     */
    public int getMinInterval() {
        return minInterval;
    }

    /**
     * 获取已添加的前置任务
     * @return
     */
    public List<Pretask> getPretasks() {
        return pretasks;
    }

    /**
     * 获取进度对象
     * @return
     */
    public Progress getProgress() {
        return progress;
    }

    /**
     * 获取Tag
     * @return
     */
    public Object getTag() {
        return tag;
    }

    /**
     * 获取自定义地址构造器
     * @return
     */
    public URLBuilder getURLBuilder() {
        return urlBuilder;
    }

    /**
     * 是否允许并行
     * <br/>
     * 如果调用了{@link #parallel()}，则返回true，否则返回false
     * @return
     */
    public boolean isParallel() {
        return parallel;
    }

    /**
     * 设置该请求可并行执行
     * @return
     */
    public AsyncCommsBuilder parallel() {
        this.parallel = true;
        return this;
    }

    /**
     * 设置异步回调
     * @param callback
     * @return
     */
    public AsyncCommsBuilder setCallback(AsyncCommsCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置来源
     * @param from
     * @return
     */
    public AsyncCommsBuilder setFrom(int from) {
        this.from = from;
        return this;
    }

    /**
     * 强制指定协议
     * @param protocal http、https
     * @return
     */
    public AsyncCommsBuilder setHttpProtocal(String protocal) {
        // Any other value, such as null or "HTTPS" in upper case, is ignored and the current
        // protocol stays.
        if ("http".equals(protocal) || "https".equals(protocal)) {
            this.httpProtocal = protocal;
        }
            
        return this;
    }

    /**
     * 设置最小请求间隔
     * @param minInterval
     * @return
     */
    public AsyncCommsBuilder setMinInterval(int minInterval) {
        this.minInterval = minInterval;
        return this;
    }

    /**
     * 设置进度回调对象
     * @param progress
     * @return
     */
    public AsyncCommsBuilder setProgress(Progress progress) {
        this.progress = progress;
        return this;
    }

    /**
     * 添加一个标记对象，可以在异步回调{@link AsyncCommsCallback}中获取为同一对象
     * @param tag
     * @return
     */
    public AsyncCommsBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 设置自定义地址构造器
     * <br/>
     * 通常情况下不需要特殊处理，否则可根据需要设置
     * @param builder
     * @return
     */
    public AsyncCommsBuilder setURLBuilder(URLBuilder builder) {
        this.urlBuilder = builder;
        return this;
    }

    @Override
    public AsyncCommsBuilder setURSAPIBuilder(URSAPIBuilder builder) {
        // The parent stores the builder; then progress and the minimum interval are taken from it,
        // overwriting earlier values, while a null builder leaves both unchanged.
        super.setURSAPIBuilder(builder);

        if (builder != null) {
            this.progress = builder.getProgress();
            this.setMinInterval(builder.getMinInterval());

        }

        return this;
    }
}
