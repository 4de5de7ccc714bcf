/*
 * One points task with an id, a name, a score, a done flag and a completion time;
 * IntegralCenterDTO uses it for both the one-off and the daily lists.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

public class IntegralOnceTaskDTO implements Serializable {

	private String Task_Id;
    private String Task_Name;
    private int Score;
    private boolean IsComplete;
    /**
     * Completion time is kept as a string and not parsed here; it is null until set.
     */
    private String CompleteTime;
    public String getTask_Id() {
        return Task_Id;
    }

    public void setTask_Id(String task_Id) {
        this.Task_Id = task_Id;
    }

    public String getTask_Name() {
        return Task_Name;
    }

    public void setTask_Name(String task_Name) {
        this.Task_Name = task_Name;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public boolean getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean IsComplete) {
        this.IsComplete = IsComplete;
    }

    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String CompleteTime) {
        this.CompleteTime = CompleteTime;
    }
}
