/*
 * Attribution event kinds; AscHelp sends their names to the server and stores them as
 * deduplication keys.
 */
package cn.cyrono.gameframework.ascribe;

/**
 * 事件类型[Try2Asc|Action|ARPUTarget]
 */
public enum  AppEvt {
    Try2Asc,
    Action,
    ARPUTarget,
    Pay,
    Day2;
}
