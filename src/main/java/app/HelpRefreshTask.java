/*
 * Timer task that HelpCanvas schedules each second; every run calls the canvas's onTimerTick.
 */
package app;

import java.util.TimerTask;

final class HelpRefreshTask extends TimerTask {

    // The object using this task
    private HelpCanvas target;

    public HelpRefreshTask(HelpCanvas target) {
        this.target = target;
    }

    public void run() {
        target.onTimerTick();
    }
}
