package app;

import java.util.TimerTask;

/**
 * Scheduled by WeightEntryCanvas.startTimer; each run calls incrementCounter on the timer thread.
 */
final class RefreshTask extends TimerTask {

    // The object using this task
    private WeightEntryCanvas target;

    public RefreshTask(WeightEntryCanvas target) {
        this.target = target;
    }

    public void run() {
        target.incrementCounter();
    }
}
