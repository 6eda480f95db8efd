/*
 * Wraps a list of IpEntity values in the public data field.
 */
package com.telvetec.provider.module;

import java.util.List;

public class IpModule {
    public List<IpEntity> data;
}
