/*
 * Static helpers that turn strings into numbers or booleans, test arrays, collections and argument
 * lists for null or empty, parse URL query strings without decoding, resolve host names and check
 * email format. The as* converters return the given default instead of throwing.
 */
package com.netease.urs.unity.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.urs.unity.core.expose.MethodReserved;
import com.netease.urs.unity.core.util.json.SJson;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Commons implements MethodReserved {


  public static boolean asBool(String str, boolean defaultValue) {
    try {
      if (TextUtils.isEmpty(str)) {
        return defaultValue;
      }
      // Only "true" or "false", in any letter case, are read; "1" or "yes" gives the default.
      if ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
        return Boolean.valueOf(str);
      }
      return defaultValue;
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static double asDouble(String str, double defaultValue) {
    try {
      return Double.valueOf(str);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static float asFloat(String str, float defaultValue) {
    try {
      return Float.valueOf(str);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static int asInt(String str, int defaultValue) {
    try {
      // Null, decimals such as "1.5" and values past int range such as "3000000000" all throw and
      // return the default.
      return Integer.valueOf(str);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  public static long asLong(String str, long defaultValue) {
    try {
      return Long.valueOf(str);
    } catch (Exception e) {
      return defaultValue;
    }
  }


  public static boolean classInstanceOf(Class<?> sub, Class<?> parent) {
    // True when sub is parent itself or extends or implements it; a null argument gives false.
    return notNull(sub, parent) && parent.isAssignableFrom(sub);
  }

  public static boolean containEmpty(Object... objs) {
    return !notEmpty(objs);
  }

  /**
   * 返回删除所有空白字符的字符串
   */
  public static String delHiddenStr(String str) {
    // \s* also matches empty strings, and replacing those with "" changes nothing, so the net
    // effect is to remove every whitespace run; a null str throws from matcher.
    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
    Matcher m = p.matcher(str);
    return m.replaceAll("");
  }

  public static SparseArray<String> errorMessageMap(
      Context context, int... stringArrayResIds) {
    SparseArray<String> result = new SparseArray<>();
    if (stringArrayResIds != null) {
      for (int arr : stringArrayResIds) {
        String[] strArr = context.getResources().getStringArray(arr);
        if (strArr != null) {
          for (String s : strArr) {
            // Splits on every '-': "404-Not found" maps 404 to "Not found", but a message that
            // itself contains '-' yields more than two parts and throws.
            String[] pair = s.split("-");
            if (pair.length != 2) {
              throw new RuntimeException(
                  "The format of error code&message array's item must be {code}-{message}"
              );
            }

            int code = -1;
            String message = null;
            try {
              code = Integer.valueOf(pair[0].trim());
            } catch (Exception e) {
              throw new NumberFormatException("Can not convert code " + pair[0] + " into integer");
            }
            message = pair[1];
            // The code is trimmed but the message is not, and a repeated code keeps the later
            // message.
            result.put(code, message);
          }
        }
      }
    }
    return result;
  }

  /**
   * 查找URL query string中的参数
   *
   * @return 如果不存在返回null
   */
  public static String findURLQueryParam(String q, String p) {
    if (!notEmpty(q, p)) {
      return null;
    }
    // Returns null both when the key is absent and when q or p is null or empty.
    return parseURLQueryParam(q).get(p);
  }

  public static <T> T fromUrlQuery(String query, Class<T> type) {
    Map<String, String> paramMap = parseURLQueryParam(query);
    // parseURLQueryParam never returns null, so this check always passes; the string map goes
    // through JSON text so SJson can bind it to type.
    if (paramMap != null) {
      String json = SJson.toJson(paramMap);
      if (!TextUtils.isEmpty(json)) {
        return SJson.fromJson(json, type);
      }
    }
    return null;
  }

  /**
   * 可能为null, 网络访问
   */
  public static String getHostIP(final String hostName) {
    return getHostIP(hostName, 0);
  }

  /**
   * 可能为null, 网络访问
   *
   * @param timeoutMillis <=0代表不超时
   */
  public static String getHostIP(final String hostName, final long timeoutMillis) {
    if (TextUtils.isEmpty(hostName)) {
      // An empty host returns this marker text, not null, so callers must check for both.
      return "host INVALID";
    }
    try {
      if (timeoutMillis <= 0) {
        // A timeout of zero or less resolves on the calling thread and blocks until the lookup
        // ends.
        InetAddress address = InetAddress.getByName(hostName);
        return address.getHostAddress();
      } else {
        Future<String> future = ThreadPools.THREAD_POOL_EXECUTOR
            .submit(new Callable<String>() {
              @Override
              public String call() throws UnknownHostException {
                InetAddress address = InetAddress.getByName(hostName);
                return address.getHostAddress();
              }
            });
        // Passing the timeout throws TimeoutException, which the catch turns into null just like a
        // failed lookup.
        return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
      }
    } catch (Exception e) {
      return null;
    }
  }


  public static boolean inArray(int targetItem, int[] array) {
    if (array == null) {
      return false;
    }
    for (int str : array) {
      if (str == targetItem) {
        return true;
      }
    }
    return false;
  }

  public static <T> boolean inArray(T targetItem, T[] array) {
    if (array == null || targetItem == null) {
      return false;
    }
    for (T str : array) {
      if (targetItem.equals(str)) {
        return true;
      }
    }
    return false;
  }

  public static <T> int indexInArray(T[] array, T target) {
    int i = 0;
    for (T t : array) {
      // target.equals is called for each element, so a null target throws unless the array is
      // empty, and a null array always throws.
      if (target.equals(t)) {
        return i;
      }
      i++;
    }
    return -1;
  }


  public static boolean isCollectionEmpty(Collection collection) {
    return collection == null || collection.size() == 0;
  }

  public static boolean isMapEmpty(Map map) {
    return map == null || map.size() == 0;
  }

  public static Object jsonValue(JSONObject o, String key) {
    try {
      // A missing key throws JSONException and a null object throws too; both return "" rather
      // than null.
      return o.get(key);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * 如果包含null或者空白字符串, 返回false, 否则返回true
   */
  public static boolean notEmpty(Object... objs) {
    for (Object o : objs) {
      if (o == null) {
        return false;
      }
      // Only Strings are tested for emptiness; an empty collection or array still counts as
      // present.
      if (o instanceof String) {
        if (TextUtils.isEmpty((String) o)) {
          return false;
        }
      }
    }
    return true;
  }

  public static boolean notNull(Object... objs) {
    for (Object o : objs) {
      if (o == null) {
        return false;
      }
    }
    return true;
  }

  /**
   * 解析URL query string, 不解码.
   */
  public static Map<String, String> parseURLQueryParam(String q) {
    if (!notEmpty(q)) {
      return new HashMap<>();
    }
    String[] params = q.split("&");
    Map<String, String> result = new HashMap<>(params.length);
    for (String param : params) {
      // Limit 2 keeps any later '=' in the value: "a=1&b&c=x=y" gives a→"1", b→"", c→"x=y"; a
      // repeated key keeps its last value.
      String[] kv = param.split("=", 2);
      if (kv.length == 2) {
        String k = kv[0];
        result.put(k, kv[1]);
      } else if (kv.length == 1) {
        result.put(kv[0], "");
      }
    }
    return result;
  }

  public static String safeURLEncode(String s) {
    if (s == null) {
      return null;
    }
    try {
      // Form encoding in UTF-8, so a space becomes '+'; "" comes back only when encoding throws.
      return URLEncoder.encode(s, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }

  public static String stringNotNull(String origin) {
    return origin == null ? "" : origin;
  }

  /**
   * 检测邮箱地址
   */
  public static boolean verifyEmail(String email) {
    if (email == null) {
      return false;
    }
    Pattern p = Pattern.compile("([0-9a-zA-Z_.\\-])+@([0-9a-zA-Z\\-])+(\\.[a-zA-Z0-9\\-]+)+");
    Matcher m = p.matcher(email);
    return m.matches();
  }

  public static boolean vertifyMobileNumber(String mobile) {
    return !TextUtils.isEmpty(mobile);
  }


}
