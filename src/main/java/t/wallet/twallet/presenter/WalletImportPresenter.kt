package t.wallet.twallet.presenter

import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView

/** 导入钱包: the import screen checks its input itself; saving runs in WalletImportActivity.launchCatching. */
class WalletImportPresenter : BasePresenter<IView>()
