/*
 * Per-call processing input: output buffer size, blur strength and the refocus point as x and y.
 */
package com.samsung.app.focusshot;

public final class ArcParam {
	public int output_buff_width;
	public int output_buff_height;
	public int blur_strength;
	public int refocus_x;
	public int refocus_y;
}
