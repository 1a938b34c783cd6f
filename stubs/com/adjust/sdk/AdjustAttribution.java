/*
 * Part of the Adjust attribution stand-in: Adjust's servers cannot be reached here, so what the
 * app sends is written to the log (tag Adjust) instead.
 */
package com.adjust.sdk;

/**
 * Empty, unlike Adjust's class with fields such as network.
 */
public class AdjustAttribution {
}
