/*
 * Carries one image's clip and transform state: center and size, a float straighten angle, an
 * integer rotate value, flips, a separate group of effect rotate and flip values, perspective
 * amounts and perspective angles. The state leaves the object in two ways that must stay in step
 * with the fields. convertToString and restore use a JSON object with one key per field name,
 * while writeToParcel and CREATOR use a fixed order of Parcel writes and reads. Neither path
 * carries the two perspective angles or resize. isClipInfoChanged compares the state with the
 * identity: center 0.5, size 1, and no flip, rotate or perspective.
 */
package com.samsung.android.app.livefocusviewercommonlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipInfo implements Parcelable {

  /**
   * Log tag used by restore when it logs the incoming string.
   */
  private static final String TAG_NDP = "SPE_NDP";
  private float mCenterX;
  private float mCenterY;
  private float mRotation;
  private float mWidth;
  private float mHeight;
  /**
   * Integer rotate value, kept apart from the float mRotation; toString labels mRotation as
   * Straighten and this field as Rotate.
   */
  private int mRotate;
  private int mHFlip;
  private int mVFlip;
  /**
   * The four effect fields are written together by updateEffectValue and copied by
   * update(ClipInfo), the copy constructor and both serialization paths, but the 8- and
   * 10-argument update methods leave them alone.
   */
  private int mHFlipEffect;
  private int mVFlipEffect;
  private float mRotationEffect;
  private int mRotateEffect;

  private float mHozPerspective;
  private float mVerPerspective;

  /**
   * Perspective angles pass only through their own getters and setters. A copy made by the
   * constructor or by CREATOR holds 0 here, and update(ClipInfo) or restore leaves the existing
   * value.
   */
  private float mPerHozAngle;
  private float mPerVerAngle;

  public int resize;

  /**
   * Copies the twelve position, size, rotate, flip and effect fields; perspective amounts and
   * perspective angles stay at their default of zero, whereas update(ClipInfo) also copies
   * perspective. A null argument throws NullPointerException on the first field read.
   */
  public ClipInfo(ClipInfo info) {
    this.mCenterX = info.mCenterX;
    this.mCenterY = info.mCenterY;
    this.mRotation = info.mRotation;
    this.mWidth = info.mWidth;
    this.mHeight = info.mHeight;
    this.mRotate = info.mRotate;
    this.mHFlip = info.mHFlip;
    this.mVFlip = info.mVFlip;
    this.mHFlipEffect = info.mHFlipEffect;
    this.mVFlipEffect = info.mVFlipEffect;
    this.mRotationEffect = info.mRotationEffect;
    this.mRotateEffect = info.mRotateEffect;
  }

  /**
   * Stores the perspective amounts first, then hands the other eight values to the shorter
   * overload; the effect fields and perspective angles stay as they were.
   */
  public void update(float x, float y, float width, float height, float rotation, int rotate, int hflip, int vflip,
          float horizontalPer, float verticalPer) {
    this.mHozPerspective = horizontalPer;
    this.mVerPerspective = verticalPer;
    update(x, y, width, height, rotation, rotate, hflip, vflip);
  }
  /**
   * Overwrites only position, size, straighten, rotate and flips; perspective and effect values
   * keep whatever they held before.
   */
  public void update(float x, float y, float width, float height, float rotation, int rotate, int hflip, int vflip) {
    this.mCenterX = x;
    this.mCenterY = y;
    this.mWidth = width;
    this.mHeight = height;
    this.mRotation = rotation;
    this.mRotate = rotate;
    this.mHFlip = hflip;
    this.mVFlip = vflip;
  }

  /**
   * A null argument leaves this object unchanged. Otherwise it copies fourteen fields through the
   * source's getters, perspective included, which makes it fuller than the copy constructor;
   * perspective angles are not copied.
   */
  public void update(ClipInfo info) {
    if (info == null) {
      return;
    }
    this.mCenterX = info.getCenterX();
    this.mCenterY = info.getCenterY();
    this.mWidth = info.getWidth();
    this.mHeight = info.getHeight();
    this.mRotation = info.getRotation();
    this.mRotate = info.getRotate();
    this.mHFlip = info.getHFlip();
    this.mVFlip = info.getVFlip();
    this.mHFlipEffect = info.getmHFlipEffect();
    this.mVFlipEffect = info.getmVFlipEffect();
    this.mRotationEffect = info.getmRotationEffect();
    this.mRotateEffect = info.getRotateEffect();
    this.mHozPerspective = info.getHozPerspective();
    this.mVerPerspective = info.getVerPerspective();
  }

  /**
   * Every field starts at zero, width and height included, so a fresh instance reports
   * isClipInfoChanged true until size 1 and center 0.5 are set.
   */
  public ClipInfo() {
  }

  /**
   * Sets position, size, straighten, rotate, flips and perspective; the effect fields and
   * perspective angles stay zero.
   */
  public ClipInfo(float x, float y, float width, float height, float rotation, int rotate, int hflip, int vflip, float horizontal,
          float vertical) {
    this.mCenterX = x;
    this.mCenterY = y;
    this.mWidth = width;
    this.mHeight = height;
    this.mRotation = rotation;
    this.mRotate = rotate;
    this.mHFlip = hflip;
    this.mVFlip = vflip;
    this.mHozPerspective = horizontal;
    this.mVerPerspective = vertical;
  }

  /**
   * These static setters write private fields of a given instance, and CREATOR uses them to fill a
   * new ClipInfo from a Parcel. setRotation writes the same mRotation field as setmRotation.
   */
  public static void setCenterX2(ClipInfo clipInfo, float value) {clipInfo.mCenterX = value;}

  public static void setCenterY2(ClipInfo clipInfo, float value) {clipInfo.mCenterY = value;}

  public static void setRotation(ClipInfo clipInfo, float value) {clipInfo.mRotation = value;}

  public static void setWidth2(ClipInfo clipInfo, float value) {clipInfo.mWidth = value;}

  public static void setHeight2(ClipInfo clipInfo, float value) {clipInfo.mHeight = value;}

  public static void setRotate2(ClipInfo clipInfo, int value) {clipInfo.mRotate = value;}

  public static void setHFlip2(ClipInfo clipInfo, int value) {clipInfo.mHFlip = value;}

  public static void setVFlip2(ClipInfo clipInfo, int value) {clipInfo.mVFlip = value;}

  public static void setHFlipEffect(ClipInfo clipInfo, int value) {clipInfo.mHFlipEffect = value;}

  public static void setVFlipEffect(ClipInfo clipInfo, int value) {clipInfo.mVFlipEffect = value;}

  public static void setRotationEffect(ClipInfo clipInfo, float value) {clipInfo.mRotationEffect = value;}

  public static void setRotateEffect(ClipInfo clipInfo, int value) {clipInfo.mRotateEffect = value;}

  public static void setHozPerspective(ClipInfo clipInfo, float value) {clipInfo.mHozPerspective = value;}

  public static void setVerPerspective(ClipInfo clipInfo, float value) {clipInfo.mVerPerspective = value;}

  /**
   * Returns true when the two values differ by less than an absolute tolerance of 0.0001. For
   * example, 0.50005 against 0.5 differs by 0.00005 and counts as equal, while 0.5002 does not.
   * The boxed parameters are unboxed, so a null argument throws NullPointerException.
   */
  public boolean compareFloatNum(Float value1, Float value2) {
    return  Math.abs(value1 - value2) < 0.0001f;
  }
  /**
   * Writes all fourteen serialized fields under keys equal to the field names, the same keys
   * restore looks for. On Android, put with a NaN or infinite float throws JSONException. The
   * exception is printed, and the returned string holds only the keys put before the failure.
   */
  public String convertToString() {

    JSONObject clipObj = new JSONObject();
    try {
      clipObj.put("mCenterX", mCenterX);
      clipObj.put("mCenterY", mCenterY);
      clipObj.put("mWidth", mWidth);
      clipObj.put("mHeight", mHeight);
      clipObj.put("mRotation", mRotation);
      clipObj.put("mRotate", mRotate);
      clipObj.put("mHFlip", mHFlip);
      clipObj.put("mVFlip", mVFlip);
      clipObj.put("mRotationEffect", mRotationEffect);
      clipObj.put("mRotateEffect", mRotateEffect);
      clipObj.put("mHFlipEffect", mHFlipEffect);
      clipObj.put("mVFlipEffect", mVFlipEffect);
      clipObj.put("mHozPerspective", mHozPerspective);
      clipObj.put("mVerPerspective", mVerPerspective);

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return clipObj.toString();
  }

  /**
   * Returns 0 to report that the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public float getCenterX() {
    return mCenterX;
  }

  public float getCenterY() {
    return mCenterY;
  }

  public int getHFlip() {
    return mHFlip;
  }

  public float getHeight() {
    return mHeight;
  }

  public float getHozPerspective() {
    return mHozPerspective;
  }

  public float getPerHozAngle() {
    return mPerHozAngle;
  }

  public float getPerVerAngle() {
    return mPerVerAngle;
  }

  public int getRotate() {
    return mRotate;
  }

  public int getRotateEffect() {
    return mRotateEffect;
  }

  public float getRotation() {
    return mRotation;
  }

  public int getVFlip() {
    return mVFlip;
  }

  public float getVerPerspective() {
    return mVerPerspective;
  }

  public float getWidth() {
    return mWidth;
  }

  public int getmHFlipEffect() {
    return mHFlipEffect;
  }

  public float getmRotationEffect() {
    return mRotationEffect;
  }

  public int getmVFlipEffect() {
    return mVFlipEffect;
  }

  /**
   * Compares against the identity state: flips and rotate 0, center (0.5, 0.5), size 1 by 1 and
   * perspective 0, with each float checked within compareFloatNum's 0.0001. mRotation, the effect
   * fields and the perspective angles are not checked, so a straighten-only change returns false.
   * For example, width 0.9 gives |0.9 - 1| = 0.1, which is not under 0.0001, so the result is
   * true.
   */
  public boolean isClipInfoChanged() {
    boolean isChanged = getVFlip() != 0 || mHFlip != 0 || mRotate != 0
            || !compareFloatNum(mCenterX, 0.5f) || !compareFloatNum(mCenterY, 0.5f)
            || !compareFloatNum(mHeight, 1f) || !compareFloatNum(mWidth, 1f)
            || !compareFloatNum(mVerPerspective, 0f) || !compareFloatNum(mHozPerspective, 0f);
    return isChanged;
  }

  /**
   * Parses str and assigns each field only when its key is present, so missing keys keep the
   * current values. Float values arrive as doubles and are narrowed to float. A malformed string
   * throws during parsing, is printed, and leaves every field unchanged. A bad value for a later
   * key leaves the earlier fields already assigned.
   */
  public void restore(String str) {
    Log.d(TAG_NDP, "clip info:" + str);
    try {
      JSONObject obj = new JSONObject(str);

      if (obj.has("mCenterX")) {
        mCenterX = (float) Double.valueOf(obj.getDouble("mCenterX")).doubleValue();
      }
      if (obj.has("mCenterY")) {
        mCenterY = (float) Double.valueOf(obj.getDouble("mCenterY")).doubleValue();
      }
      if (obj.has("mWidth")) {
        mWidth = (float) Double.valueOf(obj.getDouble("mWidth")).doubleValue();
      }
      if (obj.has("mHeight")) {
        mHeight = (float) Double.valueOf(obj.getDouble("mHeight")).doubleValue();
      }
      if (obj.has("mRotation")) {
        mRotation = (float) Double.valueOf(obj.getDouble("mRotation")).doubleValue();
      }
      if (obj.has("mRotate")) {
        mRotate = obj.getInt("mRotate");
      }
      if (obj.has("mHFlip")) {
        mHFlip = obj.getInt("mHFlip");
      }
      if (obj.has("mVFlip")) {
        mVFlip = obj.getInt("mVFlip");
      }
      if (obj.has("mRotationEffect")) {
        mRotationEffect = (float) Double.valueOf(obj.getDouble("mRotationEffect")).doubleValue();
      }
      if (obj.has("mRotateEffect")) {
        // Read with get() and a cast rather than getInt, so only a value the parser produced as an
        // Integer is accepted. Any other type raises ClassCastException, which the JSONException
        // handler does not catch.
        mRotateEffect = (Integer) obj.get("mRotateEffect");
      }
      if (obj.has("mHFlipEffect")) {
        mHFlipEffect = obj.getInt("mHFlipEffect");
      }
      if (obj.has("mVFlipEffect")) {
        mVFlipEffect = obj.getInt("mVFlipEffect");
      }
      if (obj.has("mHozPerspective")) {
        mHozPerspective = (float) Double.valueOf(obj.getDouble("mHozPerspective")).doubleValue();
      }
      if (obj.has("mVerPerspective")) {
        mVerPerspective = (float) Double.valueOf(obj.getDouble("mVerPerspective")).doubleValue();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void setCenterX(float centerX) {
    this.mCenterX = centerX;
  }

  public void setCenterY(float centerY) {
    this.mCenterY = centerY;
  }

  public void setHFlip(int angle) {
    this.mHFlip = angle;
  }

  public void setHeight(float cHeight) {
    this.mHeight = cHeight;
  }

  public void setHozVerPerspective(float horizontal, float vertical) {
    this.mHozPerspective = horizontal;
    this.mVerPerspective = vertical;
  }

  public void setPerHozAngle(float angle) {
    this.mPerHozAngle = angle;
  }

  public void setPerVerAngle(float angle) {
    this.mPerVerAngle = angle;
  }

  public void setRotate(int angle) {
    this.mRotate = angle;
  }

  public void setVFlip(int angle) {
    this.mVFlip = angle;
  }

  public void setWidth(float cWidth) {
    this.mWidth = cWidth;
  }

  public void setmHFlipEffect(int hflip) {
    this.mHFlipEffect = hflip;
  }

  public void setmRotateEffect(int rotate) {
    this.mRotateEffect = rotate;
  }

  public void setmRotation(float rotation) {
    this.mRotation = rotation;
  }

  public void setmRotationEffect(float rotation) {
    this.mRotationEffect = rotation;
  }

  public void setmVFlipEffect(int vflip) {
    this.mVFlipEffect = vflip;
  }

  /**
   * Prints only center, size, straighten and rotate, and the height follows the width without a
   * label.
   */
  @Override
  public String toString() {
    return "Cx : " + mCenterX + ", Cy : " + mCenterY +
            " , Width : " + mWidth + " , " + mHeight +
            " , Straighten : " + mRotation + " : Rotate : " + mRotate;
  }

  /**
   * Sets the four effect fields as a group, leaving the main rotate, straighten and flip values
   * untouched.
   */
  public void updateEffectValue(int rotate, float rotation, int hflip, int vflip) {
    this.mRotateEffect = rotate;
    this.mRotationEffect = rotation;
    this.mHFlipEffect = hflip;
    this.mVFlipEffect = vflip;
  }

  /**
   * Reads values in exactly the order writeToParcel writes them: five floats, five ints, a float
   * for mRotationEffect, an int for mRotateEffect, then two floats for perspective. A change to
   * one side must be made to the other as well, or later values are read into the wrong fields.
   */
  public static final Creator CREATOR = new Creator() {
    @Override
    public ClipInfo[] newArray(int size) {
      return null;
    }

    @Override
    public ClipInfo createFromParcel(Parcel source) {
      ClipInfo clipInfo = new ClipInfo();

      ClipInfo.setCenterX2(clipInfo, source.readFloat());
      ClipInfo.setCenterY2(clipInfo, source.readFloat());
      ClipInfo.setRotation(clipInfo, source.readFloat());
      ClipInfo.setWidth2(clipInfo, source.readFloat());
      ClipInfo.setHeight2(clipInfo, source.readFloat());
      ClipInfo.setRotate2(clipInfo, source.readInt());
      ClipInfo.setHFlip2(clipInfo, source.readInt());
      ClipInfo.setVFlip2(clipInfo, source.readInt());
      ClipInfo.setHFlipEffect(clipInfo, source.readInt());
      ClipInfo.setVFlipEffect(clipInfo, source.readInt());
      ClipInfo.setRotationEffect(clipInfo, source.readFloat());
      ClipInfo.setRotateEffect(clipInfo, source.readInt());
      ClipInfo.setHozPerspective(clipInfo, source.readFloat());
      ClipInfo.setVerPerspective(clipInfo, source.readFloat());

      return clipInfo;
    }
  };

  /**
   * Writes fourteen values in the order CREATOR reads them; the perspective angles are not
   * written, so the rebuilt object holds 0 for them.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(this.mCenterX);
    dest.writeFloat(this.mCenterY);
    dest.writeFloat(this.mRotation);
    dest.writeFloat(this.mWidth);
    dest.writeFloat(this.mHeight);

    dest.writeInt(this.mRotate);
    dest.writeInt(this.mHFlip);
    dest.writeInt(this.mVFlip);

    dest.writeInt(this.mHFlipEffect);
    dest.writeInt(this.mVFlipEffect);

    dest.writeFloat(this.mRotationEffect);
    dest.writeInt(this.mRotateEffect);

    dest.writeFloat(this.mHozPerspective);
    dest.writeFloat(this.mVerPerspective);
  }
}
