package layout

import java.lang.reflect.Method

/** Removes the listener [proxy] from [component] through the [remove] method. */
class ConsumerSubscription(val remove: Method, val component: Any, val proxy: Any) {
    /**
     * Must pass the proxy that was added, since the proxy's equals is identity.
     */
    fun unsubscribe() {
        remove.invoke(component, proxy)
    }
}
