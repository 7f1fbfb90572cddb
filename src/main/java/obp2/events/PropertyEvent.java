package obp2.events;

import java.util.EventObject;
import java.util.List;

import obp2.core.IConfiguration;

/**
 * Tells whether the named property holds; when it fails, counterExample holds the trace.
 */
public class PropertyEvent extends EventObject {

    public final boolean holds;
    public final String name;
    /**
     * Null when the property holds, as the test for an accepting node on no cycle expects.
     */
    public final List<IConfiguration> counterExample;

    public PropertyEvent(Object source, boolean holds, String name, List<IConfiguration> counterExample) {
        super(source);
        this.holds = holds;
        this.name = name;
        this.counterExample = counterExample;
    }
}
