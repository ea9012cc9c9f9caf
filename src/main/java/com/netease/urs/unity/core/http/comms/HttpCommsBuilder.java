/*
 * Holds the settings shared by synchronous and asynchronous builders: headers, response reader,
 * accepted status codes, compression, source code, result class and the URS API builder. The type
 * parameter Self is the concrete subclass, so setters returning (Self) this can be chained without
 * casts. T is what the subclass's create produces. want and wantString fix the result class and
 * then call create, and the subclass reads the other settings through the getters while building.
 */
package com.netease.urs.unity.core.http.comms;

import com.netease.urs.android.http.Compress;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.message.BasicHttpHeader;
import com.netease.urs.unity.core.expose.MethodReserved;
import com.netease.urs.unity.core.expose.URSAPIBuilder;
import com.netease.urs.unity.core.http.ResponseReader;
import com.netease.urs.unity.core.http.reader.URSTextReader;
import com.netease.urs.unity.core.library.URSTextResponse;
import com.netease.urs.unity.core.util.Commons;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络通信构造者
 * <br/>
 *
 * @see SyncCommsBuilder
 * @see AsyncCommsBuilder
 */
public abstract class HttpCommsBuilder<T, Self> implements Cloneable, MethodReserved {
    private ResponseReader reader;
    /**
     * Duplicate detection in addHeader relies on Header equality, so the same key and value added
     * twice is stored once.
     */
    private final List<Header> headers = new ArrayList<Header>(5);

    /**
     * Stays -1 until a subclass constructor or setFrom supplies a source code.
     */
    protected int from = -1;

    /**
     * 结果返回对象类。
     */
    protected Class<?> resultClass;
    /**
     * 可接受的状态码集合
     */
    private int[] acceptCode = new int[] {HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_OK};
    /**
     * 压缩级别
     *
     * @see Compress
     */
    private Compress compress;
    /**
     * URS Api建造器
     */
    private URSAPIBuilder ursapiBuilder;

    /**
     * 构造一个网络通信建造者。
     */
    public HttpCommsBuilder() {

    }

    /**
     * 添加一项Head，可重复调用
     *
     * @param key   名
     * @param value 值
     * @return
     */
    public HttpCommsBuilder<T, Self> addHeader(String key, String value) {
        Header header = new BasicHttpHeader(key, value);
        // Returns the base type rather than Self, so a chain through addHeader loses the
        // subclass's own methods.
        if (!headers.contains(header)) {
            headers.add(header);
        }
        return this;
    }

    /**
     * 构造Http通信对象
     *
     * @return
     */
    protected abstract T create();

    /**
     * 开启压缩
     *
     * @param compress 压缩级别
     * @return
     */
    public Self enableCompress(Compress compress) {
        this.compress = compress;
        // The unchecked cast is correct only while Self is the subclass's own type, as
        // AsyncCommsBuilder and SyncCommsBuilder declare.
        return (Self) this;
    }

    /**
     * 获取可接受的状态码集合
     *
     * @return 如没有特殊处理，默认为200、201
     */
    public int[] getAcceptCode() {
        return acceptCode;
    }

    /**
     * 获取压缩级别
     * <br/>
     * 压缩级别设定后，返回值为级别枚举。否则返回null
     *
     * @return
     */
    public Compress getCompress() {
        return compress;
    }

    /**
     * 获取来源
     *
     * @return
     */
    public int getFrom() {
        return from;
    }

    /**
     * 获取已添加的Header
     *
     * @return
     */
    public List<Header> getHeaders() {
        return headers;
    }

    /**
     * 获取额外的返回值读取处理器
     * <br>
     * 此返回值默认为null，如果没有特殊的返回值处理，可保持为null即可。
     *
     * @return
     */
    public ResponseReader getReader() {
        return reader;
    }

    /**
     * 获取URS API 建造器
     *
     * @return
     */
    public URSAPIBuilder getURSAPIBuilder() {
        return ursapiBuilder;
    }

    /**
     * 获取结果返回对象类
     *
     * @return
     */
    public Class<?> getResultClass() {
        return resultClass;
    }

    /**
     * 指定可接受的状态码，多个时使用英文逗号分隔。
     *
     * @param code 状态码
     * @return
     */
    public Self setAcceptCode(int... code) {
        // Varargs become the array: setAcceptCode(200, 204) gives {200, 204}, and a call with no
        // arguments gives an empty array.
        this.acceptCode = code;
        return (Self) this;
    }

    /**
     * 设置额外的返回值解析。<br>
     */
    public Self setResponseReader(ResponseReader reader) {
        this.reader = reader;
        return (Self) this;
    }

    /**
     * 设置URS API建造器
     *
     * @param ursapiBuilder
     */
    public Self setURSAPIBuilder(URSAPIBuilder ursapiBuilder) {
        this.ursapiBuilder = ursapiBuilder;
        return (Self) this;
    }

    /**
     * 根据指定的返回对象类构造，返回值为构造对象。<br>
     * 若指定类为{@link URSTextResponse}，则使用文本读取器解析返回值。
     *
     * @see com.netease.urs.unity.core.library.URSTextResponse
     */
    public T want(Class<?> classImpl) {
        this.resultClass = classImpl;
        // URSTextResponse and its subclasses get a URSTextReader, replacing any reader set
        // earlier; other classes keep the current reader.
        if (Commons.classInstanceOf(classImpl, URSTextResponse.class))
        {
            setResponseReader(new URSTextReader());
        }
        // Each call builds a new comms object from the builder's current settings.
        return create();
    }

    /**
     * 指定返回值为String。
     *
     * @see #want(Class)
     */
    public T wantString() {
        // Unlike want, this leaves the response reader as it is.
        this.resultClass = String.class;
        return create();
    }

}
