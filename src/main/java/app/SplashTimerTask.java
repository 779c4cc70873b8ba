package app;

import java.util.TimerTask;

/**
 * Scheduled by SplashCanvas.startTimer; each run calls tick on the timer thread.
 */
final class SplashTimerTask extends TimerTask {

    // The object using this task
    private SplashCanvas target;

    public SplashTimerTask(SplashCanvas target) {
        this.target = target;
    }

    public void run() {
        target.tick();
    }
}
