package com.zenrira.fsgrid.gczx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenrira.fsgrid.college";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_Product_";
  public static final int VERSION_CODE = 168;
  public static final String VERSION_NAME = "1.6.8.1";
}
