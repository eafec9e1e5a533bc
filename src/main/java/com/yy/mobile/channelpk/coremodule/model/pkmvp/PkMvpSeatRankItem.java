/*
 * Holds one MVP seat as plain public fields that the parser can set directly, with accessor
 * methods that return those fields unchanged and a toString that logs only rank, nick, score and
 * the team, MVP and failed flags.
 */
package com.yy.mobile.channelpk.coremodule.model.pkmvp;

/**
 * One MVP seat (a contributor of one side). The methods read the fields of the same meaning.
 */
public class PkMvpSeatRankItem {
    public boolean isOurTeam;
    /** 1 = first */
    public int rank;
    public boolean isFailse;
    public boolean isMvp;
    public boolean isFirstRank;
    public boolean isMySelf;
    /**
     * Start as empty strings, so getHeadImageUrl returns "" rather than null until a value is
     * assigned.
     */
    public String headImageUrl = "";
    public String nick = "";
    /** contribution */
    public long score;

    public boolean isOurTeam() {
        return isOurTeam;
    }

    /**
     * Returns rank as stored, so first place reads 1, not 0.
     */
    public int rankNum() {
        return rank;
    }

    /**
     * Reads the field spelled isFailse; a change to this flag has to touch both names.
     */
    public boolean isFailed() {
        return isFailse;
    }

    public boolean isMvp() {
        return isMvp;
    }

    public boolean isFirstRank() {
        return isFirstRank;
    }

    public boolean isMyself() {
        return isMySelf;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    @Override
    public String toString() {
        return "PkMvpSeatRankItem{rank=" + rank + ", nick='" + nick + "', score=" + score + ", isOurTeam=" + isOurTeam
                + ", isMvp=" + isMvp + ", isFailed=" + isFailse + '}';
    }
}
