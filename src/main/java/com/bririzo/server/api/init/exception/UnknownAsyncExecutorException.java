/*
 * Unchecked exception that only carries a message, so callers need not declare or catch it.
 */
package com.bririzo.server.api.init.exception;

public class UnknownAsyncExecutorException extends RuntimeException
{
    private static final long serialVersionUID = -3943227046631226696L;
    
    public UnknownAsyncExecutorException(String message)
    {
        super(message);
    }
}
