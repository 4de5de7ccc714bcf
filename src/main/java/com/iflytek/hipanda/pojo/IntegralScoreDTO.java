/*
 * User score record with a uid, an account, a total score and two sign-in counters. Score can be
 * changed in place, and the counters can also be reached through the getSignDays and
 * getSignDaysContinuos aliases.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

public class IntegralScoreDTO implements Serializable {

	/**用户Uid*/
    private String Uid;
    /**用户账号*/
    private String Account;
    /**用户总积分*/
    private int Score;
    /**用户签到总天数*/
    private int SignInCount;
    /**用户连续签到总天数*/
    private int SignInContinuous;
    
    public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		this.Uid = uid;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        this.Score = score;
    }

    /**
     * No bounds check: 100 plus 20 gives 120, reduceScore of 50 on 30 gives -20, and int overflow
     * wraps around.
     */
    public void addScore(int increaseScore) {
        Score += increaseScore;
    }

    public void reduceScore(int reduceScore) {
        Score -= reduceScore;
    }

    /**
     * Alias of getSignInCount; both read SignInCount.
     */
    public int getSignDays() {
        return SignInCount;
    }

    public int getSignInCount() {
		return SignInCount;
	}

	public void setSignInCount(int signInCount) {
		SignInCount = signInCount;
	}

	public int getSignInContinuous() {
		return SignInContinuous;
	}

	public void setSignInContinuous(int signInContinuous) {
		SignInContinuous = signInContinuous;
	}

	public void setSignDays(int signDays) {
        this.SignInCount = signDays;
    }

    /**
     * Alias that reads SignInContinuous, like the setter below.
     */
    public int getSignDaysContinuos() {
        return SignInContinuous;
    }

    public void setSignDaysContinuos(int signDaysContinuos) {
        this.SignInContinuous = signDaysContinuos;
    }
}
