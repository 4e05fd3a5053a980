// Stand-in for the store library's (Play Core 1.x, not served) holder of the split copier that
// the split-compat start registers in SplitDelegateHolder.
package com.google.android.play.core.splitinstall;

import splitinstall.internal.ApiService;
import splitinstall.internal.SplitCopierProvider;
import splitinstall.internal.SplitDelegateHolder;

public enum l implements SplitCopierProvider {
	INSTANCE;

	@Override
	public ApiService getCopier() {
		return (ApiService) SplitDelegateHolder.delegate.get();
	}
}
