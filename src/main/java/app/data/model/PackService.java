package app.data.model;

/** Clears away pack versions that are no longer used. */
public interface PackService {

    void execute();
}
