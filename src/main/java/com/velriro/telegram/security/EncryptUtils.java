/*
 * Provides string helpers: AES encryption of text to lowercase hex and back with the fixed hex key
 * and IV from EncryptConstant, and two MD5 digests salted with a key that depends on the
 * environment. Each AES call converts the key and IV with AES.hexStringToBytes, makes a fresh
 * Encoder or Decoder and, for encoding, renders the result with AES.bytesToHexString.
 */
package com.velriro.telegram.security;

import android.text.TextUtils;

import com.velriro.base.util.ServerEnvUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {


    public static String encode(String pwd) {
        // Null or empty input returns an empty string; otherwise PKCS5 padding rounds up to
        // 16-byte blocks, e.g. a 5-character ASCII string gives one block, 32 hex characters.
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        return AES.bytesToHexString(AES.createEncoder(AES.hexStringToBytes(EncryptConstant.key),
                AES.hexStringToBytes(EncryptConstant.iv)).encode(pwd));
    }

    public static String decode(String data) {
        // Blank or empty data converts to an empty array, which decodeToString maps to null.
        return AES.createDecoder(AES.hexStringToBytes(EncryptConstant.key),
                AES.hexStringToBytes(EncryptConstant.iv)).decodeToString(AES.hexStringToBytes(data));
    }

    public static String decode(byte[] bytes) {
        return AES.createDecoder(AES.hexStringToBytes(EncryptConstant.key),
                AES.hexStringToBytes(EncryptConstant.iv)).decodeToString(bytes);
    }

    public static String getmd5Value(String input_str) {
        char hex_cha[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            // The environment MD5 key is put before the input; the result is 32 lowercase hex
            // characters, or an empty string if MD5 is unavailable.
            input_str = getMd5Key() + input_str;
            // 1. 创建摘要算法容器
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 2. 将数据给容器
            md5.update(input_str.getBytes());
            // 3. 获取hash值(摘要、指纹,数字签名)
            byte bytes[] = md5.digest();
            int j = bytes.length;
            char hex_chas[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; ++i) {
                // byte0 is promoted to a signed int before the shift, and the & 0xf mask keeps one
                // nibble, e.g. byte -1 gives index 15 for both characters.
                byte byte0 = bytes[i];
                // 高4位
                hex_chas[k++] = hex_cha[byte0 >>> 4 & 0xf];
                // 低4位
                hex_chas[k++] = hex_cha[byte0 & 0xf];
            }
            return new String(hex_chas);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5(String content) {
        char hex_cha[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            // Null or empty content becomes "{}" both in the hashed input and in the returned
            // string.
            content = TextUtils.isEmpty(content) ? "{}" : content;
            long currentTime = System.currentTimeMillis(); //毫秒
            String currentTimeStr = String.valueOf(currentTime);
            // The millisecond timestamp sits between the content and the key, so the same content
            // hashed in different milliseconds gives different digests.
            String input_str = content + currentTimeStr + getMd5Key();
            // 1. 创建摘要算法容器
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 2. 将数据给容器
            md5.update(input_str.getBytes());
            // 3. 获取hash值(摘要、指纹,数字签名)
            byte bytes[] = md5.digest();
            int j = bytes.length;
            char hex_chas[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; ++i) {
                byte byte0 = bytes[i];
                // 高4位
                hex_chas[k++] = hex_cha[byte0 >>> 4 & 0xf];
                // 低4位
                hex_chas[k++] = hex_cha[byte0 & 0xf];
            }
            // The result is the decimal timestamp, then the 32-character digest, then the content;
            // for current epoch-millisecond values the timestamp takes 13 characters.
            return currentTimeStr + new String(hex_chas) + content;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMd5Key() {
        // Chosen per call through ServerEnvUtils, so getmd5Value and md5 always use the same key
        // for a given environment.
        return ServerEnvUtils.isReleaseEnv() ? EncryptConstant.MD5_RELEASE_KEY : EncryptConstant.MD5__DEBUG_KEY;
    }

}
