/*
 * Timer task whose every run calls onTick on the MainMenuCanvas given to its constructor.
 */
package app;

import java.util.TimerTask;

final class ScreenRefreshTask extends TimerTask {

    // The object using this task
    private MainMenuCanvas target;

    public ScreenRefreshTask(MainMenuCanvas target) {
        this.target = target;
    }

    public void run() {
        target.onTick();
    }
}
