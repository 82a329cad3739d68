/*
 * Binds the engine API to native code in the same way as EnginePLighting, with Java-side checks
 * followed by a private native call that receives mNativeEngine and whose code is returned
 * unchanged. It additionally overrides setGlassMaskInfo, SetMaskBufferEX and GetLightDirection, so
 * of the two engines it is the one that gives those three methods native-backed results. init's
 * native Init receives no handle; guarded calls return ERR_NOT_INIT while mNativeEngine is 0, and
 * Uninit releases the engine and resets the handle.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

import android.util.Log;

public final class EnginePLighting360 extends ArcEnginePLighting
{
	private static final String TAG = "ArcSoft_EnginePLighting360_PLEditor";

	  public EnginePLighting360()
  	{
	}
	@Override
	public int setLogLevel(int isSaveLog) {
		// No handle check is made here: before init, the native call receives 0. The parameter
		// variable is overwritten with the native result, which is logged and returned.
		isSaveLog = setLogLevel(mNativeEngine, isSaveLog);
		Log.d(TAG, "setLogLevel mNativeEngine:" + mNativeEngine + " res:" + isSaveLog);
		return isSaveLog;
	}

  @Override
  public int init(final ArcBuffPLighting buff, final ArcBuffPLighting depth,
      final ArcBuffPLighting faceBuff, final ArcBuffPLighting dstBuff, final int faceIdx)
  {
	  Log.d(TAG, "libportraitlighting!!!");
	  // buff is the only argument rejected when null; the other three buffers pass through
	  // unchecked.
	  if (buff == null) {
		  return ERR_INVALID_PARAM;
	  }


	  // The native side gets no engine argument here, and the logged handle is read after the call
	  // returns.
	  int result = Init(buff, depth, faceBuff, dstBuff, faceIdx);
	  Log.d(TAG, "mNativeEngine:" + mNativeEngine + " ret:" + result);
	  return result;
  }

  @Override
  public int process(final int sensorDegree, final int isOpenGl, final ArcBuffPLighting buff,
      final ArcBuffPLighting depth, final ArcParamPLighting param, final ArcBuffPLighting dstBuff)
  {
	  // Checks run in this order, so an uninitialised engine with a null depth returns 1
	  // (ERR_NOT_INIT), never 2.
	  if (0 == mNativeEngine) {
		  Log.d(TAG, "process mNativeEngine not init !!!");
		  return ERR_NOT_INIT;
	  }
	  if (depth == null) {
		  return ERR_INVALID_PARAM;
	  }
	  return Process(mNativeEngine, sensorDegree, isOpenGl, buff, depth, param, dstBuff);
  }

	@Override
	public int SetLandMark(final ArcParamFace pFace, final int RegionColor) {
		if (0 == mNativeEngine) {
			return ERR_NOT_INIT;
		}
		return SetLandMark(mNativeEngine, pFace, RegionColor);
	}

  @Override
  public int RelightingProcess(final int sensorDegree, final int isOpenGl,
      final ArcBuffPLighting src, final ArcBuffPLighting depth, final ArcBuffPLighting dstBuff,
      final ArcParamPLighting param, final ArcParamFace pFace)
  {
	  if (0 == mNativeEngine) {
		  return ERR_NOT_INIT;
	  }
	  // All arguments except pFace must be non-null, or the call returns ERR_INVALID_PARAM without
	  // reaching native code.
	  if (dstBuff == null || src == null || depth == null || param == null) {
		  return ERR_INVALID_PARAM;
	  }
	  return RelightingProcess(mNativeEngine, sensorDegree, isOpenGl, src, depth, dstBuff, param, pFace);
  }

  @Override
  public int GetRegionColor(final ArcParamPLighting param, final int blurRadius)
  {
	  if (0 == mNativeEngine) {
		  return ERR_NOT_INIT;
	  }
	  return GetRegionColor(mNativeEngine, param, blurRadius);
  }

  @Override
  public int SetRegionColor(final int blurRadius, final int RegionColor)
  {
	  if (0 == mNativeEngine) {
		  return ERR_NOT_INIT;
	  }
	  return SetRegionColor(mNativeEngine, blurRadius, RegionColor);
  }

  @Override
  public void Uninit()
  {
	  // Returning on 0 means repeated calls release the native engine only once.
	  if(mNativeEngine == 0) {
		  return;
	  }
	  this.UnInit(mNativeEngine);
	  // Clearing the handle makes every guarded method return ERR_NOT_INIT from now on, until a
	  // new init supplies a handle.
	  mNativeEngine = 0;
  }

  @Override
  public int SetFocusParam(final ArcParamFocus pFocusParam, final ArcParamFace pFaceFeatureInput,
      final ArcParamPet pFaceFeatureInput2, final int dstBuff)
  {
	  if (0 == mNativeEngine) {
		  Log.d(TAG, "SetFocusParam mNativeEngine not init !!!");
		  return ERR_NOT_INIT;
	  }
	  return SetFocusParam(mNativeEngine, pFocusParam, pFaceFeatureInput, pFaceFeatureInput2, dstBuff);
  }

	/**
	 * Overrides the base version by signature despite the missing annotation, as do SetRefocusImg
	 * and SetRefocus below.
	 */
	public int SetMaskBuffer(int bUpdateMask)
	{
		if (0 == mNativeEngine) {
			return ERR_NOT_INIT;
		}
		return SetMaskBuffer(mNativeEngine,bUpdateMask);
	}



	@Override
	public int setGlassMaskInfo(final ArcBuffPLighting glassMaskBuff) {
		// Unlike the other wrappers, this one has no handle check: with mNativeEngine at 0, the
		// native call still runs and receives 0. Its result is logged at debug level and returned.
		int ret = SetGlassMaskInfo(mNativeEngine, glassMaskBuff);
		Log.d(TAG, "SetGlassMaskInfo mNativeEngine:" + mNativeEngine + " res:" + ret);
		return ret;
	}

	@Override
	public int SetMaskBufferEX(final ArcBuffPLighting maskBuff)
	{
		// Only the handle is checked; maskBuff goes to native code as given, including null.
		if (0 == mNativeEngine) {
			return ERR_NOT_INIT;
		}
		return SetMaskBufferEX(mNativeEngine,maskBuff);
	}

	public int SetRefocusImg()
	{
		if (0 == mNativeEngine) {
			Log.d(TAG, "SetRefocusImg mNativeEngine not init !!!");
			return ERR_NOT_INIT;
		}
		return SetRefocusImg(mNativeEngine);
	}

	public int SetRefocus()
	{
		if (0 == mNativeEngine) {
			Log.d(TAG, "SetRefocus mNativeEngine not init !!!");
			return ERR_NOT_INIT;
		}
		return SetRefocus(mNativeEngine);
	}

	@Override
	public int SetImageDegree(int imgDreee)
	{
		if (0 == mNativeEngine) {
			Log.d(TAG, "SetImageDegree mNativeEngine not init !!!");
			return ERR_NOT_INIT;
		}
		// A nonzero native result is logged as an error but is passed back unchanged.
		int ret = SetImageDegree(mNativeEngine,imgDreee);
		if (ret != 0) {
			Log.e(TAG, "SetImageDegree error!!!");
		}
		return ret;
	}

	@Override
	public int GetLightDirection(final ArcLightDirection pLightDirection)
  {
	  // pLightDirection is handed to native code without a null check.
	  if (0 == mNativeEngine) {
		  Log.d(TAG, "GetLightDirection mNativeEngine not init !!!");
		  return ERR_NOT_INIT;
	  }
	  return GetLightDirection(mNativeEngine, pLightDirection);
  }

  /**
   * JNI binds each of these methods by class, name and parameter types, so a rename or a parameter
   * change breaks the link. Every one except Init takes the engine handle first.
   */
  private native int setLogLevel(long engine, int isSaveLog);

  private native int Init(ArcBuffPLighting buff, ArcBuffPLighting depth, ArcBuffPLighting faceBuff,
                          ArcBuffPLighting dstBuff, int faceIdx);
  private native int SetLandMark(long engine, ArcParamFace pFace, int RegionColor);

  private native int Process(long engine, int sensorDegree, int isOpenGl, ArcBuffPLighting buff,
                             ArcBuffPLighting depth, ArcParamPLighting param, ArcBuffPLighting dstBuff);

  private native int RelightingProcess(long engine, int sensorDegree, int isOpenGl,
                                       ArcBuffPLighting src, ArcBuffPLighting depth, ArcBuffPLighting dstBuff, ArcParamPLighting param, ArcParamFace pFace);

	private native int GetRegionColor(long engine, ArcParamPLighting param, int blurRadius);

	private native int SetRegionColor(long engine, int blurRadius, int RegionColor);

  private native int UnInit(long engine);

	private native int SetFocusParam(long engine, ArcParamFocus pFocusParam, ArcParamFace pFaceFeatureInput, ArcParamPet pFaceFeatureInput2, int dstBuff);

	private native int SetMaskBuffer(long engine, int bUpdateMask);

	private native int SetMaskBufferEX(long engine, ArcBuffPLighting maskBuff);

	private native int SetRefocusImg(long engine);

	private native int SetRefocus(long engine);

	private native int SetImageDegree(long engine, int imgDreee);

	private native int GetLightDirection(long engine, ArcLightDirection pLightDirection);

  /**
   * The native name is capitalised differently from the public setGlassMaskInfo, and the JNI
   * lookup follows this spelling exactly.
   */
  private native int SetGlassMaskInfo(long engine, ArcBuffPLighting maskBuff);
}
