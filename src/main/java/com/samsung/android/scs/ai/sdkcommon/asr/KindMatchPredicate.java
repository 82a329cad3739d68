/*
 * Wraps an int and a kind selector in a Predicate. test casts its argument to one of six types
 * picked by kind and passes the stored int and the cast object to that type's static matches
 * method.
 */
package com.samsung.android.scs.ai.sdkcommon.asr;

import com.samsung.android.sdk.scs.ai.visual.VisualErrorCode;
import com.samsung.android.sum.core.types.DataType;
import com.samsung.android.sum.core.types.MediaType;
import com.samsung.android.sum.core.types.Status;

import java.util.function.Predicate;

public final class KindMatchPredicate implements Predicate {
  public KindMatchPredicate(int value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  // Dispatches to the matching check of the type selected by kind
  public final boolean test(Object obj) {
    int value = this.kind;
    int i = this.value;
    // Kinds 0 to 4 each select a fixed type, and any other kind, including negatives, falls to the
    // default branch; obj must be an instance of the selected type or the cast throws
    // ClassCastException.
    switch (value) {
        case 0:
          return DialogInfo.matches(i, (SpeechInfo) obj);
        case 1:
          return VisualErrorCode.matches(i, (VisualErrorCode) obj);
        case 2:
          return DataType.matches(i, (DataType) obj);
        case 3:
          return MediaType.matches(i, (MediaType) obj);
        case 4:
          return Status.matches(i, (Status) obj);
        default:
          return com.samsung.android.visual.ai.sdkcommon.VisualErrorCode.matches(i,
              (com.samsung.android.visual.ai.sdkcommon.VisualErrorCode) obj);
      }
    }

  private final int kind;
  private final int value;
}
