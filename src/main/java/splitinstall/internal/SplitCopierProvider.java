/*
 * Supplies the copier; the registry accepts null and then dispatches without copying.
 */
package splitinstall.internal;

public interface SplitCopierProvider {
  ApiService getCopier();
}
