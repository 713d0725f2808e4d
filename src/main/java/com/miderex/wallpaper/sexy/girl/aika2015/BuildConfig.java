package com.miderex.wallpaper.sexy.girl.aika2015;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
