// Stand-in for the wallet-core library (wallet.core.jni.proto, not served on Maven Central): only the members this app
// calls. Plain Java holders shaped like the library's protobuf messages; numbers are big-endian ByteStrings.
package wallet.core.jni.proto;

import com.google.protobuf.ByteString;

public final class Ethereum {
    private Ethereum() {
    }

    /** What to do with the transaction: one of the four kinds is set. */
    public static final class Transaction {
        /** Plain coin transfer with optional call data. */
        public ByteString transferAmount;
        public ByteString transferData;
        /** ERC-20 transfer(to, amount). */
        public String erc20To;
        public ByteString erc20Amount;
        /** ERC-20 approve(spender, amount). */
        public String approveSpender;
        public ByteString approveAmount;
        /** Contract call with value and ABI-encoded data. */
        public ByteString contractAmount;
        public ByteString contractData;

        /**
         * Unlike the library's protobuf oneof, nothing clears the other kinds; when several are
         * set, AnySigner takes ERC-20 transfer, then approve, then contract call, then plain
         * transfer.
         */
        public static Transaction transfer(ByteString amount, ByteString data) {
            Transaction t = new Transaction();
            t.transferAmount = amount;
            t.transferData = data;
            return t;
        }

        public static Transaction erc20Transfer(String to, ByteString amount) {
            Transaction t = new Transaction();
            t.erc20To = to;
            t.erc20Amount = amount;
            return t;
        }

        public static Transaction erc20Approve(String spender, ByteString amount) {
            Transaction t = new Transaction();
            t.approveSpender = spender;
            t.approveAmount = amount;
            return t;
        }

        public static Transaction contractGeneric(ByteString amount, ByteString data) {
            Transaction t = new Transaction();
            t.contractAmount = amount;
            t.contractData = data;
            return t;
        }
    }

    public static final class SigningInput {
        private final Builder b;

        private SigningInput(Builder b) {
            // Unlike a built protobuf message, which is immutable, this keeps the builder itself,
            // so setters called after build() change what the getters return.
            this.b = b;
        }

        public ByteString getChainId() { return b.chainId; }
        public ByteString getNonce() { return b.nonce; }
        public ByteString getGasPrice() { return b.gasPrice; }
        public ByteString getGasLimit() { return b.gasLimit; }
        public String getToAddress() { return b.toAddress; }
        public ByteString getPrivateKey() { return b.privateKey; }
        public Transaction getTransaction() { return b.transaction; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ByteString chainId = ByteString.EMPTY;
            private ByteString nonce = ByteString.EMPTY;
            private ByteString gasPrice = ByteString.EMPTY;
            private ByteString gasLimit = ByteString.EMPTY;
            private String toAddress = "";
            private ByteString privateKey = ByteString.EMPTY;
            private Transaction transaction;

            public ByteString getChainId() { return chainId; }
            public Builder setChainId(ByteString v) { chainId = v; return this; }
            public ByteString getNonce() { return nonce; }
            public Builder setNonce(ByteString v) { nonce = v; return this; }
            public ByteString getGasPrice() { return gasPrice; }
            public Builder setGasPrice(ByteString v) { gasPrice = v; return this; }
            public ByteString getGasLimit() { return gasLimit; }
            public Builder setGasLimit(ByteString v) { gasLimit = v; return this; }
            public String getToAddress() { return toAddress; }
            public Builder setToAddress(String v) { toAddress = v; return this; }
            public ByteString getPrivateKey() { return privateKey; }
            public Builder setPrivateKey(ByteString v) { privateKey = v; return this; }
            public Transaction getTransaction() { return transaction; }
            public Builder setTransaction(Transaction v) { transaction = v; return this; }

            public SigningInput build() {
                return new SigningInput(this);
            }
        }
    }

    public static final class SigningOutput {
        private final ByteString encoded;

        SigningOutput(ByteString encoded) {
            this.encoded = encoded;
        }

        /** The signed transaction, RLP-encoded, ready for eth_sendRawTransaction. */
        public ByteString getEncoded() {
            return encoded;
        }

        public static Parser<SigningOutput> parser() {
            // Unlike the protobuf parser, this does not decode a serialized message: it wraps the
            // bytes as the encoded transaction, and there are no v, r or s fields.
            return SigningOutput::new;
        }
    }

    /** Turns the signer's encoded bytes into an output message. */
    public interface Parser<T> {
        T parseFrom(ByteString encoded);
    }
}
