/*
 * Counts down the exit timer using state held on the timer service. While time remains, each run
 * broadcasts the remaining count and decrements it. At zero, a run broadcasts an exit flag and
 * shuts the application down. Nothing happens while the service is marked stopped.
 */
package com.iflytek.hipanda.service;

import com.iflytek.hipanda.application.PandaApplication;

import java.util.TimerTask;

public class AppExitCountdownTask extends TimerTask {
    final AppExitTimerService service;

    public AppExitCountdownTask(AppExitTimerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.stopped) {
            if (service.timeout > 0) {
                service.exitIntent.putExtra("restTime", service.timeout);
                // Broadcast, then decrement: a run with timeout 3 sends restTime 3 and leaves 2.
                // The exit branch runs on the call after restTime 1 was sent.
                service.sendBroadcast(service.exitIntent);
                service.timeout--;
                try {
                    // This sleep holds the timer's thread, which delays its next scheduled run.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                service.exitIntent.putExtra("exit_flag", "exit");
                service.sendBroadcast(service.exitIntent);
                PandaApplication.exitAll();
            }
        }
    }
}
