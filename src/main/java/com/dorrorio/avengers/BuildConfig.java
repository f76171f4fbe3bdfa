package com.dorrorio.avengers;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dorrorio.avengers";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "pd";
  public static final int VERSION_CODE = 96;
  public static final String VERSION_NAME = "3.6.14";
  // Fields from product flavors: sx, pd and dev
  public static final String SX_FLAVOR = "sx";
  public static final String PRODUCTION_FLAVOR = "pd";
  public static final String DEVELOP_FLAVOR = "dev";
}
