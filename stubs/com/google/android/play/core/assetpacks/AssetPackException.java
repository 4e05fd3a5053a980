// Stand-in for the store library's (Play Core 1.x, not served) asset-pack error with its code.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.tasks.j;

public class AssetPackException extends j {

	public final int errorCode;

	public AssetPackException(int errorCode) {
		super(String.format("Asset Pack Download Error(%d)", errorCode));
		this.errorCode = errorCode;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}
}
