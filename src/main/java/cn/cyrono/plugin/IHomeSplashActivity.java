/*
 * Hooks that each game supplies to the splash activity: its main activity class, analytics setup,
 * and a per-platform app id lookup.
 */
package cn.cyrono.plugin;

public interface IHomeSplashActivity {
    abstract Class getGameMainActivity() ;          //返回正式进入游戏的MainActivity
    abstract void initUM() throws Exception;        //初始化统计
    abstract String tryGetAppId(String platformCode) throws Exception;   //获取平台的AppID
}
