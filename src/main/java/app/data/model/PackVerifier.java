package app.data.model;

/** Moves a pack whose slices are all extracted and checked into place. */
public final class PackVerifier {

    public final PackMover packMover;

    public PackVerifier(PackMover packMover) {
        this.packMover = packMover;
    }

    public final void handle(PackTask task) {
        packMover.movePackFiles(task);
    }
}
