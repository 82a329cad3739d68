/*
 * Plain holder for an image buffer passed to the native engines: a format code, width and height,
 * and a native address with its size.
 */
package com.samsung.app.focusshot;

public final class ArcBuff {
	public static final int FORMAT_UNKOWN = 0;
	public static final int FORMAT_NV21 = 1;
	public static final int FORMAT_GREY = 2;
	public static final int FORMAT_ARGB8888 = 3;
	public int format;
	public int width;
	public int height;
	public long nativeBuff;
	public int nativeBuffSize;
}
