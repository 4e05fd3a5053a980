/*
 * A callback with a single no-argument action.
 */
package app.update.service;

public interface Executable {
	void execute();
}
