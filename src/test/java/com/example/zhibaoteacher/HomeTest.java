/*
 * Robolectric tests of the launcher's home, run against the local backend: paging the feed with
 * refresh and load-more, the banner's clickable pages, switching the current class, and voice
 * notes played from the feed, the at-school list and a post's detail page. Screens are reached
 * through the intents the app starts, and each screen's player is read by reflection to check
 * playback.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.example.zhibaoteacher.activity.HFiveActivity;
import com.example.zhibaoteacher.activity.MainActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.activity.SchoolTimeDetailActivity;
import com.example.zhibaoteacher.fragment.HomeFragment;
import com.example.zhibaoteacher.util.LocalData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTest {

    @Test
    public void feedBannerAndLoadMore() throws Exception {
        // The ten added posts fill the first page, newest first, so the three seed posts come only
        // with load-more, making 13 rows.
        for (int i = 0; i < 10; i++) {
            backend("addReplay", "userid", "1", "classid", "1", "title", "第" + i + "篇", "fileids", "");
        }
        MainActivity main = home();
        ListView feed = main.findViewById(R.id.lv);
        assertEquals(10, feed.getAdapter().getCount());
        assertEquals("第9篇", text(row(feed, 0), R.id.tvTitle));

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Runs two seconds of main-looper time so the layout's delayed steps run before the wait
        // for the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> feed.getAdapter().getCount() == 13);
        // A refresh goes back to the first page alone, dropping to 10 rows, and a second load-more
        // gives 13 again, so paging restarts from the top.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> feed.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> feed.getAdapter().getCount() == 13);
        View last = row(feed, 12);
        assertEquals("捡树叶", text(last, R.id.tvTitle));
        // Rows 10 to 12 are the seed posts: row 12 was sent to the whole class, row 11 to chosen
        // people, and row 10 came from a parent, whose row hides the send-way text.
        assertEquals("2/3已放入成长册", text(last, R.id.tvNum));
        assertEquals("全班发送", text(last, R.id.tvWay));
        assertEquals("指定发送", text(row(feed, 11), R.id.tvWay));
        assertEquals("爸爸", text(row(feed, 10), R.id.tvSF));
        assertEquals(View.GONE, row(feed, 10).findViewById(R.id.tvWay).getVisibility());

        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // The pager has no size until it is measured and laid out; at 480 by 160 pixels each
        // page's left edge is its position times 480.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 160);
        bannerPage(pages, 0).performClick();
        HFiveActivity page = next(main);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("http://server.example:8088/page/0", shadowOf(web).getLastLoadedUrl());
        bannerPage(pages, 1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The banner's page at a position, told by where the pager has laid it out. */
    private static View bannerPage(ViewPager pages, int position) {
        // Pages are matched by left edge rather than by child index; with width 480, page 1 is the
        // child whose left is 480.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == position * pages.getWidth()) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void switchingClassReloadsTheFeed() {
        MainActivity main = home();
        // Choosing item 1 in the class picker switches to a class with one post and stores its id
        // under classid.
        click(main.findViewById(R.id.tvClass));
        choose(1);
        ListView feed = main.findViewById(R.id.lv);
        waitFor(() -> feed.getAdapter().getCount() == 1);
        assertEquals("2", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "classid"));
        assertEquals("中一班", text(main, R.id.tvClass));
        assertEquals("拍皮球", text(row(feed, 0), R.id.tvTitle));
    }

    /** The player a screen plays its voice notes with. */
    private static MediaPlayer player(Object screen) {
        // Reads the private mPlayer field anew on each call, since a screen may replace its
        // player.
        return ReflectionHelpers.getField(screen, "mPlayer");
    }

    @Test
    public void voiceNotePlaysOnHomeListAndDetail() {
        // The app saves the downloaded note under this path; registering its media info, a 1000 ms
        // clip, lets Robolectric's player prepare it.
        String file = Environment.getExternalStorageDirectory() + "/ZBW/Record/soundsoundtest.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = home();
        HomeFragment home = HomeFragment.instance;
        View row = row(main.findViewById(R.id.lv), 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llMp3).getVisibility());
        row.findViewById(R.id.llMp3).performClick();
        // While playing, the row shows the animated icon in place of the still one, and the
        // downloaded file must match the backend's voice file in length.
        waitFor(() -> row.findViewById(R.id.gifMp3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.ivMp3).getVisibility());
        assertEquals(new File("stubs/files/voice1.mp3").length(), new File(file).length());
        MediaPlayer first = player(home);
        assertTrue(first.isPlaying());
        row.findViewById(R.id.llMp3).performClick();
        waitFor(() -> row.findViewById(R.id.ivMp3).getVisibility() == View.VISIBLE);
        assertFalse(first.isPlaying());
        View other = row(main.findViewById(R.id.lv), 1);
        // Playing another row makes a new player, so the wait checks both that the field changed
        // and that the new player plays.
        other.findViewById(R.id.llMp3).performClick();
        waitFor(() -> player(home) != first && player(home).isPlaying());
        other.findViewById(R.id.llMp3).performClick();
        assertFalse(player(home).isPlaying());

        click(main.findViewById(R.id.rlAtSchool));
        SchoolTimeActivity list = next(main);
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View listed = row(rows, 1);
        listed.findViewById(R.id.llMp3).performClick();
        waitFor(() -> listed.findViewById(R.id.gifMp3).getVisibility() == View.VISIBLE);
        assertTrue(player(list).isPlaying());
        listed.findViewById(R.id.llMp3).performClick();
        waitFor(() -> listed.findViewById(R.id.ivMp3).getVisibility() == View.VISIBLE);
        assertFalse(player(list).isPlaying());

        // The same feed row opens the post's detail page, where the voice icon itself starts
        // playback.
        row.performClick();
        SchoolTimeDetailActivity detail = next(main);
        waitFor(() -> detail.findViewById(R.id.llMp3).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.ivMp3));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gifMp3).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ivMp3).getVisibility());
        assertTrue(player(detail).isPlaying());
    }
}
