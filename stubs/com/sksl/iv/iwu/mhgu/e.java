/*
 * Marker for a vendor ad SDK that can't be had here: MlySDK only looks for this class by name.
 */
package com.sksl.iv.iwu.mhgu;

public class e {
}
