/*
 * Feeds GoodsLoader.parseGoods one shared contentList under different section types and checks
 * which items it keeps and how their fields map. Each call passes begin and end times, which land
 * on the returned DetailSection. An unknown section type, an error reply and text that is not JSON
 * each yield null.
 */
package com.zalnera.androidphone.ui.detail.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnera.androidphone.ui.detail.model.data.DetailSection;
import com.zalnera.androidphone.ui.detail.model.data.GoodsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail page's goods reply: a goods section (type 1) keeps the goods and coupons, a ticket
 * section (type 2) only tickets; any other section type, or a reply without data, gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsLoaderTest {

    /**
     * Three items with content types 1, 4 and 2; the middle one has a price that is not a number.
     */
    private static final String LIST = "\"contentList\":["
            + "{\"contentType\":1,\"title\":\"Mug\",\"goodsCode\":\"g1\",\"bizCode\":\"s1\",\"price\":\"12.5\",\"linkUrl\":\"http://shop.example/g1\"},"
            + "{\"contentType\":4,\"title\":\"Ticket\",\"price\":\"x\"},"
            + "{\"contentType\":2,\"title\":\"Coupon\"}]";

    @Test
    public void keepsTheItemsOfTheSectionType() {
        GoodsLoader loader = new GoodsLoader();

        DetailSection goods = loader.parseGoods("{\"data\":{\"type\":1,\"traceId\":\"t9\"," + LIST + "}}", 5L, 6L);
        // Type 1 keeps the items of content types 1 and 2 (Mug and Coupon) and drops the type 4
        // one.
        assertEquals(2, goods.items.size());
        GoodsItem mug = goods.items.get(0);
        assertEquals("Mug", mug.title);
        // goodsCode maps to skuId.
        assertEquals("g1", mug.skuId);
        // The price string "12.5" is parsed to the double 12.5.
        assertEquals(12.5, mug.price, 0.001);
        assertEquals("Coupon", goods.items.get(1).title);
        // The section's title is taken from traceId.
        assertEquals("t9", goods.title);
        assertEquals(5L, goods.beginTime);
        assertEquals(6L, goods.endTime);

        DetailSection tickets = loader.parseGoods("{\"data\":{\"type\":2," + LIST + "}}", 5L, 5L);
        // Type 2 keeps only the content type 4 item.
        assertEquals(1, tickets.items.size());
        assertEquals("Ticket", tickets.items.get(0).title);
        // The unparsable price "x" becomes 0.0 instead of failing the whole parse.
        assertEquals(0.0, tickets.items.get(0).price, 0.0);

        // Section type 3 is neither goods nor tickets, so no section is returned.
        assertNull(loader.parseGoods("{\"data\":{\"type\":3," + LIST + "}}", 5L, 5L));
        assertNull(loader.parseGoods("{\"err\":1}", 5L, 5L));
        assertNull(loader.parseGoods("not json", 5L, 5L));
    }
}
