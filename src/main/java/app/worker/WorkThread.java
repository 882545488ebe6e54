package app.worker;

import android.util.Log;

public abstract class WorkThread extends Thread {
    public volatile boolean mRunning = false;

    public WorkThread(String threadName) {
        super(threadName);

        this.setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * interrupt() wakes a doRepeatWork() blocked in sleep or wait, so the loop sees mRunning ==
     * false promptly; the caller then waits for doRelease() to finish.
     */
    synchronized public void stopThreadSyn() {
        if (!mRunning) return;

        mRunning = false;
        this.interrupt();
        if (Thread.currentThread() != this) {
            try { join(); } catch (InterruptedException ignored) { }
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    synchronized public void start() {
        // Setting running before super.start() ensures the while loop sees true on entry.
        if (mRunning) return;

        mRunning = true;
        super.start();
    }

    // Calls doRepeatWork() until stopThreadSyn() is called; errors are logged and the loop goes on.
    @Override
    public void run() {
        // doInitial and doRelease run on this worker thread. If doInitial throws, the loop and
        // doRelease are skipped.
        doInitial();

        while (mRunning) {
            try {
                doRepeatWork();
            } catch (Throwable e) {
                Log.e(getName(), "run: " + e.toString());
            }
        }

        doRelease();
        Log.e("thread", "[Thread quit]"+getName());
    }

    public abstract void doInitial();

    public abstract void doRelease();

    public abstract int doRepeatWork() throws InterruptedException;
}
