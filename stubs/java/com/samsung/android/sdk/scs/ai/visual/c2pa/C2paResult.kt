/*
 * Stand-in for the SCS SDK's C2paResult: the outcome of a C2PA read or embed. manifestResult is the
 * manifest store as JSON; error is a C2paError code when isSuccess is false.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class C2paResult(
    val isSuccess: Boolean,
    val manifestResult: String?,
    val isCompleted: Boolean,
    val isTrusted: Boolean,
    val error: String?
)
