package unnamed;

/**
 * A lane reply handed to the current screen: the parser that read it, and whether it came from
 * the lane being watched.
 */
public class LaneEvent {
    public final Object source;
    public boolean mainLane;

    public LaneEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public void setMainLane(boolean mainLane) {
        this.mainLane = mainLane;
    }

    public boolean isCurrent() {
        return mainLane;
    }
}
