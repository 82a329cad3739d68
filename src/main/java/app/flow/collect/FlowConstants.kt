/*
 * Exposes CollectorFunction.instance to Java callers as one static sanityCheck field.
 */
package app.flow.collect

public object FlowConstants {
    @JvmField
    public val sanityCheck: p0.f = CollectorFunction.instance
}
