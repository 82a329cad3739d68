/*
 * Stand-in for the SCS SDK's C2paManifest: one manifest of a file's C2PA manifest store (who made
 * the claim, for which file, its signature and the earlier manifests it was made from).
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

data class C2paManifest(
    val claimGenerator: String?,
    val title: String?,
    val signatureInfo: SignatureInfo?,
    val ingredients: List<Ingredients>
) {
    class Builder {
        private var claimGenerator: String? = null

        fun claimGenerator(claimGenerator: String?): Builder {
            this.claimGenerator = claimGenerator
            return this
        }

        fun build(): C2paManifest = C2paManifest(claimGenerator, null, null, emptyList())
    }
}
