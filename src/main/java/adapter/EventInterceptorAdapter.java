package adapter;

import com.google.android.gms.measurement.internal.zzjp;

// An event interceptor; also a node of a ToStringBuilder chain.
public class EventInterceptorAdapter implements zzjp {
    public Object value;
    /**
     * Null ends the chain; ToStringBuilder stops there and adds no trailing separator.
     */
    public EventInterceptorAdapter next;
}
