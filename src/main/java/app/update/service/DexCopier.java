package app.update.service;

import java.io.File;

/**
 * 拷贝dex文件
 */
public interface DexCopier {
  /**
   * 拷贝dex文件
   * @param retainedObject 目标对象
   * @param dexSourceDir dex源文件
   * @param sharedOptimizedDir 目标目录
   * @return 是否成功
   */
  boolean copyDex(Object retainedObject, File dexSourceDir, File sharedOptimizedDir);
}
