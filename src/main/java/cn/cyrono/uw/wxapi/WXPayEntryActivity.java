/*
 * Adds nothing of its own and takes all behavior from cn.cyrono.plugin.WXPayEntryActivity.
 */
package cn.cyrono.uw.wxapi;

public class WXPayEntryActivity extends cn.cyrono.plugin.WXPayEntryActivity {

}
