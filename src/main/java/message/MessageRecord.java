/*
 * Holds data and observer fields; deliver passes its data argument to its observer argument, not
 * to the fields.
 */
package message;

import java.util.function.Consumer;

public class MessageRecord {
    public Object data;
    public Consumer<Object> observer;

    public void deliver(Consumer<Object> observer, Object data) {
        observer.accept(data);
    }
}
