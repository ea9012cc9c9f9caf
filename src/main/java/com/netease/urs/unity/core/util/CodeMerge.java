/*
 * Packs two codes into one int, the high 16 bits and the low 16 bits, and splits them back out.
 */
package com.netease.urs.unity.core.util;

import com.netease.urs.unity.core.expose.MethodReserved;

public class CodeMerge implements MethodReserved {

  public static int getHighCode(int mergedCode) {
    // The arithmetic shift sign-extends, so a high code of 0x8000 or more comes back negative.
    return (mergedCode & 0xffff0000) >> 0x10;
  }

  public static int getLowCode(int mergedCode) {
    return (mergedCode & 0x0000ffff);
  }

  public static int merge(int hi, int low) {
    return (hi << 0x10) | low;
  }

  public static String toString(int c) {
    return Integer.toBinaryString(c) + "\n" +
        " High:" + getHighCode(c) + "\n" +
        " Low:" + getLowCode(c);
  }
}
