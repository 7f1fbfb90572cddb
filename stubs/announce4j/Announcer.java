// Stand-in for the announce4j library's Announcer, written from this project's callers only.
// Listeners subscribe to a class of events; announce hands an event, in the announcing thread,
// to each listener whose class the event is an instance of.
package announce4j;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Announcer {

    final List<Consumer<Object>> listeners = new ArrayList<>();

    // Every caller passes true, announcing in its own thread; there is no other mode.
    public Announcer(boolean synchronous) {
    }

    public <E> void subscribe(Class<E> eventClass, Consumer<? super E> listener) {
        listeners.add(event -> {
            if(eventClass.isInstance(event)) {
                listener.accept(eventClass.cast(event));
            }
        });
    }

    public void announce(Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
