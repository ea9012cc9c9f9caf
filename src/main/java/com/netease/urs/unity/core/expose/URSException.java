/*
 * Wraps SDK failures as one unchecked exception carrying a type (runtime, IO or business), a
 * numeric code and optional category, style, captcha type, tag, exposed response, error info and
 * HTTP headers. Static factories build each kind directly, while from classifies any throwable by
 * class into a type and a code from IOCode or RuntimeCode. The type constants occupy the top three
 * bits of an int, which URSCodeSpec packs and unpacks.
 */
package com.netease.urs.unity.core.expose;

import error.ErrorCategory;

import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpMessage;
import com.netease.urs.android.http.HttpsCertificateException;
import com.netease.urs.android.http.URLInvalidException;
import com.netease.urs.android.http.message.BasicHttpHeader;
import com.netease.urs.android.http.message.HeaderGroup;
import com.netease.urs.android.http.utils.parameter.ParameterSerializeException;
import com.netease.urs.unity.core.expose.vo.URSErrorInfo;
import com.netease.urs.unity.core.util.json.JsonException;

import crypto.DecryptionException;
import crypto.EncryptionException;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

/**
 * 框架的统一异常封装
 */
public class URSException extends RuntimeException implements HttpMessage {

	/**
	 *  运行时的异常
	 */
	public static final int RUNTIME_EXCEPTION = 1024 * 1024 * 512;
	/**
	 *  流异常
	 */
	public static final int IO_EXCEPTION = RUNTIME_EXCEPTION * 2;
	/**
	 *  业务异常
	 */
	public static final int BUSINESS_EXCEPTION = RUNTIME_EXCEPTION * 3;

	/**
	 * The factories set this to RUNTIME_EXCEPTION 0x20000000, IO_EXCEPTION 0x40000000 or
	 * BUSINESS_EXCEPTION 0x60000000, that is 1, 2 and 3 in bits 29 to 31.
	 */
	private int codeType;
	private int code;
	/**
	 * Set only by the five- and six-argument constructors; null otherwise.
	 */
	private ErrorCategory errorType;
	private String captchaType;//验证码类型
	private String errorStyle;

	private Object tag;
	private Object exposedErrorResponse;

	private URSErrorInfo ursErrorInfo;

	/**
	 * The field initializer runs for every constructor, so header calls never see a null group,
	 * even on copies.
	 */
	private HeaderGroup headerGroup = new HeaderGroup();

	/**
	 * 复制类型、代号与信息
	 */
	public URSException(URSException ex) {
		// Copies just the message, type and code; category, style, captcha type, tag, headers and
		// error info are not carried over.
		super(ex.getMessage());
		this.codeType = ex.getType();
		this.code = ex.getCode();
	}

	public URSException(int type, int code, String message) {
		super(message);
		this.codeType = type;
		this.code = code;
	}

	public URSException(int type, int code, String message, ErrorCategory errorType, String errorStyle) {
		this(type, code, message, errorType, errorStyle, null);
	}

	public URSException(int type, int code, String message, ErrorCategory errorType, String errorStyle, String captchaType) {
		super(message);
		this.codeType = type;
		this.code = code;
		this.errorType = errorType;
		this.errorStyle = errorStyle;
		this.captchaType = captchaType;
	}

	public URSException(int type, int code, Throwable cause) {
		super(cause);
		this.codeType = type;
		this.code = code;
	}

