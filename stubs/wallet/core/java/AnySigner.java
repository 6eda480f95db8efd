// Stand-in for the wallet-core library (wallet.core.java, not served on Maven Central): only the members this app calls.
// Signing is handed on to org.web3j crypto (RawTransaction, TransactionEncoder, EIP-155).
package wallet.core.java;

import com.google.protobuf.ByteString;
import java.math.BigInteger;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;
import wallet.core.jni.CoinType;
import wallet.core.jni.proto.Ethereum;

public final class AnySigner {
    private AnySigner() {
    }

    /** Signs a legacy (EIP-155) Ethereum transaction. */
    public static <T> T sign(Ethereum.SigningInput input, CoinType coin, Ethereum.Parser<T> parser) {
        Credentials credentials = Credentials.create(ECKeyPair.create(input.getPrivateKey().toByteArray()));
        Ethereum.Transaction tx = input.getTransaction();
        String to = input.getToAddress();
        BigInteger value = BigInteger.ZERO;
        String data = "";
        if (tx != null && tx.erc20To != null) {
            data = "0xa9059cbb" + word(tx.erc20To) + word(number(tx.erc20Amount));
        } else if (tx != null && tx.approveSpender != null) {
            data = "0x095ea7b3" + word(tx.approveSpender) + word(number(tx.approveAmount));
        } else if (tx != null && tx.contractData != null) {
            value = number(tx.contractAmount);
            data = Numeric.toHexString(tx.contractData.toByteArray());
        } else if (tx != null) {
            value = number(tx.transferAmount);
            if (tx.transferData != null) data = Numeric.toHexString(tx.transferData.toByteArray());
        }
        RawTransaction raw = RawTransaction.createTransaction(number(input.getNonce()), number(input.getGasPrice()),
                number(input.getGasLimit()), to, value, data);
        byte[] signed = TransactionEncoder.signMessage(raw, number(input.getChainId()).longValue(), credentials);
        // Unlike wallet-core, which picks its signer from the coin and parses a serialized
        // SigningOutput, this stub ignores the coin argument and passes the raw RLP-encoded signed
        // transaction straight to the parser.
        return parser.parseFrom(ByteString.copyFrom(signed));
    }

    private static BigInteger number(ByteString bytes) {
        return bytes == null || bytes.isEmpty() ? BigInteger.ZERO : new BigInteger(1, bytes.toByteArray());
    }

    private static String word(BigInteger value) {
        return Numeric.toHexStringNoPrefixZeroPadded(value, 64);
    }

    private static String word(String address) {
        return word(Numeric.toBigInt(address));
    }
}
