package org.andengine.engine;

public class BuildConfig {
  public static final boolean DEBUG = true;
}
