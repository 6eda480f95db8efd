/*
 * Shows the current account's wallets and lets the user rename them, add a derived wallet under
 * one, delete them, add or back up wallets, and log out. The list comes from the presenter:
 * getWalletList fills the adapter through getWalletListResult, and createDerivationWallet answers
 * through createDerivationWalletResult or createDerivationWalletFailed. Row actions arrive through
 * the adapter listener, and menu choices arrive as integer codes in dealClickResult. isEditing is
 * shared by setEditStatus and onBackPressed, so in edit mode the first back press leaves edit mode
 * instead of closing the screen. Adding, deleting and logging out each open a password dialog
 * before the repositories are touched.
 */
package t.wallet.twallet.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import t.wallet.twallet.R
import t.wallet.twallet.account.AccountManager
import t.wallet.twallet.adapter.ManageWalletAdapter
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.databinding.FragmentManageWalletBinding
import t.wallet.twallet.dialog.PassWorldInputDialog
import t.wallet.twallet.dialog.WalletChangeNameDialog
import t.wallet.twallet.dialog.WalletDeleteDialog
import t.wallet.twallet.dialog.WalletLogOutDialog
import t.wallet.twallet.dialog.WalletManageDialog
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.flowbus.Event
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.presenter.WalletManagePresenter
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.AccountRepository
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.WalletDb
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.toast.CustomToast
import t.wallet.twalletcode.util.StringUtil

