package obp2.core.execution;

/**
 * Tells an execution whether to stop; a caller ends it through the controller's getMonitor.
 */
public interface IExecutionMonitor {

    boolean atEnd();

    void end();

    class Simple implements IExecutionMonitor {

        /**
         * Volatile, so end() called from another thread is seen by the running execution's
         * atEnd().
         */
        volatile boolean atEnd = false;

        @Override
        public boolean atEnd() {
            return atEnd;
        }

        @Override
        public void end() {
            atEnd = true;
        }
    }
}
