package com.drataro.opensdk;

/**
 * Marker for SDK models that Gson reads and writes by field name, so their fields must keep their
 * names.
 */
public interface NoProguardBase {
}
