/*
 * Result hook; queryMap is null when the launch itself failed and an empty map otherwise.
 */
package com.drataro.opensdk.kylin;

import com.drataro.opensdk.kylin.model.KylinResponse;

import java.util.Map;

public interface KylinCallback {
    void onResult(Map<String, Object> queryMap, KylinResponse response);
}
