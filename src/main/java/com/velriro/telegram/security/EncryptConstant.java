/*
 * Holds fixed key and seed strings and picks the release or development value of each according to
 * ServerEnvUtils.isReleaseEnv(); the class is marked deprecated.
 */
package com.velriro.telegram.security;

import com.velriro.base.util.ServerEnvUtils;

/**
 * @Description 动态密钥
 */
@Deprecated
public class EncryptConstant {

    /**
     * aes 开发/测试 加解密KEY
     */
    public static final String AES_DEBUG_KEY = "aaaaaa";
    /**
     * aes 开发/测试  加解密密钟
     */
    public static final String AES_DEBUG_SEED = "bbbbbb";
    /**
     * aes 正式 加解密KEY
     */
    public static final String AES_RELEASE_KEY = "YOUR_AES_RELEASE_KEY";
    /**
     * aes 正式 加解密密钟
     */
    public static final String AES_RELEASE_SEED = "YOUR_AES_RELEASE_SEED";

    /**
     * 正式MD5密钥 (MD5 MD5密钥)
     */
    public static final String MD5_RELEASE_KEY = "YOUR_MD5_RELEASE_KEY";
    /**
     * 开发/测试MD5密钥
     */
    public static final String MD5__DEBUG_KEY = "23456";


    /**
     * Hex text that EncryptUtils turns into the AES key with AES.hexStringToBytes; it must decode
     * to a valid AES key length.
     */
    public static final String key = "YOUR_AES_KEY_HEX";
    /**
     * Hex text for the CBC IV, which must decode to 16 bytes.
     */
    public static final String iv = "YOUR_AES_IV_HEX";


    /**
     * Checked on every call, so the environment is never cached here.
     */
    public static String getAesSeed() {
        return ServerEnvUtils.isReleaseEnv() ? AES_RELEASE_SEED : AES_DEBUG_SEED;
    }

    public static String getAesKey() {
        return ServerEnvUtils.isReleaseEnv() ? AES_RELEASE_KEY : AES_DEBUG_KEY;
    }

}
