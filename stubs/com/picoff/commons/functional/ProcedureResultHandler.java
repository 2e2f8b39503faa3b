// Stand-in for com.picoff.commons, which no registry serves: only the members this project calls.
package com.picoff.commons.functional;

/**
 * Receives the outcome of a procedure: succeed or fail, once.
 */
public interface ProcedureResultHandler {

    void succeed();

    void fail(Throwable cause);
}
