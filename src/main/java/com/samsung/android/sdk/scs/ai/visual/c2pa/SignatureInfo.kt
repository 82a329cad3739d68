/*
 * Immutable holder of a signature's issuer, certificate serial number and time, all nullable.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class SignatureInfo(
    val issuer: String?,
    val certSerialNumber: String?,
    val time: String?
)
