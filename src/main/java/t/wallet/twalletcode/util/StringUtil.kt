package t.wallet.twalletcode.util

import com.google.protobuf.ByteString
import java.math.BigInteger
import org.web3j.utils.Numeric

object StringUtil {

    /** a***@mail.com: keeps the first letter of the name. */
    fun emailStr(email: String): String {
        val at = email.indexOf('@')
        if (at <= 1) return email
        return email.substring(0, 1) + "***" + email.substring(at)
    }

    fun hexStringToByteArray(hex: String): ByteArray = Numeric.hexStringToByteArray(hex)

    /** Big-endian bytes without a sign byte, as the signing messages take numbers. */
    fun toByteString(value: BigInteger): ByteString = ByteString.copyFrom(Numeric.toBytesPadded(value, (value.bitLength() + 7) / 8))

    fun toHexString(bytes: ByteArray): String = Numeric.toHexString(bytes)
}
