/*
 * Exercises DataProvider's reading of replies and its calls that depend on a server reply, run
 * here without any network reply. The carrier order and bind calls are checked to return null or
 * false and to leave the stored order status and phone number unset. read() is checked to map JSON
 * into model classes, including a named list field whose rows take a given element type.
 * parseCatalog is checked to give every filter key an array. The loaders are checked for their
 * null or -1 results.
 */
package com.zalnera.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.model.CatalogInfo;
import com.zalnera.android.data.model.CategoryNode;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoListData;
import com.zalnera.android.data.operator.util.OperatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutTheCarrierNothingIsOrderedOrKept() {
        // The handler layer is initialised first, because these provider calls go through it and
        // would otherwise have nothing to send with.
        AbstractDataHandler.init(app, "test");
        // With no carrier reply, the lookup gives null and the order and bind calls give false.
        assertNull(DataProvider.getUnicomOrder(app, "13800000000"));
        assertFalse(DataProvider.orderUnicomPackage(app, "13800000000"));
        assertFalse(DataProvider.bindUnicomAccount(app, "code"));
        // A failed order must not change the stored status or leave a phone number behind.
        assertEquals(OperatorUtil.ORDER_NONE, OperatorUtil.getOrderStatus(app));
        assertTrue("no phone number kept", TextUtils.isEmpty(OperatorUtil.getPhoneNumber(app)));
    }

    @Test
    public void aListReplyIsReadIntoTheModelsWithTypedRows() {
        // The trailing arguments name the list field "items" and its element class, so each row
        // comes out as a VideoInfo (cast on a later line) rather than as a generic map.
        VideoListData page = DataProvider.read("{\"total\": 3, \"items\": [{\"title\": \"First\", \"vid\": 101},"
                + " {\"title\": \"Second\", \"vid\": 102}]}", VideoListData.class, VideoListData.class, "items", VideoInfo.class);
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getItems().size());
        VideoInfo first = (VideoInfo) page.getItems().get(0);
        assertEquals("First", first.title);
        assertEquals(101, first.vid);

        // The same read works with a generic ArrayList type built through TypeToken, and the
        // nested "children" rows are typed as CategoryNode.
        ArrayList<CategoryNode> tree = DataProvider.read("[{\"id\": 1, \"title\": \"Sports\", \"children\":"
                + " [{\"id\": 11, \"title\": \"Football\"}]}]", com.google.gson.reflect.TypeToken
                .getParameterized(ArrayList.class, CategoryNode.class).getType(), CategoryNode.class, "children",
                CategoryNode.class);
        assertEquals("Football", ((CategoryNode) tree.get(0).children.get(0)).getTitle());

        // A JSON array where an object is expected gives null instead of throwing.
        assertNull("a reply of another form", DataProvider.read("[1, 2]", VideoListData.class));
    }

    @Test
    public void theCatalogGivesEachFilterItsValues() {
        CatalogInfo catalog = DataProvider.parseCatalog("{\"catalog\": [\"Action\", \"Drama\"], \"year\": [\"2012\"]}");
        assertEquals(2, catalog.getFilters().get("catalog").length);
        assertEquals("Drama", catalog.getFilters().get("catalog")[1]);
        // "area" is missing from the reply but still maps to an empty array, so callers can index
        // the filter map without null checks.
        assertEquals(0, catalog.getFilters().get("area").length);
        assertEquals("2012", catalog.getFilters().get("year")[0]);
    }

    @Test
    public void aLoadWithoutAReplyGivesNull() {
        AbstractDataHandler.init(app, "test");
        // The filter array may hold empty and null entries; with no reply, the list load gives
        // null.
        assertNull(DataProvider.getVideoList(app, 1, 1, new String[] { "Action", "", null }, SortType.SORT_DATE));
        assertNull(DataProvider.getCatalog(app, 1));
        // The relation lookup signals failure with -1, not with null.
        assertEquals(-1, DataProvider.getUserRelation(app, "someone"));
    }
}
