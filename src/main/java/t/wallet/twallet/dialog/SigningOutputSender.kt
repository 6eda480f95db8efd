package t.wallet.twallet.dialog

import wallet.core.jni.proto.Ethereum

/** Hands the signed transaction (RLP bytes) of a TRADE unlock to the dialog's caller and closes the dialog. */
internal fun sendSigningOutput(requireContext: PassWorldInputDialog, signingOutput: Ethereum.SigningOutput) {
    requireContext.dismiss()
    requireContext.result.invoke(signingOutput.encoded.toByteArray())
}
