/*
 * Checks that the category screens host the right pages and lay them out correctly. The recommend
 * activity must put a ChannelRecommendFragment in R.id.content, and the category activity must
 * place the template list below its top bar and list the catalog's channels. The web activity must
 * give its WebView a nonzero height. Each test builds its activity with Robolectric's setup(),
 * which runs it through create, start and resume, and then inspects the fragment manager or the
 * view tree. Only the channel test calls StandIn.start() and waits for text, because only it needs
 * loaded data.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryHostActivitiesTest {

    @Test
    public void channelRecommendScreenHostsTheRecommendPage() {
        ChannelRecommendActivity activity = Robolectric.buildActivity(ChannelRecommendActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ChannelRecommendFragment);
    }

    @Test
    public void categoryScreenPutsTheTemplateListUnderItsTopBar() {
        CmsCateActivity activity = Robolectric.buildActivity(CmsCateActivity.class).setup().get();
        CategoryGridFragment page = (CategoryGridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // what the template container does once its page has loaded
        PullToRefreshListView list = new PullToRefreshListView(activity);
        // The page's templateListener is called directly with a fresh list, so the test needs no
        // template load; the checks below show where the fragment placed that list.
        page.templateListener.onListAttached(list);

        ViewGroup container = (ViewGroup) page.getView().findViewById(R.id.container);
        // The order is the rule being checked: the top bar stays at index 0, the attached list
        // lands at index 1, and the loading view is hidden once a list is attached.
        assertEquals(R.id.layout_topbar, container.getChildAt(0).getId());
        assertSame(list, container.getChildAt(1));
        assertEquals(View.GONE, page.getView().findViewById(R.id.category_loading).getVisibility());
    }

    @Test
    public void categoryScreenListsTheCatalogsChannels() throws Exception {
        StandIn.start();
        // As PageLinkRouter opens pptv://page/cate
        CmsCateActivity activity = Robolectric.buildActivity(CmsCateActivity.class).setup().get();

        // The decor view's text is read once after "Cartoon" shows, so the other channel names are
        // checked against that same reading.
        assertTrue(StandIn.waitForText(activity, "Cartoon"));
        String screen = StandIn.screenText(activity.getWindow().getDecorView());
        assertTrue(screen.contains("Film") && screen.contains("Series") && screen.contains("VIP"));
    }

    @Test
    public void webPageScreenGivesThePageItsRoom() {
        // As WebPageDialogClickListener opens a link
        ChannelType type = new ChannelType();
        type.recTypeInfo = "http://m.example/page";
        type.setName("Web page");
        // The ChannelType travels as the "_type" extra, and its recTypeInfo carries the page
        // address the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryWebActivity.class).putExtra("_type", type);
        CategoryWebActivity activity = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();

        // A positive height shows the WebView was laid out with space rather than collapsed to
        // zero.
        assertTrue(activity.findViewById(R.id.webView).getHeight() > 0);
    }
}
