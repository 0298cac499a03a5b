/*
 * The head is an empty sentinel whose value is never printed, and tail is public so that nodes can
 * be linked after it.
 */
package support;

import adapter.EventInterceptorAdapter;

// Builds "Name{value, value}" from a chain of nodes appended at tail.
public class ToStringBuilder {
    final String name;
    final EventInterceptorAdapter head = new EventInterceptorAdapter();
    public EventInterceptorAdapter tail = head;

    public ToStringBuilder(String className) {
        name = className;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(name).append('{');
        for (EventInterceptorAdapter n = head.next; n != null; n = n.next) {
            // Values a and b print as Name{a, b}, and no nodes print as Name{}.
            b.append(n.value).append(n.next != null ? ", " : "");
        }
        return b.append('}').toString();
    }
}
