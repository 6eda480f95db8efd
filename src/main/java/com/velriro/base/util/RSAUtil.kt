package com.velriro.base.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA for the host config: the server encrypts with its private key, the app decrypts with this
 * public key (RSA/ECB/PKCS1Padding, one key-size block at a time, Base64 in).
 */
object RSAUtil {

    private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    /** 2048-bit public key, Base64 of the X.509 encoding */
    private const val PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzmmgSQ4M+QTTR0akS1NhJrPnCjurYHaLuDZG2J8+y2qJ9s47tU5GyJGkqA64XnOjKrKu3o0A/F6o6tten0U5/Ckh90Elz4GEUDIcB7k6Je1fdaZj1H1TnMgl6wxp21XZiSVXnNZWwjbNsAEdEBZ77I0t8oYTQQR2LfdAjXlfhztcphqtmwftOVRCYmndoVfn1KeogrMRzWsi6ROZxIkb2dYgcbKZdfL9GJI6NGZJjg461oUe/H6syTS04TfR4qRpyGh5CPMND1OBOtBKuRWxrurBus5Pb7mRbnd4WMQDdZI872NZXqqe1/rUI1FoNF3BvjEFcG6KCdxI/gBd7ZuoZwIDAQAB"

    /**
     * Decrypts Base64 [content] (concatenated encrypted blocks) to UTF-8 text.
     */
    fun decryptByPublicKey(content: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT))) as RSAPublicKey
        val data = Base64.decode(content.trim(), Base64.DEFAULT)
        val blockSize = (key.modulus.bitLength() + 7) / 8
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key)
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < data.size) {
            val len = minOf(blockSize, data.size - offset)
            out.write(cipher.doFinal(data, offset, len))
            offset += len
        }
        return String(out.toByteArray(), Charsets.UTF_8)
    }
}
