/*
 * Holds one log event: a fixed category that chooses the listener, a fixed subtype, and a payload
 * array set afterwards through setObject.
 */
package com.samsung.android.app.livefocusviewercommonlib.unifiedlogging;

public class UnifiedLogItem {
    private Object[] mLogInfos;

    private final UnifiedLoggingType.Category mCategory;
    private final UnifiedLoggingType.SubType mSubType;

    public UnifiedLogItem(UnifiedLoggingType.Category category, UnifiedLoggingType.SubType subType) {
        this.mCategory = category;
        this.mSubType = subType;
    }

    public UnifiedLoggingType.Category getCategory() {
        return mCategory;
    }

    public UnifiedLoggingType.SubType getSubType() {
        return mSubType;
    }

    public Object[] getLogInfos() {
        return mLogInfos;
    }

    /**
     * The varargs array replaces any earlier payload; getLogInfos returns null until this is
     * called.
     */
    public void setObject(Object... objects) {
        this.mLogInfos = objects;
    }
}
