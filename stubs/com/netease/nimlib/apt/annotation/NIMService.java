// Stand-in for the IM SDK's service annotation: names a service interface for the SDK's code generator (absent here).
package com.netease.nimlib.apt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NIMService {
    String value();
}
