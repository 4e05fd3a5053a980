package com.github.easyguide.layer;

/**
 * Where a coach mark's tip stands beside its target.
 */
public enum Location {
    TO_BOTTOM
}
