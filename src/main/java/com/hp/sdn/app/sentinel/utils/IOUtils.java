/*
 * Holds shared English locale and UTF-8 charset constants, plus a close helper that ignores a null
 * argument and swallows any IOException from close.
 */
package com.hp.sdn.app.sentinel.utils;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

public final class IOUtils {

	public static final Locale LOCALE = Locale.ENGLISH;

	public static final Charset UTF8 = Charset.forName("UTF-8");

	private IOUtils() {
	}

	public static void closeQuietly(Closeable o) {
		if (o != null) {
			try {
				o.close();
			} catch (IOException e) {
			}
		}
	}
}
