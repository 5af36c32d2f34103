/*
 * Declares an Activity subclass that adds nothing to the base Activity.
 */
package cn.cyrono.plugin;

import android.app.Activity;

public class WXPayEntryActivity extends Activity {}
