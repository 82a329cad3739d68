/*
 * Stand-in for SUM's (Samsung media framework library) MediaType: what a media buffer holds.
 */
package com.samsung.android.sum.core.types;

public enum MediaType {
    IMAGE,
    COMPRESSED_IMAGE
}
