/*
 * Timer task whose every run calls tick on the WeightChartCanvas given to its constructor.
 */
package app;

import java.util.TimerTask;

final class ChartRefreshTask extends TimerTask {

    // The object using this task
    private WeightChartCanvas target;

    public ChartRefreshTask(WeightChartCanvas target) {
        this.target = target;
    }

    public void run() {
        target.tick();
    }
}
