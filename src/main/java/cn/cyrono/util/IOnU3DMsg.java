/*
 * The bridge through which the ad managers send messages to a Unity game object.
 */
package cn.cyrono.util;

public interface IOnU3DMsg {
    void UnitySendMessage(String gameObject, String method, String msg);
}
