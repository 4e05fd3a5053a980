/*
 * Final class with no members, so it holds no state or behavior.
 */
package splitinstall.internal;

public final class DeviceInfoUtil {}
