// Stand-in for com.picoff.commons, which no registry serves: only the members this project calls.
package com.picoff.commons.exec;

/**
 * An executor of async tasks, as the configurations hold it.
 */
public interface AsyncExecutor {
}
