/*
 * Unchecked exception that only carries a message, so callers need not declare or catch it.
 */
package com.bririzo.server.api.init.exception;

public class UnknownRoutingRuleException extends RuntimeException
{
    private static final long serialVersionUID = -2639830475173384125L;
    
    public UnknownRoutingRuleException(String message)
    {
        super(message);
    }
}
