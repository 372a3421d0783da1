// Stand-in for Google Mobile Ads: the status handed to an initialization listener.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the library's interface also reports each adapter's status.
 */
public interface InitializationStatus {
}
