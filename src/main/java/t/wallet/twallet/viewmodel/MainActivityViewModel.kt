package t.wallet.twallet.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.repository.db.ChainInfoDb

/**
 * Wallet tabs' shared model: fetchChainUrl makes sure the chains are known (the server's list over the local one) and
 * the tokens of the chains, and posts the current chain, which
 * the container fragments wait for before showing the wallet pages.
 */
class MainActivityViewModel : ViewModel() {
    val liveData = MutableLiveData<ChainInfoDb>()

    fun fetchChainUrl() {
        viewModelScope.launch {
            val chain = withContext(Dispatchers.IO) {
                ChainManager.initLocalConfig()
                runCatching { getKoin().get<WalletServer>().getChainListConfig() }
                runCatching { getKoin().get<WalletServer>().getTokenList() }
                ChainManager.getCurrentChain()
            }
            liveData.value = chain
        }
    }
}
