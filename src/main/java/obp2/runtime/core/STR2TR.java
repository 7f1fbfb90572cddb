package obp2.runtime.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Presents a transition relation as a simple one: next gives the targets of every action
 * fireable from a configuration.
 */
public class STR2TR<C, A, X> implements ISimpleTransitionRelation<C> {

    final ITransitionRelation<C, A, X> operand;

    public STR2TR(ITransitionRelation<C, A, X> operand) {
        this.operand = operand;
    }

    @Override
    public Collection<C> initialConfigurations() {
        return operand.initialConfigurations();
    }

    @Override
    public Collection<C> next(C source) {
        // Targets keep action order and duplicates: two actions reaching one configuration list it
        // twice. No fireable actions gives an empty list.
        List<C> targets = new ArrayList<>();
        for(A action : operand.fireableActions(source)) {
            targets.addAll(operand.fire(source, action));
        }
        return targets;
    }

    @Override
    public boolean isAccepting(C configuration) {
        return operand.isAccepting(configuration);
    }
}
