/*
 * Runs downloads under a concurrency cap. enqueue starts a task when fewer than getMaxConcurrent
 * are running and free space covers every running item plus the new one; otherwise it parks the
 * task in pendingTasks. Each DownloadTask builds a DownloadRequestHandler in the background,
 * downloads its item and turns the downloader's flags into a state code. On completion, state 1 is
 * retried up to three times. Every other outcome, including 0 after a clean download, goes to
 * onTaskFailed, and the freed slot goes to the first pending task that fits.
 */
package com.prinenia;

import android.os.Message;

import com.donhtirado.muse.R;

import java.io.File;
import java.util.List;
import java.util.Vector;

public abstract class DownloadQueue <T extends DownloadItem> implements DownloadProgressListener, DownloadTaskHost {

    /**
     * Started tasks that still hold a slot; enqueue only adds here while the size is below
     * getMaxConcurrent.
     */
    public List<DownloadTask> runningTasks = new Vector<DownloadTask>();
    /**
     * Waiting tasks in arrival order; scheduleNext takes them from the front.
     */
    public List<DownloadTask> pendingTasks = new Vector<DownloadTask>();

    public ServiceLocator listener;

    public DownloadQueue(ServiceLocator listener) {
        this.listener = listener;
    }

    /**
     * An id already running or pending is ignored. An exception from prepare or from starting the
     * task is printed, and the item is dropped without onTaskFailed.
     */
    public void enqueue(T item) {
        boolean contains = containsTask(item);
        DebugLog.log("ADownloadPart", "taskExist: " + contains + " downloadableItemId:" + (item.getId()));
        if (!contains) {
            try {
                prepare(item);
                DownloadTask task = new DownloadTask(item);
                if (runningTasks.size() < getMaxConcurrent()) {
                    if (canAddTask(task)) {
                        runningTasks.add(task);
                        task.execute();
                    } else {
                        // Code 2 is what this class reports when free space is short; the task is
                        // not queued.
                        onTaskFailed(2, (T) (task.getItem()));
                    }
                } else {
                    pendingTasks.add(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A running task is cancelled and frees its slot through scheduleNext; a pending one is just
     * removed. An unknown id only logs.
     */
    public void cancel(T item) {
        boolean found = false;
        for (DownloadTask task : runningTasks) {
            if ((task.getItem().getId()) == (item.getId())) {
                task.cancelTask();
                found = true;
                break;
            }
        }

        if (!found) {
            for (DownloadTask task : pendingTasks) {
                if ((task.getItem().getId()) == (item.getId())) {
                    pendingTasks.remove(task);
                    break;
                }
            }
        }
        DebugLog.log("ADownloadPart", "cancel handle: " + found + " downloadItemId: " + item.getId());
    }

    /**
     * Same lookup as cancel, but a running task is stopped, which also resets its retry count.
     */
    public void stop(T item) {
        boolean found = false;
        for (DownloadTask task : runningTasks) {
            if ((task.getItem().getId()) == (item.getId())) {
                task.stopTask();
                found = true;
                break;
            }
        }

        if (!found) {
            for (DownloadTask task : pendingTasks) {
                if ((task.getItem().getId()) == (item.getId())) {
                    pendingTasks.remove(task);
                    break;
                }
            }
        }
        DebugLog.log("ADownloadPart", "stop handle: " + found + " getDownloadId: " + item.getId());
    }

    public abstract int getMaxConcurrent();

    /**
     * Space is reserved for downloads still running: with 300 and 200 bytes running, a 100-byte
     * item asks hasFreeSpace for 600.
     */
    public final boolean canAddTask(DownloadTask task) {
        long sum = 0;
        for (DownloadTask runningTask : runningTasks) {
            sum += getItemSize(runningTask.getItem());
        }
        return FileUtils.hasFreeSpace(sum + getItemSize(task.getItem()));
    }

    public final long getItemSize(DownloadItem item) {
        return item.getSize();
    }

    public final boolean containsTask(T item) {
        for (DownloadTask task : runningTasks) {
            if ((task.getItem().getId()) == (item.getId())) {
                return true;
            }
        }
        for (DownloadTask task : pendingTasks) {
            if ((task.getItem().getId()) == (item.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Progress hooks are no-ops here, though this queue is passed to each DownloadRequestHandler.
     */
    @Override
    public void onTaskStart(DownloadItem item) {
    }

    @Override
    public void onTaskProgress(DownloadItem item, long downloadedBytes) {
    }

    @Override
    public void onTaskComplete(DownloadItem item) {
    }

    public abstract void prepare(T item);

    public abstract void onTaskFailed(int error, T item);

    /**
     * One attempt at one item; active turns false once cancelled or stopped, and each retry uses a
     * fresh task.
     */
    public class DownloadTask extends AsyncJob {
        public boolean active = true;
        public Downloader downloader;
        public DownloadItem item;

        public DownloadTask(T item){
            this.item = item;
        }


        @Override
        public Object doInBackground(Object... params) {
            // Stays 1 unless download returns normally, so a throw or a missing downloader yields
            // 1.
            Integer state = 1;
            try {
                DownloadInfo info = item.getInfo();
                if (info != null) {
                    // Only a first attempt, with retry count 0, sends the start message.
                    if (info.getRetryCount() == 0) {
                        Message msg = Message.obtain();
                        msg.what = R.id.ms;
                        msg.obj = item;
                        listener.sendMessage(msg);
                    }
                }
                // This block and cancelTask and stopTask share one lock, so a task cancelled first
                // never gets a downloader, and one cancelled afterwards finds it and cancels it.
                synchronized (this) {
                    if (active) {
                        downloader = new DownloadRequestHandler(listener, DownloadQueue.this);
                    }
                }
                if (downloader != null) {
                    downloader.download(item);
                    state = 0;
                    state = resolveState(state);
                }
            } catch (Exception e) {
                e.printStackTrace();
                state = resolveState(state);
            }
            return state;
        }

        public synchronized void cancelTask() {
            active = false;
            if (downloader != null) {
                downloader.cancel();
            }
            // Frees the slot at once; a later onPostExecute still reports the state, but its
            // scheduleNext finds the task gone.
            scheduleNext();
        }

        public DownloadItem getItem(){
            return item;
        }

        public final void scheduleNext() {
            // A cancelled or stopped task was already removed; it frees its slot only once.
            if (!runningTasks.remove(this)) {
                return;
            }
            if (pendingTasks.size() > 0) {
                int count = pendingTasks.size();
                // The count is taken before removing, so each pending task is tried once. With
                // pending A (too large) then B, A fails with code 2 and B starts.
                for (int i = 0; i < count; i++) {
                    DownloadTask next = pendingTasks.remove(0);
                    if (canAddTask(next)) {
                        runningTasks.add(next);
                        next.execute();
                        return;
                    } else {
                        onTaskFailed(2, (T) (next.getItem()));
                    }
                }
            }
        }

        public synchronized void stopTask() {
            active = false;
            if (downloader != null) {
                downloader.stop();
            }
            if (item != null) {
                DownloadInfo info = item.getInfo();
                if (info != null) {
                    // A zero count makes a later enqueue a first attempt again, with the start
                    // message and three fresh retries.
                    info.setRetryCount(0);
                }
            }
            scheduleNext();
        }

        /**
         * Checks run in order: no downloader gives 1, cancelled 4, stopped 3, error 5. Otherwise
         * the given state passes through, so 0 stays 0.
         */
        public final int resolveState(Integer state) {
            if (downloader == null) {
                state = 1;
            } else if (downloader.isCancelled()) {
                state = 4;
            } else if (downloader.isStopped()) {
                state = 3;
            } else if (downloader.hasError()) {
                state = 5;
            }
            return state;
        }

        @Override
        public void onPostExecute(Object result) {
            Integer state = (Integer) result;
            // A stopped or cancelled task whose item was queued again leaves it to the new task,
            // which its late result would otherwise stop; one stopped or cancelled before it made
            // its downloader has no result, and is not retried.
            if (!active && (downloader == null || containsTask((T) item))) {
                return;
            }

            DownloadInfo info = item.getInfo();

            // Retry a failed download while fewer than three retries have been made
            if (state == 1 && (info.getRetryCount() < 3)) {
                retry(item, info, false);
                return;
            }

            // This includes a fourth failure: retry count 3 is no longer below 3, so state 1 is
            // reported.
            onTaskFailed(state, (T) item);
            scheduleNext();
        }

        /**
         * The new task takes this task's place in runningTasks directly, keeping the slot without
         * scheduleNext or the size check.
         */
        public final void retry(DownloadItem item, DownloadInfo info, boolean deleteFile) {
            try {
                info.incrementRetryCount();
                if (deleteFile) {
                    File file = new File(item.getFilePath());
                    boolean b = file.exists();
                    if (b) {
                        b = file.delete();
                    }
                }
                runningTasks.remove(this);
                DownloadTask retryTask = new DownloadTask((T) item);
                runningTasks.add(retryTask);
                retryTask.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
