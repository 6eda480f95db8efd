package t.wallet.twallet.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import t.wallet.twallet.R

/**
 * 创建钱包第一步: the statements about a self-custody wallet; each must be ticked before going on.
 */
class CreateWalletQuestionView(context: Context) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.fragment_create_wallet_question, null)
    private val rows = listOf(R.id.ll_question_01, R.id.ll_question_02, R.id.ll_question_03, R.id.ll_question_04)
        .map { view.findViewById<View>(it) }

    /** True when every statement is ticked. */
    var answerResult = false
        private set
    var answerResultListener: ((Boolean) -> Unit)? = null

    init {
        rows.forEach { row ->
            row.setOnClickListener {
                row.isSelected = !row.isSelected
                answerResult = rows.all { it.isSelected }
                answerResultListener?.invoke(answerResult)
            }
        }
    }
}
