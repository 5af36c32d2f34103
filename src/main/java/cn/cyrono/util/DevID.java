/*
 * The device's OAID and its MD5, filled by StartUpActivity.OnSupport when the OAID SDK reports
 * support; AscHelp reads them.
 */
package cn.cyrono.util;

public class DevID {
    public static String oaid;
    public static String oaidMD5;
}
