/*
 * Feeds hand-written JSON replies to three sports data parsers and checks the fields they produce.
 * The parsers cover a standings group with its rows and rank comparison, a head-to-head record
 * with its match history, and one team's basketball scores per period. The standings and
 * head-to-head parsers are also given an empty object and must return null.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sports detail page's standings, head-to-head and basketball score replies. */
@RunWith(RobolectricTestRunner.class)
public class SportsDataParseTest {

    @Test
    public void standingsGroupReadsItsRowsInOrderAndRanksNumerically() throws Exception {
        // The three rows carry their rank as the strings "2", "10" and "-". Compared as strings,
        // "10" would come before "2"; compared as numbers, 2 comes before 10, and "-" is not a
        // number at all.
        RankingGroup group = RankingGroup.parse(new JSONObject(
                "{\"name\":\"Group A\",\"rankings\":["
                        + "{\"teamid\":7,\"teamname\":\"Reds\",\"order\":\"2\",\"win\":\"3\",\"score\":\"9\"},"
                        + "{\"teamid\":9,\"teamname\":\"Blues\",\"order\":\"10\",\"score\":\"4\"},"
                        + "{\"teamid\":3,\"teamname\":\"Greys\",\"order\":\"-\"}]}"));
        assertEquals("Group A", group.name);
        assertEquals(3, group.rankings.size());
        TeamRanking reds = group.rankings.get(0);
        assertEquals(7, reds.team.teamID);
        assertEquals("Reds", reds.team.teamName);
        assertEquals("9", reds.score);
        // A row without guest team fields leaves guestTeam null.
        assertNull(reds.guestTeam);
        // 2 ranks above 10 as numbers; a row without a numeric rank sorts after the others.
        assertEquals(-1, reds.compareRank(group.rankings.get(1)));
        assertEquals(1, group.rankings.get(1).compareRank(reds));
        assertEquals(-1, reds.compareRank(group.rankings.get(2)));
        assertEquals(1, group.rankings.get(2).compareRank(reds));
        // An object with no fields parses to null rather than to an empty group.
        assertNull(RankingGroup.parse(new JSONObject()));
    }

    @Test
    public void headToHeadRecordKeepsEveryMatchAndItsScore() throws Exception {
        // The second match reverses host and guest and sets isneutral; the first omits that flag.
        TeamRecord record = TeamRecord.parse(new JSONObject(
                "{\"win\":2,\"flat\":1,\"lose\":0,\"history\":["
                        + "{\"hostid\":7,\"hostname\":\"Reds\",\"hostscore\":3,\"guestid\":9,\"guestname\":\"Blues\",\"guestscore\":1},"
                        + "{\"hostid\":9,\"hostname\":\"Blues\",\"hostscore\":0,\"guestid\":7,\"guestname\":\"Reds\",\"guestscore\":0,\"isneutral\":true}]}"));
        assertEquals(2, record.win);
        assertEquals(1, record.flat);
        assertEquals(2, record.history.size());
        MatchResult first = record.history.get(0);
        assertEquals("Reds", first.hostTeam.teamName);
        // Scores stay with host and guest exactly as sent; they are not turned to any one team's
        // point of view.
        assertEquals(3, first.hostScore);
        assertEquals(1, first.guestScore);
        assertTrue(record.history.get(1).neutral);
        // As with standings, an empty reply yields null.
        assertNull(TeamRecord.parse(new JSONObject()));
    }

    @Test
    public void basketballScoreMarksPeriodsNotPlayed() throws Exception {
        // ScoreData is filled in place by parse instead of being returned from it.
        LiveBasketScoreModule$ScoreData data = new LiveBasketScoreModule$ScoreData();
        data.parse(new JSONObject("{\"teamid\":7,\"score\":[52,20,18,14,\"x\"]}"));
        assertEquals(7, data.teamid);
        // All five entries are kept in period order, including the last one, whose value is not a
        // number.
        assertEquals(5, data.score.length);
        assertEquals(52, data.score[0]);
        assertEquals(14, data.score[3]);
        // A value that is not a number counts as a period not played yet.
        assertEquals(-1, data.score[4]);
    }
}
