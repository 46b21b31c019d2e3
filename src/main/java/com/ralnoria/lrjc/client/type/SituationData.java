/*
 * Value holder for one row of the situation list, with no logic of its own: setters fill it and
 * getters read it back. Unlike MessageData, it is not Serializable.
 */
package com.ralnoria.lrjc.client.type;

/**
 * One row of the situation list: a match of the same event, and whether its row is open.
 */
public class SituationData
{
    protected String date;
    protected String score;
    protected String team1;
    protected String team2;
    protected String team1Icon;
    protected String team2Icon;
    /**
     * Per-game stats "kills_a|gold_a|kills_b|gold_b", several games joined by "<>".
     */
    protected String gameData;
    /**
     * Starts false, so each row begins closed until setIsOpen(true) is called.
     */
    protected boolean isOpen;

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getScore()
    {
        return score;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public String getTeam1()
    {
        return team1;
    }

    public void setTeam1(String team1)
    {
        this.team1 = team1;
    }

    public String getTeam2()
    {
        return team2;
    }

    public void setTeam2(String team2)
    {
        this.team2 = team2;
    }

    public String getTeam1Icon()
    {
        return team1Icon;
    }

    public void setTeam1Icon(String team1Icon)
    {
        this.team1Icon = team1Icon;
    }

    public String getTeam2Icon()
    {
        return team2Icon;
    }

    public void setTeam2Icon(String team2Icon)
    {
        this.team2Icon = team2Icon;
    }

    /**
     * Returns the string unsplit. To read one game, split on "<>" and then on "|" (String.split
     * needs "\\|", since "|" is a regex operator), so "10|5000|7|4800<>3|2100|9|2500" gives two
     * games, the first with kills 10 and 7.
     */
    public String getGameData()
    {
        return gameData;
    }

    public void setGameData(String gameData)
    {
        this.gameData = gameData;
    }

    public boolean isOpen()
    {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen)
    {
        this.isOpen = isOpen;
    }
}
