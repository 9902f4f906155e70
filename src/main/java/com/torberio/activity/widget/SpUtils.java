package com.torberio.activity.widget;

/**
 * The splash screen's name for {@link PreferenceUtils}: the same settings file and methods.
 */
public class SpUtils extends PreferenceUtils {
}
