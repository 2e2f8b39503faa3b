/*
 * Unchecked exception that only carries a message, so callers need not declare or catch it.
 */
package com.bririzo.server.api.init.exception;

public class DuplicateRoutingRuleException extends RuntimeException
{
    private static final long serialVersionUID = -5116767773794466046L;
    
    public DuplicateRoutingRuleException(String message)
    {
        super(message);
    }
}
