/*
 * Turns a map of string fields into a dispatched event. sendEvent reads the "t" and "ts" keys,
 * adds device and config fields through addCommonFields, packs the map with k_2.x at one depth,
 * and passes an Event to the dispatcher built from the same context and config.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender

import android.content.Context
import android.text.TextUtils
import configuration.Config
import device.DeviceInfo
import dispatch.Dispatcher
import kotlin.jvm.internal.k_2
import session.SessionInfo
import util.Depth

abstract class AbstractSender(context: Context, config: Config) {
    @JvmField
    val context = context.applicationContext
    @JvmField
    val config = config
    @JvmField
    val sessionInfo = SessionInfo.getInstance()
    @JvmField
    val deviceInfo = DeviceInfo(context)
    @JvmField
    val dispatcher = Dispatcher.create(context, config)


    fun sendEvent(map: HashMap<String, String?>) {
        val packageName = map["t"]
        // The "ts" value must be a decimal long; if it is missing or malformed, valueOf throws
        // before anything is dispatched.
        val timestamp: Long = java.lang.Long.valueOf(map["ts"])
        // Runs before packing so the added fields are part of the payload.
        addCommonFields(map)
        val payload = k_2.x(map, Depth.ONE_DEPTH)
        val event = Event(packageName, timestamp, payload, getEventType(map))
        dispatcher.dispatch(event)
    }

    abstract fun getTypeCode(map: HashMap<String, String?>): Int


    fun addCommonFields(map: HashMap<String, String?>) {
            // Below version 2 the device and config fields are added, with empty mcc or mnc left
            // out; tz is added at every version.
            if (DataModel.version < 2) {
                map["la"] = deviceInfo.language
                if (!TextUtils.isEmpty(deviceInfo.mcc)) {
                    map["mcc"] = deviceInfo.mcc
                }
                if (!TextUtils.isEmpty(deviceInfo.mnc)) {
                    map["mnc"] = deviceInfo.mnc
                }
                map["dm"] = deviceInfo.deviceModel
                map["auid"] = config.auid
                map["do"] = deviceInfo.osVersion
                map["av"] = deviceInfo.appVersion
                map["uv"] = config.userVersion
                map["at"] = config.appType.toString()
                map["fv"] = deviceInfo.firmwareVersion
                map["tid"] = config.trackingId
            }
            map["tz"] = deviceInfo.timeZone
    }

    companion object {
        @JvmStatic
        fun getEventType(map: HashMap<String, String?>): EventType {
            // For example, "t" = "dl" gives DEVICE, while any other value or a missing "t" gives
            // UIX.
            return if ("dl" == map["t"]) EventType.DEVICE else EventType.UIX
        }
    }
}
