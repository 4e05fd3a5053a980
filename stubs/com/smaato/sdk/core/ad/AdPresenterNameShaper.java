// Stand-in for part of the Smaato ad SDK (not served): names an ad presenter.
package com.smaato.sdk.core.ad;

public interface AdPresenterNameShaper {
}
