/*
 * Sends analytics screen views and events in one of two ways: by queueing them as unified log
 * items, or by building a parameter map and passing it to the sender obtained from e.a(). The
 * public insertSALog overloads take the queueing path. The listener registered in the init block
 * receives SA items and replays them through the same insert methods with useUnifiedLogItem false,
 * which takes the direct path. Screen ids are sent under "pn", event ids under "en" and values
 * under "ev"; init(application) hands the tracking configuration to e.b.
 */
package com.samsung.android.app.livefocusviewercommonlib.unifiedlogging

import android.app.Application
import android.text.TextUtils
import android.util.Log

import i.a_2
import i.c_2
import i.e

object SamsungAnalyticsLogUtil {
    private const val TAG = "DOFV_samsungAnalyticsLogUtil"
    /**
     * Because this is always true, both insertSALog overloads always queue their items.
     */
    private const val USE_SALOGGING = true

    const val EFFECT_DEFAULT: Long = 0
    const val EFFECT_BLUR: Long = 1
    const val EFFECT_ARTISTIC: Long = 2
    const val EFFECT_SPIN: Long = 3
    const val EFFECT_ZOOM: Long = 4
    const val EFFECT_COLORPOINT: Long = 5
    const val EFFECT_BIGCIRCLE: Long = 6
    const val EFFECT_SIDELIGHT: Long = 7
    const val EFFECT_MONO: Long = 8
    const val EFFECT_VINTAGE: Long = 9
    const val EFFECT_STUDIO_LIGHT: Long = 10
    const val EFFECT_COLOR_PICKER : Long = 11
    const val EFFECT_LOW_KEY: Long = 12
    const val EFFECT_HIGH_KEY: Long = 13
    const val EFFECT_OBJECT_LOW_KEY: Long = 14
    const val EFFECT_OBJECT_HIGH_KEY: Long = 15


    /**
     * Lists the DETAIL_NONE through DETAIL_SNOWFLAKE values, 1 to 11, in the same order.
     */
    @JvmField
    val DETAIL_ARTBOKEH = longArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
    @JvmField
    val DETAIL_EFFECT = longArrayOf(1, 3, 4, 0, 0, 0, 5, 2, 0, 0, 6, 10, 0, 0, 0, 0, 0, 0, 0, 0, 11, 0, 12, 13, 0, 14, 15)

    const val DETAIL_NONE = 1L
    const val DETAIL_HEART = 2L
    const val DETAIL_STAR = 3L
    const val DETAIL_POLYGON = 4L
    const val DETAIL_TWINKLE = 5L
    const val DETAIL_FLOWER = 6L
    const val DETAIL_RABBIT = 7L
    const val DETAIL_NOTE = 8L
    const val DETAIL_BUTTERFLY = 9L
    const val DETAIL_AIRPLANE = 10L
    const val DETAIL_SNOWFLAKE = 11L

    /**
     * Screen ids are passed as screenID and sent under the "pn" parameter.
     */
    const val SCREEN_LIVEFOCUSVIEWER_MAIN = "316"
    const val SCREEN_LIVEFOCUSVIEWER_ARTBOKEH = "363"
    const val SCREEN_LIVEFOCUSVIEWER_SELFIE = "362"

    /**
     * Event ids are passed as event_id and sent under the "en" parameter.
     */
    const val EVENT_LIVEFOCUSVIEWER_APPLY = "4064"
    const val EVENT_LIVEFOCUSVIEWER_BLUR_LEVEL = "4065"
    const val EVENT_LIVEFOCUSVIEWER_CANCEL = "4068"
    const val EVENT_LIVEFOCUSVIEWER_SELECT_SHAPE_EFFECT = "1910"
    const val EVENT_LIVEFOCUSVIEWER_SELECT_EFFECT_ARTBOKEH = "1913"
    const val EVENT_LIVEFOCUSVIEWER_SELECT_EFFECT_SELFIE = "1914"

    private const val trackingId = "YOUR-TRACKING-ID"
    private const val loggingUIVersion = "8.1"

