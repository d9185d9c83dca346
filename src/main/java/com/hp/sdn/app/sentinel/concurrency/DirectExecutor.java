package com.hp.sdn.app.sentinel.concurrency;

import java.util.concurrent.Executor;

/** Provides an implementation of the Executor service which doesn't start a new
 * thread, but executes the code inline.
 */

public final class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        // Runs on the calling thread, so exceptions from command reach the caller of execute.
        command.run();
    }

}
