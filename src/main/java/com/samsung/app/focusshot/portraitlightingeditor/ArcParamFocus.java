/*
 * Holds a focus point as x and y, passed to SetFocusParam.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

public class ArcParamFocus
{
	public int focusParam_x = 0;
	public int focusParam_y = 0;
}
