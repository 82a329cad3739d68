/*
 * Describes one image held in native memory: a native buffer handle and its byte size, pixel width
 * and height, and a format code whose values are the FORMAT_ constants.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

public final class ArcBuffPLighting
{
	public static final int FORMAT_UNKOWN = 0;
	public static final int FORMAT_NV21 = 1;
	public static final int FORMAT_GREY = 2;
	public static final int FORMAT_ARGB8888 = 3;
	public long nativeBuff;
	public int nativeBuffSize;
	public int width;
	public int height;
	public int format;
}
