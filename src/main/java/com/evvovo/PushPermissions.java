/*
 * Declares the push receive permission name as a constant inside a nested holder class.
 */
package com.evvovo;

/**
 * 推送权限声明类
 */
public final class PushPermissions {

  public static final class MiPushPermission{
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.hnzxcm.hnjjb.permission.MIPUSH_RECEIVE";
  }
}
