package app.update.service;

import java.io.File;
import java.util.Set;

/**
 * 安装插件的dex
 */
public interface DexInstaller {
  /**
   * 安装插件的dex
   * 
   * @param baseClassLoader 宿主app对应的classLoader
   * @param sourceDir 放原始dex的目录
   * @param sharedOptimizedDeOdexDir 优化后文件的目录
   * @param useDexElements 使用dex元素
   * @return 是否安装完成
   */
  boolean installDex(
      ClassLoader baseClassLoader,
      File sourceDir,
      File sharedOptimizedDeOdexDir,
      boolean useDexElements);

  /**
   * 将dexFiles注入到baseClassLoader
   * @param baseClassLoader 宿主app ClassLoader
   * @param dexFiles 需要注入的dex
   */
  void installNativeLibraries(ClassLoader baseClassLoader, Set<File> dexFiles);
}
