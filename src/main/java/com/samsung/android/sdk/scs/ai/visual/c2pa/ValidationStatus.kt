/*
 * Immutable holder of a nullable code, url and explanation string.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class ValidationStatus(
    val code: String?,
    val url: String?,
    val explanation: String?
)
