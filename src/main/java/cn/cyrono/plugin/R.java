package cn.cyrono.plugin;

public final class R {
    private R() {}
}
