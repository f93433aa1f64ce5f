/*
 * Exposes the app's JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.valtavik.xywl;

public final class Manifest {
	
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.valtavik.xywl.permission.JPUSH_MESSAGE";
  }
}
