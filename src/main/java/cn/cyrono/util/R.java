package cn.cyrono.util;

public final class R {
	private R() {}
}
