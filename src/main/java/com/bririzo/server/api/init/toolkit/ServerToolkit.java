/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.bririzo.server.api.init.toolkit;

public interface ServerToolkit
{
}
