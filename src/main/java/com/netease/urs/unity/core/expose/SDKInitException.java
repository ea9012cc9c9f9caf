/*
 * Unchecked exception for SDK initialisation failures; its four constructors just forward message
 * and cause to RuntimeException.
 */
package com.netease.urs.unity.core.expose;

/**
 * 初始化SDK时抛出的异常
 */
public class SDKInitException extends RuntimeException {

	public SDKInitException(){
		
	}
	
	public SDKInitException(String message) {
		super(message);
	}


	public SDKInitException(String message, Throwable cause) {
		super(message, cause);

	}

	public SDKInitException(Throwable cause) {
	
		super(cause);
	}

}