	/**
	 * 将异常转换为URSException
	 */
	public static URSException from(Throwable th) {
		// An existing URSException passes through as the same instance. A null argument matches no
		// branch and becomes RUNTIME_EXCEPTION with INNER_ERROR and an empty message.
		if (th instanceof URSException) {
			return (URSException) th;
		}

		// Classifies by the cause when one is present, so a serialization failure caused by a
		// JsonException maps to JSON_EXCEPTION 1004.
		if (th instanceof ParameterSerializeException) {
			ParameterSerializeException e = (ParameterSerializeException) th;
			if (e.getCause() != null) {
				th = e.getCause();
			} else {
				th = e;
			}
		}

		int type;
		int code;
		// Branches run in order, and subclasses are told apart inside their parent's branch; e.g.
		// a ConnectException is a SocketException and gives RUNTIME_EXCEPTION with CONNECT_REFUSED
		// 2004, while any other SocketException gives CONNECT_ABORT 2005.
		if (th instanceof MalformedURLException
				|| th instanceof URLInvalidException) {
			type = IO_EXCEPTION;
			code = IOCode.URL_INVALID;
		} else if (th instanceof UnsupportedEncodingException) {
			type = IO_EXCEPTION;
			code = IOCode.CHARSET_INVALID;
		} else if (th instanceof SocketException) {
			if (th instanceof ConnectException) {
				code = RuntimeCode.CONNECT_REFUSED;
			} else {
				code = RuntimeCode.CONNECT_ABORT;
			}
			type = RUNTIME_EXCEPTION;
		} else if (th instanceof SocketTimeoutException) {
			type = RUNTIME_EXCEPTION;
			code = RuntimeCode.CONNECT_TIMEOUT;
		} else if (th instanceof JsonException) {
			type = IO_EXCEPTION;
			code = IOCode.JSON_EXCEPTION;
		} else if (th instanceof HttpsCertificateException) {
			type = RUNTIME_EXCEPTION;
			code = RuntimeCode.HTTPS_CERTIFICATE_ERROR;
		} else if (th instanceof SSLException) {
			type = RUNTIME_EXCEPTION;
			if (th instanceof SSLProtocolException) {
				code = RuntimeCode.SSL_PROTOCOL_ERROR;
			} else if (th instanceof SSLHandshakeException) {
				code = RuntimeCode.SSL_HANDSHAKE_ERROR;
			} else if (th instanceof SSLPeerUnverifiedException) {
				code = RuntimeCode.SSL_PEER_UNVERIFY_ERROR;
			} else {
				code = RuntimeCode.SSL_ERROR;
			}
		} else if (th instanceof EncryptionException) {
			type = IO_EXCEPTION;
			code = IOCode.ENCRYPTION_ERROR;
		} else if (th instanceof DecryptionException) {
			type = IO_EXCEPTION;
			code = IOCode.DECRYPTION_ERROR;
		} else if (th instanceof URSException) {
			return (URSException) th;
		} else if (th instanceof UnknownHostException) {
			type = RUNTIME_EXCEPTION;
			code = RuntimeCode.UNKNOWN_HOST;
		} else {
			type = RUNTIME_EXCEPTION;
			code = RuntimeCode.INNER_ERROR;
		}

		// Passing th as the cause makes the message th.toString(), the throwable's class name
		// followed by its own message.
		return new URSException(type, code, th);
	}

	public static URSException of(ErrorCategory errorType, int code, String message) {
		return new URSException(IO_EXCEPTION, code, message, errorType, null);
	}

	/**
	 * 流异常
	 */
	public static URSException ofIO(int code, String message) {
		return new URSException(IO_EXCEPTION, code, message);
	}

	/**
	 * 业务使用的缺省错误类型
	 */
	public static URSException ofBisuness(int code, String message) {
		return new URSException(BUSINESS_EXCEPTION, code, message);
	}

	public static URSException ofBusiness(int errorCode, String errorMsg, List<Header> headers) {
		URSException ex = ofBisuness(errorCode, errorMsg);
		ex.setHeaders(headers);
		return ex;
	}

	public static URSException ofSdk(int code, String message) {
		// Business type tagged with the Sdk category; the one-argument form uses code INNER_ERROR
		// -1.
		return new URSException(BUSINESS_EXCEPTION, code, message, ErrorCategory.Sdk, null);
	}

	public static URSException ofSdk(String message) {
		return ofSdk(RuntimeCode.INNER_ERROR, message);
	}

	public static URSException ofHttp(int code, String message) {
		return new URSException(IO_EXCEPTION, code, message, ErrorCategory.Http, null);
	}

	public static URSException ofServer(int errorCode, String errorMsg, List<Header> headers, String errorStyle, String captchaType) {
		URSException ex = new URSException(BUSINESS_EXCEPTION, errorCode, errorMsg, ErrorCategory.Server, errorStyle, captchaType);
		ex.setHeaders(headers);
		return ex;
	}

	public static URSException ofRuntime(int code, String message) {
		return new URSException(RUNTIME_EXCEPTION, code, message);
	}

