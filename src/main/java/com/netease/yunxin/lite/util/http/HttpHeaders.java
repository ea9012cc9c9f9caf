package com.netease.yunxin.lite.util.http;

/**
 * Headers used in HTTP requests and responses.
 */
public interface HttpHeaders {
    /**
     * The ETag of the remote resource.
     */
    String ETAG = "ETag";

    /**
     * The encoding applied to the response body.
     */
    String CONTENT_ENCODING = "Content-Encoding";

    /**
     * 验证该资源自某个日期之后是否被修改过
     */
    String IF_MODIFIED_SINCE = "If-Modified-Since";

    /**
     * 验证该资源是否被修改过
     */
    String IF_NONE_MATCH = "If-None-Match";

}
