/*
 * Formats durations and dates, and runs a coroutine countdown that ends early if its scope is
 * cancelled.
 */
package t.wallet.twallet.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TimeUtil {
    /** A time left (ms) as h:mm:ss. */
    fun getTimeStr(ms: Long, context: Context): String {
        // Negative input shows 0:00:00, and hours are not wrapped. For example, 3725000 ms gives
        // 1:02:05.
        val seconds = (ms / 1000).coerceAtLeast(0)
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    fun getTimeStr(ms: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

    /** Counts down from total to 0 in steps (seconds), calling tick with the seconds left. */
    fun countDownCoroutine(total: Int, step: Int = 1, scope: CoroutineScope, tick: (Int) -> Unit): Job =
        scope.launch {
            var left = total
            // tick sees total, total minus step, and so on down to 0. If step does not divide
            // total, for example 5 by 2, the ticks are 5, 3 and 1, and 0 is never reached.
            while (left >= 0) {
                tick(left)
                if (left == 0) break
                delay(step * 1000L)
                left -= step
            }
        }
}
