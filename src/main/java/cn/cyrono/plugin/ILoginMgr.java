/*
 * Platform account operations: login with success and cancel callbacks, app exit, and a permission
 * check.
 */
package cn.cyrono.plugin;

import android.app.Activity;

public interface ILoginMgr {
    abstract void login(Activity activity, Runnable okCallback, Runnable cancelCallback);
    abstract void exitApp(Activity activity);
    abstract void checkDangerousPermissions(Activity activity);
}
