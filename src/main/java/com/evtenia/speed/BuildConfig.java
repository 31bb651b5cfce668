package com.evtenia.speed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtenia.speed";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 891;
  public static final String VERSION_NAME = "3.2.35";
  // Fields from build type: release
  public static final String BUILD_TIME = "2017-08-03T21:56:29Z";
  public static final String GIT_SHA = "b0867e9";
}
