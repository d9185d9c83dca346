/*
 * Contract for getting the shared global ExecutionContext or creating a named one.
 */
package com.hp.sdn.app.sentinel.concurrency;

public interface ExecutionContextFactory {
    ExecutionContext getGlobalExecutionContext();

    ExecutionContext newExecutionContext(String name);
}
