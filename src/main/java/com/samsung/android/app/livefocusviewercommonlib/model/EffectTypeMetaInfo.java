/*
 * Plain holder for one effect entry: an int id, a name, two image ids and a selected flag, each
 * stored and returned as given, with no checks and no derived values.
 */
package com.samsung.android.app.livefocusviewercommonlib.model;

public class EffectTypeMetaInfo {
  public int getEffectID() {
    return effectID;
  }
  private int effectID;

  public String getEffectName() {
    return effectName;
  }
  private String effectName;

  public int getImageId() {
    return imageId;
  }
  private int imageId;

  public int getSelectedImageId() {
    return selectedImageId;
  }
  private int selectedImageId;

  /**
   * The flag and the two image ids are independent; this class never picks imageId or
   * selectedImageId by the flag, so any choice between them is made by the caller.
   */
  public boolean isItemSelected() {
    return isItemSelected;
  }
  private boolean isItemSelected;

  public void setEffectID(int effectID) {
    this.effectID = effectID;
  }

  public void setEffectName(String effectName) {
    this.effectName = effectName;
  }

  public void setImageId(int imageId) {
    this.imageId = imageId;
  }

  public void setItemSelected(boolean itemSelected) {
    isItemSelected = itemSelected;
  }

  public void setSelectedImageId(int selectedImageId) {
    this.selectedImageId = selectedImageId;
  }
}
