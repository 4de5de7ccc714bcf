/*
 * Points-center payload combining the user's score record with two task lists. Both lists hold
 * IntegralOnceTaskDTO, so one-off and daily tasks share the same shape.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;
import java.util.List;

public class IntegralCenterDTO implements Serializable {

    /**
     * UserScore : 积分信息
     * OnceTask : 节点任务
     * DailyTask : 当日任务
     */

    private IntegralScoreDTO UserScore;
    private List<IntegralOnceTaskDTO> OnceTaskSummery;
    private List<IntegralOnceTaskDTO> DailyTaskSummery;

    public IntegralScoreDTO getUserScore() {
        return UserScore;
    }

    public void setUserScore(IntegralScoreDTO userScore) {
        this.UserScore = userScore;
    }

    public List<IntegralOnceTaskDTO> getOnceTaskSummery() {
        return OnceTaskSummery;
    }

    public void setOnceTaskSummery(List<IntegralOnceTaskDTO> onceTaskSummery) {
        this.OnceTaskSummery = onceTaskSummery;
    }

    /**
     * Returns the daily list stored by setDailyTaskSummery, or null until that is called.
     */
    public List<IntegralOnceTaskDTO> getDailyTaskSummer() {
        return DailyTaskSummery;
    }

    public void setDailyTaskSummery(List<IntegralOnceTaskDTO> dailyTaskSummery) {
        this.DailyTaskSummery = dailyTaskSummery;
    }

}
