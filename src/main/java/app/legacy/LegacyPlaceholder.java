/*
 * Deprecated empty class that declares no fields, constructors or methods.
 */
package app.legacy;

@Deprecated
public class LegacyPlaceholder {
}
