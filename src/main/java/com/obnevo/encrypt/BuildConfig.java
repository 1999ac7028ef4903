package com.obnevo.encrypt;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
