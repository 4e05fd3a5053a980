/*
 * Deprecated empty class with no members, state or behavior at all.
 */
package app.legacy;

@Deprecated
public class DormantStub {}
