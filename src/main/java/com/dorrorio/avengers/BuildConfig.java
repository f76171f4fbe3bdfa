package com.dorrorio.avengers;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dorrorio.avengers";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "pd";
  public static final int VERSION_CODE = 96;
  public static final String VERSION_NAME = "3.6.14";
}
