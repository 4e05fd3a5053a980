package app.update.service;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestUpdater {
  long getSize();

  /**
   * Updates a set of MessageDigests.
   * @param messageDigests MessageDigests to be updated
   * @throws IOException if an I/O error occurs
   */
  void updateDigests(MessageDigest[] messageDigests, long size, int chunkSize) throws IOException;
}
