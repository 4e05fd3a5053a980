// Stand-in for part of the Smaato ad SDK (not served): its dependency container.
package com.smaato.sdk.core.di;

public class DiConstructor {
}
