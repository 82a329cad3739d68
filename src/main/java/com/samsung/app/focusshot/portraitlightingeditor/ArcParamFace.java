/*
 * Carries face data for SetLandMark, RelightingProcess and SetFocusParam as per-face arrays (box
 * edges, angles, roll/yaw/pitch, points with scores) plus the count i32FacesNum. Every array
 * starts null.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

public class ArcParamFace
{
	public int[] prtFaces_left = null;
	public int[] prtFaces_top = null;
	public int[] prtFaces_right = null;
	public int[] prtFaces_bottom = null;
  public int[] i32FaceAngles = null;
  public int i32FacesNum = 0;
    public float[] fRollAngle = null;
    public float[] fYawAngle = null;
    public float[] fPitchAngle = null;
  public int[] px = null;
  public int[] py = null;
  public float[] fPointScore = null;
}