	public static void throwError(Throwable th) {
		// Never returns normally; a URSException argument is rethrown as the same instance.
		throw from(th);
	}

	public static String codeSpecToString(int type, int code) {
		// E.g. (IO_EXCEPTION, 1001) gives "CodeSpec: IO_EXCEPTION 1001".
		return "CodeSpec: " + typeDescription(type) + " " + code;
	}

	public static String typeDescription(int type) {
		// Unknown types yield an empty string, so codeSpecToString(5, 7) reads "CodeSpec:  7" with
		// two spaces.
		String desc = "";
		switch (type) {
		case RUNTIME_EXCEPTION:
			desc = "RUNTIME_EXCEPTION";
			break;
		case IO_EXCEPTION:
			desc = "IO_EXCEPTION";
			break;
		case BUSINESS_EXCEPTION:
			desc = "BUSINESS_EXCEPTION";
			break;
		default:
			break;
		}
		return desc;
	}

	@Override
	public String getMessage() {
		// Never null: a missing message reads as an empty string, which keeps toString from
		// printing "null".
		return super.getMessage() == null ? "" : super.getMessage();
	}

	@Override
	public String getLocalizedMessage() {
		return super.getLocalizedMessage() == null ? ""
				: super.getLocalizedMessage();
	}

	public Object getTag() {
		return tag;
	}

	public URSException setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public int getType() {
		return codeType;
	}

	public int getCode() {
		return code;
	}

	public String getCaptchaType() { return captchaType; }

	public String getErrorStyle() { return errorStyle; }

	public ErrorCategory getErrorType() { return errorType; }

	public Object getExposedErrorResponse() {
		return exposedErrorResponse;
	}

    public void setExposedErrorResponse(Object exposedErrorResponse) {
		this.exposedErrorResponse = exposedErrorResponse;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// E.g. type IO_EXCEPTION, code 1004, message "bad" and no tag give "[CodeSpec:
		// IO_EXCEPTION 1004]bad".
		sb.append("[").append(codeSpecToString(getType(), getCode()))
				.append("]");
		sb.append(getMessage());

		if (tag != null) {
			sb.append(" Tag:" + tag);
		}
		return sb.toString();
	}

	/**
	 * Packs a type into bits 29 to 31 and a code into the low 29 bits of one int.
	 */
	public static class URSCodeSpec {

		private static final int TYPE_MASK = 0xE0000000;
		private static final int TYPE_SHIFT = 29;

		public static int getType(int codeSpec) {
			// Keeps the type bits in place rather than shifting them down, so the result compares
			// directly with the type constants.
			return codeSpec & TYPE_MASK;
		}

		public static int getCode(int codeSpec) {
			return codeSpec & (~TYPE_MASK);
		}

		public static int makeCode(int type, int code) {
			// E.g. makeCode(IO_EXCEPTION, 1001) is 0x400003E9; a negative code such as INNER_ERROR
			// loses its top bits, so getCode then returns 0x1FFFFFFF.
			return (code & (~TYPE_MASK)) | (type & TYPE_MASK);
		}

	}

	@Override
	public void addHeader(Header header) {
		this.headerGroup.addHeader(header);
	}

	@Override
	public void addHeader(final String name, final String value) {
		this.headerGroup.addHeader(new BasicHttpHeader(name, value));
	}

	@Override
	public void removeHeader(final Header header) {
		this.headerGroup.removeHeader(header);
	}

	@Override
	public void setHeaders(final List<Header> headers) {
		// Replaces the current list with the given headers; ofBusiness and ofServer use it to
		// attach response headers.
		this.headerGroup.setHeaders(headers);
	}

	@Override
	public Header getFirstHeader(String name) {
		return this.headerGroup.getFirstHeader(name);
	}

	@Override
	public List<Header> getHeaders(String name) {
		return this.headerGroup.getHeaders(name);
	}

	@Override
	public Header getLastHeader(String name) {
		return this.headerGroup.getLastHeader(name);
	}

	@Override
	public List<Header> getAllHeaders() {
		return this.headerGroup.getAllHeaders();
	}

	public URSErrorInfo getUrsErrorInfo() {
		return ursErrorInfo;
	}

	public void setUrsErrorInfo(URSErrorInfo ursErrorInfo) {
		this.ursErrorInfo = ursErrorInfo;
	}
}
