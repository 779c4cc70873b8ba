package app;

import java.util.TimerTask;

/**
 * Timer task; each run calls WeightChartCanvas.tick on the timer thread.
 */
final class SplashRefreshTask extends TimerTask {

    // The object using this task
    private WeightChartCanvas target;

    public SplashRefreshTask(WeightChartCanvas target) {
        this.target = target;
    }

    public void run() {
        target.tick();
    }
}
