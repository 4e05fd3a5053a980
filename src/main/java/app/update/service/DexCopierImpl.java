package app.update.service;

import java.io.File;

/**
 * Tells whether a dex file is ready to be added to a class loader, each variant the way its
 * platform optimizes dex files.
 */
public final class DexCopierImpl implements DexCopier {

	/** 0 asks DexFile.isDexOptNeeded, 1 looks for the optimized file, 2 needs nothing. */
	public final int variant;

	public DexCopierImpl() {
		variant = 0;
	}

	public DexCopierImpl(byte[] marker) {
		variant = 1;
	}

	public DexCopierImpl(char[] marker) {
		variant = 2;
	}

	@Override
	public final boolean copyDex(Object pathList, File dexFile, File optimizedDirectory) {
		switch (variant) {
			case 0:
				try {
					return !ReflectUtils.invokeStatic(Class.forName("dalvik.system.DexFile"), Boolean.class, String.class, dexFile.getPath());
				} catch (ClassNotFoundException e) {
					return false;
				}
			case 1:
				return new File(ReflectUtils.invokeStaticTwoArgs(pathList.getClass(), String.class, File.class, dexFile, File.class, optimizedDirectory)).exists();
			default:
				return true;
		}
	}
}
