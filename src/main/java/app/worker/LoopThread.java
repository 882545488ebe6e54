package app.worker;

import android.util.Log;

public abstract class LoopThread extends Thread {
    public volatile boolean running = false;

    public LoopThread(String threadName) {
        super(threadName);

        this.setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * interrupt() wakes a step() blocked in sleep or wait, so the loop sees running == false
     * promptly.
     */
    synchronized public void quit() {
        if (!running) return;

        running = false;
        this.interrupt();
    }

    @Override
    synchronized public void start() {
        // Setting running before super.start() ensures the while loop sees true on entry.
        if (running) return;

        running = true;
        super.start();
    }

    // Calls step() until quit() is called; errors are logged and the loop goes on.
    @Override
    public void run() {
        // setup and tearDown run on this worker thread. If setup throws, the loop and tearDown are
        // skipped.
        setup();

        while (running) {
            try {
                step();
            } catch (Throwable e) {
                Log.e(getName(), "run: " + e.toString());
            }
        }

        tearDown();
        Log.e("thread", "[Thread quit]"+getName());
    }

    public abstract void setup();

    public abstract void tearDown();

    public abstract int step();
}
