/*
 * Fixed build settings, held as compile-time constants that Java copies into any code reading them
 * when that code compiles.
 */
package com.Obreno.DPMods.dialog;

/**
 * Build configuration constants.
 */
public final class AppConfig {
  public static final String buildType = "debug";
  public static final String codesPackage = "com.xtreme.modding.codes";
  public static final boolean enabled = true;
  public static final long version = 1L;
  public static final String versionName = "1.0";
}
