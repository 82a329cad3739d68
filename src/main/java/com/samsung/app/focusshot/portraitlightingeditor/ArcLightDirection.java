/*
 * Holds the H and V light-direction integers; GetLightDirection takes one instance as its
 * argument.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

public class ArcLightDirection
{
	public int i32LightDirectionH = 0;
	public int i32LightDirectionV = 0;
}
