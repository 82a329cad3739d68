/*
 * Defines name keys and integer type codes for data entries, grouped by feature: motion photo,
 * dual-shot inputs and depth maps, single-shot bokeh maps, relighting, photo editor data,
 * watermark, portrait effect and edit information. Most name keys are followed by the int type
 * code that goes with them. Some have no code here, such as the dual-shot inputs, the depth maps
 * and the photo editor entries. Nothing is computed: every member is a compile-time constant, so
 * code that uses them gets the values inlined.
 */
package com.samsung.android.app.livefocusviewercommonlib.interfaces.key;

public class SEF {
  public static final String MOTIONPHOTO_DATA = "MotionPhoto_Data";
  public static final int MOTIONPHOTO_DATA_TYPE = 2608;
  /**
   * Dual-shot image keys use the suffixes 1, 2, 3 and 5, and DualShot_3 is declared further down
   * as DUAL_SHOT_DUALCAPTURE, so a new key of this form needs a suffix not already taken.
   */
  public static final String DUAL_SHOT_MAIN_INPUT = "DualShot_1";
  public static final String DUAL_SHOT_SUB_INPUT = "DualShot_2";
  /**
   * The four dual-shot depth map keys differ only in the trailing number, 1 to 4.
   */
  public static final String DUAL_SHOT_DEPTHMAP = "DualShot_DepthMap_1";
  public static final String DUAL_SHOT_REFOCUS_DEPTHMAP = "DualShot_DepthMap_2";
  public static final String DUAL_SHOT_TOFMAP = "DualShot_DepthMap_3";
  public static final String DUAL_SHOT_TOFCONF = "DualShot_DepthMap_4";
  public static final String DUAL_SHOT_MAIN_INPUT_PEedited = "DualShot_5";
  public static final String DUAL_SHOT_INFO = "DualShot_Meta_Info";
  public static final int DUAL_SHOT_INFO_DATA_TYPE = 2736;
  public static final String DUAL_SHOT_EXTRAINFO = "DualShot_Extra_Info";
  public static final String DUAL_SHOT_COREINFO = "DualShot_Core_Info";
  public static final int DUAL_SHOT_COREINFO_DATA_TYPE = 2740;
  public static final String DUAL_SHOT_ZOOMINOUT = "ZoomInOut_Info";
  /**
   * Type code for the ZoomInOut_Info key above, even though its name lacks the DATA_TYPE suffix
   * the other codes carry.
   */
  public static final int DUAL_SHOT_ZOOMINOUT_INFO = 2752;
  public static final String DUAL_SHOT_DUALCAPTURE = "DualShot_3";
  public static final String SINGLEBOKEH_SHOT_INFO = "SingleShot_Meta_Info";
  public static final int SINGLEBOKEH_SHOT_INFO_DATA_TYPE = 2880;
  public static final String SINGLEBOKEH_SHOT_JPEG_TEMPLATE = "SingleShot";
  public static final int SINGLEBOKEH_SHOT_JPEG_TEMPLATE_DATA_TYPE = 2881;
  public static final String SINGLEBOKEH_SHOT_JPEG_TEMPLATE_PEedited = "SingleShot_2";
  public static final String EFFECT_PHOTOEDITOR_DATA = "PhotoEditor_Effect_Data";
  public static final String RE_EDIT_PHOTOEDITOR_DATA = "PhotoEditor_Re_Edit_Data";
  public static final String SINGLE_RELIGHT_BOKEH_INFO = "Single_Relighting_Bokeh_Info";
  public static final int SINGLE_RELIGHT_BOKEH_INFO_DATA_TYPE = 3008;
  public static final String SINGLE_RELIGHT_BOKEH_REAR_INFO = "Single_Relighting_Bokeh_Rear_Info";
  public static final int SINGLE_RELIGHT_BOKEH_REAR_INFO_DATA_TYPE = 3216;
  public static final String SINGLE_SHOT_BOKEH_REAR_INFO = "SingleShot_Meta_Rear_Info";
  public static final int SINGLE_SHOT_BOKEH_REAR_INFO_DATA_TYPE = 3232;
  public static final String DUAL_RELIGHT_BOKEH_INFO = "Dual_Relighting_Bokeh_Info";
  public static final int DUAL_RELIGHT_BOKEH_INFO_DATA_TYPE = 3024;
  public static final String DUAL_SHOT_RELIGHT_EXTRA_INFO = "Dual_Relighting_Extra_Info";
  public static final int DUAL_SHOT_RELIGHT_EXTRA_INFO_TYPE = 3425;
  public static final String INTELLIGENT_PHOTOEDITOR_DATA = "Intelligent_PhotoEditor_Data";
  /**
   * Ten single-shot map keys share one prefix, spelled exactly as written here, and differ only in
   * the trailing number 1 to 10; numbers 5 to 10 are the ones with ENCODED names.
   */
  public static final String SINGLEBOKEH_SHOT_SEGMAP = "SingeShot_DepthMap_1";
  public static final String SINGLEBOKEH_SHOT_SWDEPTHMAP = "SingeShot_DepthMap_2";
  public static final String SINGLEBOKEH_SHOT_HWDEPTHMAP = "SingeShot_DepthMap_3";
  public static final String SINGLEBOKEH_SHOT_MATTINGHMAP = "SingeShot_DepthMap_4";
  public static final String SINGLEBOKEH_SHOT_SEGMAP_ENCODED = "SingeShot_DepthMap_5";
  public static final String SINGLEBOKEH_SHOT_SWDEPTHMAP_ENCODED = "SingeShot_DepthMap_6";
  public static final String SINGLEBOKEH_SHOT_HWDEPTHMAP_ENCODED = "SingeShot_DepthMap_7";
  public static final String SINGLEBOKEH_SHOT_MATTINGHMAP_ENCODED = "SingeShot_DepthMap_8";
  public static final String SINGLEBOKEH_SHOT_BODYDEPTHMAP_ENCODED = "SingeShot_DepthMap_9";
  public static final String SINGLEBOKEH_SHOT_FINALMAP_ENCODED = "SingeShot_DepthMap_10";
  /**
   * Has the same value, 2881, as SINGLEBOKEH_SHOT_JPEG_TEMPLATE_DATA_TYPE, so the type code alone
   * does not tell these two entries apart; only the name key does.
   */
  public static final int SINGLESHOT_DEPTHMAP_DATA_TYPE = 2881;
  public static final String WATERMARK_INFO = "Watermark_Info";
  public static final int WATERMARK_INFO_DATA_TYPE = 3201;
  public static final String PORTRAIT_EFFECT_INFO = "Portrait_Effect_Info";
  public static final int PORTRAIT_EFFECT_INFO_DATA_TYPE = 3105;
  public static final String COPY_AVAILABLE_EDIT_INFO = "Copy_Available_Edit_Info";
  public static final int COPY_AVAILABLE_EDIT_TYPE = 2978;
  /**
   * Has no name key of its own in this class, unlike the 2978 code just above, which pairs with
   * Copy_Available_Edit_Info.
   */
  public static final int NON_DESTRUCTIVE_EDIT_TYPE = 2977;
  /**
   * Name key with no type code in this class.
   */
  public static final String ORIGINAL_PATH_HASH_KEY = "Original_Path_Hash_Key";

  //Data Type
  public static final int IMAGE_JPEG = 0x1;
}
