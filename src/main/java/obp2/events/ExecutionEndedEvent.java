/*
 * An event whose source is the execution that ended, as the tests check.
 */
package obp2.events;

import java.util.EventObject;

public class ExecutionEndedEvent extends EventObject {

    public ExecutionEndedEvent(Object source) {
        super(source);
    }
}
