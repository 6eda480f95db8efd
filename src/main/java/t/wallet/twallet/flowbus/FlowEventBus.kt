package t.wallet.twallet.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 事件总线 on a SharedFlow: post any object; observers get the events of their type while their lifecycle is at
 * least in the given state. A tagged observer gets only FlowEvents with that tag.
 */
object FlowEventBus {
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    fun post(event: Any) {
        flow.tryEmit(event)
    }

    inline fun <reified T : Any> observe(
        owner: LifecycleOwner,
        state: Lifecycle.State = Lifecycle.State.CREATED,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        noinline action: suspend (T) -> Unit
    ) = observeEvents(owner, state, dispatcher, null) { if (it is T) action(it) }

    inline fun <reified T : Any> observe(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        tag: String,
        noinline action: suspend (T) -> Unit
    ) = observeEvents(owner, state, Dispatchers.Main, tag) { if (it is T) action(it) }

    /** Platform / theme events for a fragment's view lifecycle. */
    fun observeFlowInLifecycle(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        fragment: androidx.fragment.app.Fragment,
        action: suspend (ThemeEvent) -> Unit
    ) = observeEvents(owner, state, Dispatchers.Main, null) { if (it is ThemeEvent && fragment.isAdded) action(it) }

    fun observeEvents(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        tag: String?,
        action: suspend (Any) -> Unit
    ) {
        owner.lifecycleScope.launch(dispatcher) {
            owner.repeatOnLifecycle(state) {
                flow.filter { tag == null || (it is FlowEvent && it.getTag() == tag) }.collect { action(it) }
            }
        }
    }
}

/** An event with a tag. */
open class FlowEvent(private val tag: String) {
    fun getTag(): String = tag
}

/** Sent when the host's platform or theme changed. */
class ThemeEvent(val platformInfoChanged: Boolean)

sealed class Event {
    class StringEvent(val value: String) : FlowEvent(value)
}

object EventTag {
    const val EVENT_CHECK_PASS = "EVENT_CHECK_PASS"
}
