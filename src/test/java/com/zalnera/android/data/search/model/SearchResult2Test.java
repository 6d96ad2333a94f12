/*
 * Checks that SearchResult2.fromJson builds people info, people videos, navigation categories,
 * scoped videos with their sub-channels, hit fields and filter groups from one search reply.
 * Navigation is reordered by its order field. Category2.getTotalCount returns one category's
 * count, or the sum of all counts when no id matches.
 */
package com.zalnera.android.data.search.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchResult2Test {

    /**
     * The navigation is listed out of order (order 2 before order 1), so the sort shows in the
     * result, and subChannels is nested only under the first scoped video.
     */
    private static final String REPLY = "{"
            + "\"peopleResult\":{\"person\":{\"id\":7,\"title\":\"Actor A\",\"birthPlace\":\"Town\"},"
            + "  \"videos\":[{\"id\":1,\"title\":\"Film one\"}]},"
            + "\"videoResult\":{"
            + "  \"navigation\":[{\"id\":3,\"name\":\"Series\",\"count\":5,\"order\":2},"
            + "                  {\"id\":1,\"name\":\"Films\",\"count\":4,\"order\":1}],"
            + "  \"scopedVideosList\":[{\"scopeType\":1,\"total\":12,\"showNumber\":2,"
            + "      \"videos\":[{\"id\":11,\"title\":\"Show\",\"subChannels\":[{\"id\":111,\"title\":\"Ep 1\",\"pay\":\"1\"}]},"
            + "                  {\"id\":12,\"title\":\"Other\"}],"
            + "      \"navigation\":[{\"id\":9,\"name\":\"All\",\"count\":12}]}]},"
            + "\"hitFields\":[{\"name\":\"title\",\"count\":3}],"
            + "\"filterItems\":[{\"type\":2,\"items\":[{\"id\":21,\"name\":\"2019\"},{\"id\":22,\"name\":\"2020\"}]}]"
            + "}";

    @Test
    public void readsPeopleVideosCategoriesAndFilters() throws Exception {
        SearchResult2 result = SearchResult2.fromJson(new JSONObject(REPLY));

        assertEquals("Actor A", result.getPeopleInfo().title);
        assertEquals(1, result.getPeopleVideos().size());

        List<Category2> nav = result.getNavigations();
        // Films has order 1, so after sorting it comes before Series, which has order 2.
        assertEquals("sorted by order", "Films", nav.get(0).name);
        assertEquals(4, Category2.getTotalCount(nav, 1));
        // No category has id 99, so the result is 5 + 4 = 9, the counts of both categories added
        // together.
        assertEquals("an unknown id counts all", 9, Category2.getTotalCount(nav, 99));

        ScopedVideos scoped = result.getScopedVideos();
        assertNotNull(scoped);
        assertEquals(12, scoped.total);
        assertEquals(2, scoped.videos.size());
        ComingSoon episode = scoped.videos.get(0).subChannels.get(0);
        assertEquals(111, episode.id);
        assertEquals("1", episode.pay);

        assertEquals(3, result.hitFields.get(0).count);
        Map<Integer, List<FilterItem>> filters = result.filterItems;
        // filterItems is keyed by type 2 and keeps the items in reply order, so index 1 holds id
        // 22.
        assertEquals(22, filters.get(2).get(1).getId());
    }
}
