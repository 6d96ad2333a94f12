/*
 * Tests the JSON parsers of the pay models: a channel's price reply with its selling policies, a
 * live section's buying window, the bought checks and a ticket exchange. Bad, empty or null input
 * gives null where it is tried.
 */
package com.zalnera.android.data.model.dip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DipModelsTest {

    /**
     * The policies are a vod sale with a non-VIP and a VIP price, a ticket policy, a VIP policy,
     * and a sports ticket policy with three tickets.
     */
    private static final String CHANNEL_REPLY = "{\"errorcode\":0,\"message\":\"ok\","
            + "\"vodPriceInfo\":{\"channelId\":9041,\"title\":\"Film\",\"buyStartTime\":1700000000,"
            + "\"sellPolicy\":[{\"type\":\"buy_vod\",\"sellType\":\"vod\",\"priceList\":["
            + "{\"vipType\":\"novip\",\"price\":5.0},{\"vipType\":\"vip\",\"price\":2.5}]},"
            + "{\"type\":\"use_ticket\",\"sellType\":\"ticket\"},"
            + "{\"type\":\"buy_vip\",\"sellType\":\"vip\"},"
            + "{\"type\":\"use_sports_ticket\",\"ticketNum\":3}]}}";

    /** The pay page reads prices and the ways to buy from the channel's price reply. */
    @Test
    public void channelPriceReply() {
        DipChannelDetailModelV2 model = DipChannelDetailModelV2.parse(CHANNEL_REPLY);
        assertEquals(0, model.getErrorCode());
        // The reply has no episodePriceInfo key, so that part is null.
        assertNull(model.getEpisodePriceInfo());
        DipChannelDetailModelV2.DipPriceInfo vod = model.getVodPriceInfo();
        assertEquals(9041L, vod.getChannelID());
        // The VIP price, 2.5, comes from the vip entry. The promote and first vod prices both
        // equal the novip price, 5.0.
        assertEquals(2.5, vod.getVipPrice(), 0.001);
        assertEquals(5.0, vod.getPromotePrice(), 0.001);
        assertEquals(5.0, vod.getFirstVodPrice(), 0.001);
        // The reply's use_ticket and buy_vip policies go with ticket use and VIP watching being
        // enabled.
        assertTrue(vod.isTicketEnable());
        assertTrue(vod.isVIPWatchable());
        // The sports ticket count comes from ticketNum.
        assertEquals(3, vod.containeSportsTickets());
        // Nothing in the reply marks the film as bought.
        assertFalse(vod.hasBought());
        assertNull(DipChannelDetailModelV2.parse("not json"));
    }

    /** The live section's buying window, and the bought checks' error code and message. */
    @Test
    public void liveAndVerifyReplies() {
        DipLiveDetailModelV2 live = DipLiveDetailModelV2.parse(
                "{\"errorcode\":0,\"livePriceInfo\":{\"sectionId\":77,\"startBuyTime\":10,\"endBuyTime\":20}}");
        assertEquals(77L, live.getLivePriceInfo().getSectionID());
        assertEquals(20L, live.getLivePriceInfo().getEndBuyTime());
        // With no price list, the VIP price reads as 0.
        assertEquals(0.0, live.getLivePriceInfo().getVipPrice(), 0.001);

        DipChannelVerifyModel verify = DipChannelVerifyModel.parse("{\"errorcode\":3,\"message\":\"not bought\"}");
        assertEquals(3, verify.getErrorCode());
        assertEquals("not bought", verify.getMessage());
        // An empty reply gives null.
        assertNull(DipLiveVerifyModel.parse(""));
    }

    /** Exchanging a ticket gives the time until which the film may be watched. */
    @Test
    public void ticketExchangeReply() {
        TicketExchange ok = TicketExchange.parseFromJson(
                "{\"errorCode\":\"0\",\"message\":\"done\",\"order\":{\"validTime\":{\"time\":1712345678}}}");
        // errorCode arrives as the string "0" and is read as the number 0.
        assertEquals(0, ok.errorCode);
        // The valid time is read from order.validTime.time.
        assertEquals(1712345678L, ok.validateTime);
        // A reply without errorCode gets -1.
        assertEquals(-1, TicketExchange.parseFromJson("{\"message\":\"x\"}").errorCode);
        assertNull(TicketExchange.parseFromJson(null));
    }
}
