/*
 * Decides whether the app points at a production-like server by reading the stored service host
 * and checking whether its weight equals the Official or PreRelease host weight.
 */
package com.velriro.base.util;

import com.velriro.base.url.HostWeight;
import com.velriro.base.url.ServiceHost;

/**
 * 是否是线上环境
 */
public class ServerEnvUtils {
    public static String ENV_RELEASE = "release"; //线上环境

    public static String ENV_TEST = "test";  //测试环境


    public static boolean isReleaseEnv() {
        boolean isRelease = false;
        ServiceHost serviceHost = ServiceSharedPreferenceUtil.INSTANCE.getServiceHost();

        if (serviceHost.getWeight() == HostWeight.Official.getValue()
                || serviceHost.getWeight() == HostWeight.PreRelease.getValue()) {
            isRelease = true;
        }

        return isRelease;
    }
}
