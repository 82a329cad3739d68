/*
 * Holds one image's re-edit settings and converts them to and from JSON. The JSON constructor
 * reads only the keys that are present and keeps the field defaults for the rest. Three writers
 * produce a full record, a three-key record, or a full record with tone, effect and shape
 * correction cleared. isNotReEditInit keeps the parsed isNotReEdit so that resetIsNotReEdit can
 * undo setIsNotReEdit.
 */
package com.samsung.android.app.livefocusviewercommonlib.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ReEditObject {

    private final static String TAG = "DOFV_ReEditObject";

    public String originalPath;
    public String adjustmentValue;

    public String clipInfoValue;
    public String toneValue;
    public String effectValue;
    public boolean isBlending;
    public boolean isNotReEdit;
    public boolean isNotReEditInit;
    public String sepVersion;
    /**
     * These defaults are kept when the key is absent or parsing stops early, and reSize also stays
     * 4 whenever the parsed isNotReEdit is true.
     */
    public int reSize = 4;
    public int rotation = 1;
    public boolean isApplyShapeCorrection;
    public boolean isNewReEditOnly;

    public ReEditObject() {
    }

    /**
     * All reads share one try block, so malformed text or a value of the wrong type stops parsing
     * there: earlier fields keep what they read and later ones keep their defaults.
     */
    public ReEditObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);

            if (object.has("originalPath"))
                originalPath = object.getString("originalPath");

            if (object.has("clipInfoValue"))
                clipInfoValue = object.getString("clipInfoValue");
            if (object.has("toneValue"))
                toneValue = object.getString("toneValue");

            if (object.has("effectValue"))
                effectValue = object.getString("effectValue");

            if (object.has("isBlending"))
                isBlending = object.getBoolean("isBlending");
            if (object.has("isNotReEdit")) {
                isNotReEdit = object.getBoolean("isNotReEdit");
                // A true isNewReEditOnly cancels isNotReEdit, so with both keys true the result is
                // false, while a false isNotReEdit is never changed here.
                if (isNotReEdit && object.has("isNewReEditOnly")) {
                    isNotReEdit = !object.getBoolean("isNewReEditOnly");
                    Log.i(TAG,"isNotReEdit is  :: " + isNotReEdit + " caused by isNewReEditOnly :: " +object.getBoolean("isNewReEditOnly") );
                }
                isNotReEditInit = isNotReEdit;
            }
            if (object.has("sepVersion"))
                sepVersion = object.getString("sepVersion");
            // This must stay after the isNotReEdit block; with isNotReEdit true and reSize 2 in
            // the JSON, reSize remains 4.
            if (object.has("reSize") && !isNotReEdit)
                reSize = object.getInt("reSize");
            if (object.has("rotation"))
                rotation = object.getInt("rotation");
            if (object.has("adjustmentValue"))
                adjustmentValue = object.getString("adjustmentValue");
            if (object.has("isApplyShapeCorrection"))
                isApplyShapeCorrection = object.getBoolean("isApplyShapeCorrection");
            if (object.has("isNewReEditOnly"))
                isNewReEditOnly = object.getBoolean("isNewReEditOnly");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isNotReEditInit is not written, so a reparse derives it again from isNotReEdit and
     * isNewReEditOnly. With Android's JSONObject, a null String field drops its key, so it reads
     * back as null.
     */
    public String convertToString() {
        JSONObject object = new JSONObject();

        try {
            object.put("originalPath", originalPath);
            object.put("clipInfoValue", clipInfoValue);
            object.put("toneValue", toneValue);
            object.put("effectValue", effectValue);
            object.put("isBlending", isBlending);
            object.put("isNotReEdit", isNotReEdit);
            object.put("sepVersion", sepVersion);
            object.put("reSize", reSize);
            object.put("rotation", rotation);
            object.put("adjustmentValue", adjustmentValue);
            object.put("isApplyShapeCorrection", isApplyShapeCorrection);
            object.put("isNewReEditOnly", isNewReEditOnly);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parsing this string back leaves every field other than these three at its default.
     */
    public String convertToStringOnly3() {
        JSONObject object = new JSONObject();

        try {
            object.put("originalPath", originalPath);
            object.put("isNotReEdit", isNotReEdit);
            object.put("sepVersion", sepVersion);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Tone and effect are written as explicit JSON nulls so the keys stay present, and shape
     * correction is written as false; this object's own fields are left unchanged, unlike with
     * resetPEReEditValue.
     */
    public String convertToStringResetPE() {
        JSONObject object = new JSONObject();

        try {
            object.put("originalPath", originalPath);
            object.put("clipInfoValue", clipInfoValue);
            object.put("toneValue", JSONObject.NULL);
            object.put("effectValue", JSONObject.NULL);
            object.put("isBlending", isBlending);
            object.put("isNotReEdit", isNotReEdit);
            object.put("sepVersion", sepVersion);
            object.put("reSize", reSize);
            object.put("rotation", rotation);
            object.put("adjustmentValue",adjustmentValue);
            object.put("isApplyShapeCorrection", false);
            object.put("isNewReEditOnly", isNewReEditOnly);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * On an object built with the empty constructor, this restores false.
     */
    public void resetIsNotReEdit() { isNotReEdit = isNotReEditInit; }

    public void resetPEReEditValue() {
        effectValue = null;
        toneValue = null;
    }

    public void setIsNotReEdit(boolean value) {
        isNotReEdit = value;
    }
}
