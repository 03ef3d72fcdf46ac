package app.pixelcolor.ui2;

/**
 * Holds a single StateOwner reference, fixed at construction.
 */
public final class StateHolder {
    public final StateOwner owner;

    public StateHolder(StateOwner ownerRef) {
        this.owner = ownerRef;
    }
}
