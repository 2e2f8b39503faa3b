// Stand-in for com.picoff.commons, which no registry serves: only the members this project calls.
package com.picoff.commons.exec;

import java.util.concurrent.BlockingQueue;

/**
 * Starts poolSize daemon workers, named by threadNameFormat and their number, that take tasks from
 * the queue and run them. A task that throws does not stop its worker.
 */
public class BasicAsyncExecutor implements AsyncExecutor {

    public BasicAsyncExecutor(final int poolSize, final BlockingQueue<AsyncTask> queue, final String threadNameFormat) {
        for (int i = 0; i < poolSize; i++) {
            final Thread worker = new Thread(() -> work(queue), String.format(threadNameFormat, i));
            worker.setDaemon(true);
            worker.start();
        }
    }

    private static void work(final BlockingQueue<AsyncTask> queue) {
        while (true) {
            final AsyncTask task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
