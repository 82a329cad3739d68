/*
 * Stand-in for the SCS SDK's C2paManifestList: a file's manifest store, its manifests by label and
 * the label of the active (latest) one.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class C2paManifestList(
    val activeManifest: String?,
    val manifests: Map<String, C2paManifest>
)
