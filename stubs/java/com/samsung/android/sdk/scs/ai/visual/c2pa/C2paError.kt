/*
 * Stand-in for the SCS SDK's C2paError: the error codes a C2paResult carries.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

enum class C2paError(val code: String) {
    MANIFEST_NOT_FOUND("ManifestNotFound"),
    INVALID_MANIFEST("InvalidManifest"),
    IO_ERROR("IoError"),
    UNKNOWN("Unknown");

    companion object {
        fun fromErrorString(error: String?): C2paError = values().firstOrNull { it.code == error } ?: UNKNOWN
    }
}
