package request;

/**
 * A load request as RequestTracker drives it: start, pause, clear and the state queries it reads.
 */
public interface Request2 {
    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isResourceSet();
}
