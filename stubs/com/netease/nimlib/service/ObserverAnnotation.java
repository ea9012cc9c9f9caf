// Stand-in for the IM SDK's annotation that marks a service interface as an observer service.
package com.netease.nimlib.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ObserverAnnotation {
}
