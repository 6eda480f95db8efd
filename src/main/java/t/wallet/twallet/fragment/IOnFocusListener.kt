package t.wallet.twallet.fragment

/** A page told when its window gains or loses focus (its host activity forwards onWindowFocusChanged). */
interface IOnFocusListener {
    fun onWindowFocusChanged(hasFocus: Boolean)
}
