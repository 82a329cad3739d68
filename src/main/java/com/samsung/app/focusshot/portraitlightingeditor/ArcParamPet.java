/*
 * Holds pet data for SetFocusParam: per-pet rectangle edges, types and orientations in arrays,
 * with the count in i32PetNum.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

public class ArcParamPet
{
	public int[] prtPetrects_left = null;
	public int[] prtPetrects_top = null;
	public int[] prtPetrects_right = null;
	public int[] prtPetrects_bottom = null;
  public int pi32PetType[] = null;
	public int i32PetNum = 0;
    public int pi32PetOrient[] = null;
}
