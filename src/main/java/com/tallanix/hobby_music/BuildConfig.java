package com.tallanix.hobby_music;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