class ManageWalletActivity :
    WalletBaseActivity<FragmentManageWalletBinding, WalletManagePresenter>(),
    WalletManagePresenter.View {

    /**
     * true 编辑钱包状态.
     */
    private var isEditing = false
    /**
     * Set only through setEditStatus, so the header and the adapter change together, and read by
     * onBackPressed.
     */
    override val mPresenter: WalletManagePresenter by inject()

    private val walletRepository: WalletRepository by inject()

    private val accountRepository: AccountRepository by inject()

    /**
     * Stays empty when no wallet of the account has an email, and is then passed as is to the
     * backup screen and the logout dialog.
     */
    private var emailSimple: String = ""

    private val adapter: ManageWalletAdapter by lazy {
        ManageWalletAdapter(this)
    }

    private val walletManageDialog: WalletManageDialog by lazy {
        WalletManageDialog(this)
    }

    override fun initViewAndData() {
        binding?.run {
            val walletList = walletRepository.getAllByAccount()
            // Takes the email of the first wallet that has one; a null list from the repository
            // also gives an empty string, which hides the email row.
            val email = walletList?.firstOrNull { it.email.isNotEmpty() }?.email ?: ""
            if (email.isEmpty()) {
                tvEmail.visibility = View.GONE
            } else {
                emailSimple = StringUtil.emailStr(email)
                tvEmail.text = emailSimple
            }
            tvTitle.text = getString(R.string.fragment_manage_wallet_title)
            recyclerView.layoutManager = LinearLayoutManager(
                this@ManageWalletActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            recyclerView.adapter = adapter
            adapter.setListener(object : ManageWalletAdapter.OnItemClickListener {
                override fun onItemClick(
                    data: WalletDb,
                    currentSelected: WalletDb?,
                    currentPosition: Int,
                    position: Int
                ) {
                    // Only the previous and the new selection are redrawn, and only when their ids
                    // differ, so tapping the already selected wallet changes nothing.
                    lifecycleScope.launch(Dispatchers.Main) {
                        //刷新前后选中的两项
                        if (currentSelected?.id != data.id) {
                            adapter.notifyItemChanged(currentPosition)
                            adapter.notifyItemChanged(position)
                        }
                    }
                }

                override fun onEditClick(data: WalletDb, position: Int) {
                    WalletChangeNameDialog(
                        this@ManageWalletActivity, data.name, 0
                    ) { name ->
                        data.name = name
                        // The row object is changed in memory first, so redrawing that one
                        // position shows the new name without reloading the list.
                        walletRepository.updateName(data.id, name)
                        adapter.notifyItemChanged(position)
                    }.show()
                }

                override fun onAddClick(data: WalletDb, position: Int) {
                    // The password is checked against the wallet that owns the mnemonic, so a
                    // derivation wallet uses its parentWalletId.
                    PassWorldInputDialog(
                        this@ManageWalletActivity, PassInputType.EXPORT_MNEMONIC,
                        walletRepository.getWallet(if (data.isDerivationWallet) data.parentWalletId else data.id),
                        result = { pass ->
                            if (pass is String && pass.isNotEmpty()) {
                                showLoadingDialog()
                                // The loading dialog opened here is closed in
                                // createDerivationWalletResult.
                                mPresenter.createDerivationWallet(pass, data, position)
                            }
                        }
                    ).show()
                }

                override fun onDeleteClick(data: WalletDb, position: Int) {
                    // The warning text depends on whether the row is a derivation wallet or a main
                    // wallet.
                    WalletDeleteDialog(
                        this@ManageWalletActivity,
                        if (data.isDerivationWallet) getString(R.string.str_btok_wallet_delete_wallet_hint2) else getString(
                            R.string.str_btok_wallet_delete_wallet_hint1
                        )
                    ) {
                        PassWorldInputDialog(
                            this@ManageWalletActivity, PassInputType.IMPORT,
                            result = {
                                //删除本地钱包
                                lifecycleScope.launch(Dispatchers.Main) {
                                    showLoadingDialog()
                                    // For a derivation wallet the delete is called with the
                                    // parent's id, not the row's own id.
                                    walletRepository.deleteWallet(if (data.isDerivationWallet) data.parentWalletId else data.id)
                                    delay(300)
                                    val wList = walletRepository.getAllByAccount()
                                    // If the account has no wallets left, the account-deletion
                                    // event is posted and the screen closes; otherwise the list is
                                    // reloaded through the presenter.
                                    if (wList.isNullOrEmpty()) {
                                        closeLoadingDialog()
                                        FlowEventBus.post(Event.StringEvent("EVENT_DELETE_ACCOUNT"))
                                        finish()
                                    } else {
                                        mPresenter.getWalletList()
                                        closeLoadingDialog()
                                    }
                                }
                            }
                        ).show()
                    }.show()
                }
            })
            ivBack.setOnClick { onBackPressed() }
            tvRight.setOnClick {
                walletManageDialog.setCallBack { type -> dealClickResult(type) }
                walletManageDialog.show()
            }
            // First load; the rows arrive later in getWalletListResult.
            mPresenter.getWalletList()
        }
        // Any StringEvent while this screen is at least CREATED redraws every row, including the
        // EVENT_DELETE_ACCOUNT event that this activity posts itself.
        FlowEventBus.observe<Event.StringEvent>(
            lifecycleOwner,
            Lifecycle.State.CREATED
        ) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Receives the codes 0 to 3 from WalletManageDialog's callback; any other value does nothing.
     */
    internal fun dealClickResult(type: Int) {
        when (type) {
            //添加钱包
            0 -> {
                val list = walletRepository.getAllByAccount()
                    ?.filter { !it.isDerivationWallet }
                // Only non-derivation wallets count toward the limit, so five main wallets with
                // derived ones block adding, while four main wallets plus any number of derived
                // ones still open the create screen.
                if (list != null && list.size >= 5) {
                    CustomToast.with(this).setIcon(R.drawable.svg_warning_red, 25)
                        .setMessage(
                            getString(R.string.str_btok_too_many_wallet),
                            R.color.colorSlotG
                        ).toast()
                } else {
                    startActivity(Intent(this, WalletNameCreateActivity::class.java))
                }
            }

            //编辑状态
            1 -> setEditStatus(true)
            //备份钱包
            2 -> Intent(this, BackupsWalletActivity::class.java).run {
                // The INTENT_TYPE extra carries the formatted email, or an empty string when there
                // is none.
                putExtra("INTENT_TYPE", emailSimple)
                startActivity(this)
            }


            3 -> WalletLogOutDialog(this,
                emailSimple,
                {
                    PassWorldInputDialog(
                        this,
                        PassInputType.IMPORT,
                        content = getString(R.string.wallet_logout_str),
                        result = { _ ->
                            lifecycleScope.launch(Dispatchers.IO) {
                                // Runs on the IO dispatcher: delete the account by its id, reset
                                // AccountManager, post the deletion event, log out through
                                // OpenApiProvider, then finish.
                                val accountId = OpenApiProvider.getAccountId()
                                //删除account
                                accountRepository.deleteAccount(accountId)
                                AccountManager.resetWalletAccountWhenLogOut()
                                FlowEventBus.post(Event.StringEvent("EVENT_DELETE_ACCOUNT"))
                                OpenApiProvider.logoutWalletByUser()
                                finish()
                            }
                        }
                    ).show()
                }).show()
        }
    }

    /**
     * Hides the menu button while editing, swaps the title, and passes the mode to the adapter so
     * rows show their edit controls.
     */
    private fun setEditStatus(isEditing: Boolean) {
        this.isEditing = isEditing
        binding?.tvRight?.visibility = if (isEditing) View.GONE else View.VISIBLE
        binding?.tvTitle?.text =
            if (isEditing) getString(R.string.str_edit_wallet) else getString(R.string.fragment_manage_wallet_title)
        adapter.setEditStatus(isEditing)
    }

    override fun getWalletListResult(dataList: List<WalletDb>) {
        // A mutable copy is kept so that createDerivationWalletResult can insert into it.
        adapter.dataList = dataList.toMutableList()
    }

    override fun createDerivationWalletResult(data: WalletDb, position: Int) {
        closeLoadingDialog()
        adapter.run {
            // The new wallet goes directly below the row whose add button was tapped: tapping
            // position 2 puts it at index 3 and moves the later rows down by one.
            dataList.add(position + 1, data)
            notifyDataSetChanged()
        }
    }

    override fun createDerivationWalletFailed() {
        CustomToast.with(this)
            .setMessage(getString(R.string.str_btok_wallet_add_address_failed))
            .toastError()
    }

    override fun onBackPressed() {
        // In edit mode back only ends editing; a second press then closes the screen.
        if (!isEditing) super.onBackPressed()
        else setEditStatus(false)
    }
}
