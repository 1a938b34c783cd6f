/*
 * Stand-in for Play in-app review: no Play Store runs here. The review flow can be had when the
 * Play Store package com.android.vending is installed.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
}