    /**
     * Runs on first use of the object, so the listener is registered before any item is queued
     * through these methods.
     */
    init {
        UnifiedLogUtils.getInstance().setLoggingListener(UnifiedLoggingType.Category.SA, object : UnifiedLogUtils.LoggingListener{
              override fun doLog(item: UnifiedLogItem) {
                // logInfos holds values in setObject order: screen id at 0, event id at 1, value
                // at 2. The casts below throw ClassCastException if an entry has another type, for
                // example a value that is not a Long.
                val obj = item.logInfos
                when(item.subType) {
                    UnifiedLoggingType.SubType.SA_SCREEN -> {
                        Log.d(TAG, "SA_SCREEN : " + obj[0])
                        // Passing false takes the direct send path instead of creating and
                        // queueing a new item.
                        insertSALogScreenView(obj[0] as String?, false)
                    }
                    UnifiedLoggingType.SubType.SA_EVENT -> {
                        Log.d(TAG, "SA_EVENT : " + obj[0] + " " + obj[1])
                        insertSALogEvent(obj[0] as String?, obj[1] as String?, false)
                    }
                    UnifiedLoggingType.SubType.SA_EVENT_VALUE -> {
                        Log.d(TAG, "SA_EVENT_VALUE : " + obj[0] + " " + obj[1] + " " + obj[2])
                        insertSALogEventValue(obj[0] as String?, obj[1] as String?, obj[2] as Long, false)
                    }
                    // Detail items are only written to Logcat; nothing is sent for them.
                    UnifiedLoggingType.SubType.SA_EVENT_DETAIL -> {
                        Log.d(TAG, "SA_EVENT_DETAIL : " + obj[0] + " " + obj[1] + " " + obj[2])
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Queues an event that has no value; a null screen or event id is dropped with a debug log
     * instead of being queued.
     */
    @JvmStatic
    fun insertSALog(screenID: String?, event_id: String?) {
        if (USE_SALOGGING) {
            insertSALogEvent(screenID, event_id, true)
        }
    }

    @JvmStatic
    fun insertSALog(screenID: String?, event_id: String?, event_value: Long) {
        if (USE_SALOGGING) {
            insertSALogEventValue(screenID, event_id, event_value, true)
        }
    }

    @JvmStatic
    fun insertSALogEvent(screenID: String?, event_id: String?, useUnifiedLogItem: Boolean) {
        // A null id only logs, while an empty event id on the direct path throws
        // IllegalArgumentException.
        if (screenID != null && event_id != null) {
            if (useUnifiedLogItem) {
                val item = UnifiedLogItem(
                    UnifiedLoggingType.Category.SA, UnifiedLoggingType.SubType.SA_EVENT
                )
                item.setObject(screenID, event_id)
                UnifiedLogUtils.getInstance().enQueue(item)
            } else {
                val builder: c_2
                val paramValue = e.a()
                builder = c_2(0)
                // An empty screen id is left out of the map rather than rejected.
                if (!TextUtils.isEmpty(screenID)) {
                    builder.a("pn", screenID)
                }
                if (TextUtils.isEmpty(event_id)) {
                    throw IllegalArgumentException("Failure to build Log : Event name cannot be null")
                }
                builder.a("en", event_id)
                val paramMap = builder.b()
                // A NullPointerException raised while sending is caught and dropped, so the call
                // returns normally.
                try {
                    paramValue.a.a(paramMap)
                } catch (e: NullPointerException) {
                }
            }
        } else {
            Log.d(TAG, "insertSALog: screenID or event id is null ")
        }
    }

    @JvmStatic
    fun insertSALogEventValue(
        screenID: String?, event_id: String?,
        event_value: Long, useUnifiedLogItem: Boolean
    ) {
        // This is logged before the null check, so rejected calls are logged too.
        Log.d(TAG, "set SALog EventLog = $event_id")
        if (screenID != null && event_id != null) {
            if (useUnifiedLogItem) {
                val item = UnifiedLogItem(
                    UnifiedLoggingType.Category.SA, UnifiedLoggingType.SubType.SA_EVENT_VALUE
                )
                // setObject order places the screen id, event id and value at indices 0, 1 and 2,
                // which the listener reads back.
                item.setObject(screenID, event_id, event_value)
                UnifiedLogUtils.getInstance().enQueue(item)
            } else {
                val builder: c_2
                val paramValue = e.a()
                builder = c_2(0)
                if (!TextUtils.isEmpty(screenID)) {
                    builder.a("pn", screenID)
                }
                if (TextUtils.isEmpty(event_id)) {
                    throw IllegalArgumentException("Failure to build Log : Event name cannot be null")
                }
                builder.a("en", event_id)
                // The value is sent as its decimal string, e.g. 15 becomes "15".
                builder.a("ev", event_value.toString())
                val paramMap = builder.b()
                try {
                    paramValue.a.a(paramMap)
                } catch (e: NullPointerException) {
                }
            }
        } else {
            Log.d(TAG, "insertSALog: screenID or event id is null ")
        }
    }

    @JvmStatic
    fun insertSALogScreenView(screenID: String?, useUnifiedLogItem: Boolean) {
        // A null screen id only logs, but an empty one on the direct path throws
        // IllegalArgumentException.
        if (screenID != null) {
            if (useUnifiedLogItem) {
                val item = UnifiedLogItem(
                    UnifiedLoggingType.Category.SA, UnifiedLoggingType.SubType.SA_SCREEN
                )
                item.setObject(screenID)
                UnifiedLogUtils.getInstance().enQueue(item)
            } else {
                val builder: c_2
                val paramValue = e.a()
                // Screen views create the builder with argument 1, while the event methods use 0.
                builder = c_2(1)
                if (TextUtils.isEmpty(screenID)) {
                    throw IllegalArgumentException("Failure to set Screen View : Screen name cannot be null.")
                } else {
                    builder.a("pn", screenID)
                }
                val paramMap = builder.b()
                try {
                    paramValue.a.a(paramMap)
                } catch (e: NullPointerException) {
                }
            }
        } else {
            Log.d(TAG, "insertSALog: screenID is null ")
        }
    }

    @JvmStatic
    fun init(application: Application) {
        // Fills in the configuration with the tracking id and UI version and sets c to true, then
        // passes it to e.b together with the application.
        val configuration = a_2()
        configuration.a = trackingId
        configuration.d = loggingUIVersion
        configuration.c = true
        e.b(application, configuration)
        Log.d(TAG, "init: setSAConfiguration")
    }
}
