package com.bririzo.server.api;

import com.picoff.commons.functional.ProcedureResultHandler;

/**
 * Records what a procedure reported: "succeed", or the message of the failure.
 */
public class RecordingHandler implements ProcedureResultHandler {

    public String result;

    @Override
    public void succeed() {
        result = "succeed";
    }

    @Override
    public void fail(Throwable cause) {
        result = cause.getMessage();
    }
}
