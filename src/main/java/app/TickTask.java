package app;

import java.util.TimerTask;

/**
 * Scheduled by PersonalDetailsCanvas.startTimer; each run calls tick on the timer thread.
 */
final class TickTask extends TimerTask {

    // The object using this task
    private PersonalDetailsCanvas target;

    public TickTask(PersonalDetailsCanvas target) {
        this.target = target;
    }

    public void run() {
        target.tick();
    }
}
