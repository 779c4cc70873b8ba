/*
 * Timer task whose every run calls tickAdd on the WeightLogCanvas given to its constructor.
 */
package app;

import java.util.TimerTask;

final class ContentRefreshTask extends TimerTask {

    // The object using this task
    private WeightLogCanvas target;

    public ContentRefreshTask(WeightLogCanvas target) {
        this.target = target;
    }

    public void run() {
        target.tickAdd();
    }
}
