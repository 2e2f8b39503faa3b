/*
 * Unchecked exception that only carries a message, so callers need not declare or catch it.
 */
package com.bririzo.server.api.init.exception;

public class DuplicatePipelineException extends RuntimeException
{
    private static final long serialVersionUID = -7076622476514688078L;
    
    public DuplicatePipelineException(String message)
    {
        super(message);
    }
}
