/*
 * Kotlin extension helpers: one turns EditText edits into a Flow, one throttles repeated clicks,
 * and one splices a string into another.
 */
package t.wallet.twallet.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow


/**
 * trySend is used because it does not suspend from a UI callback. awaitClose keeps the flow open
 * until the collector cancels and then detaches the watcher, and callbackFlow fails if the block
 * returns without it.
 */
fun EditText.textChangeFlow(): Flow<CharSequence> = callbackFlow<CharSequence> {
    val listener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let { trySend(it) }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
    addTextChangedListener(listener)
    awaitClose {
        removeTextChangedListener(listener)
    }
}

/**
 * Each call captures its own lastTime starting at 0, so the first click passes. With the 1000 ms
 * default, clicks at t and t+1200 fire but one at t+500 is ignored.
 */
fun View.setOnClick(debounceTime: Long = 1000L, onClickListener: View.OnClickListener) {
    var lastTime: Long = 0
    this.setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastTime > debounceTime) {
            lastTime = currentTimeMillis
            onClickListener.onClick(this)
        }
    }
}

/**
 * 把指定字符串插入到制定index中
 */
fun String.insert(string: String, index: Int): String {
    // index must lie within 0..length or substring throws; for example, "abcd".insert("X", 2)
    // gives "abXcd".
    val front = this.substring(0, index)
    val back = this.substring(index, this.length)
    return front + string + back
}
