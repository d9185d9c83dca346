/*
 * Hands out one ExecutionContext named "sen" per factory instance as the global context, and
 * builds a fresh named context on each newExecutionContext call.
 */
package com.hp.sdn.app.sentinel.concurrency;

import com.hp.sdn.app.sentinel.utils.Check;
import com.hp.sdn.misc.SdnLog;

import org.slf4j.Logger;

public class DefaultExecutionContextFactory implements ExecutionContextFactory {
    private static final Logger LOG = SdnLog.APP.getLogger();

    private static final String DEFAULT_CONTEXT_NAME = "sen";
    private final ExecutionContext DEFAULT = new ExecutionContext(DEFAULT_CONTEXT_NAME);

    public DefaultExecutionContextFactory() {
        LOG.info("New default ExecutionContext constructed");
    }

    @Override
    public ExecutionContext getGlobalExecutionContext() {
        // A shut-down or terminated context is only logged and is still returned, not replaced.
        if (DEFAULT.isShutdown() || DEFAULT.isTerminated()) {
            LOG.error("ExecutonContext Threadpools in SHUTDOWN/TERMINATED state");
        }
        return DEFAULT;
    }

    @Override
    public ExecutionContext newExecutionContext(final String name) {
        // Each call creates a distinct context; nothing is cached by name.
        Check.hasText(name);
        return new ExecutionContext(name);
    }

}
