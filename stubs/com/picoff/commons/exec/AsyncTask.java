// Stand-in for com.picoff.commons, which no registry serves: only the members this project calls.
package com.picoff.commons.exec;

/**
 * A task that an executor runs.
 */
@FunctionalInterface
public interface AsyncTask extends Runnable {
}
