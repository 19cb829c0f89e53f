/*
 * Walks through publishing a post and using the example library. Publishing starts from the
 * school-time list and goes through picking a sample, choosing photos, and tagging children per
 * photo. It then sets a theme, a reminder and the recipients. Screens started for a result are
 * built by hand from the caller's recorded intent using peek, so that the entry stays recorded.
 * Their results are then fed back to the caller through answer(), which consumes that entry, so
 * each callee must be built before answer() is called for it. The test ends by checking the stored
 * post and the reloaded home feed.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.schoolbackend.SchoolServer;
import com.example.zhibaoteacher.activity.CreateExampleActivity;
import com.example.zhibaoteacher.activity.ExampleDetailActivity;
import com.example.zhibaoteacher.activity.MainActivity;
import com.example.zhibaoteacher.activity.PutInBookActivity;
import com.example.zhibaoteacher.activity.ReleaseSchoolActivity;
import com.example.zhibaoteacher.activity.ReleaseSchoolTwoActivity;
import com.example.zhibaoteacher.activity.ReleaseSchoolWayActivity;
import com.example.zhibaoteacher.activity.SampleActivity;
import com.example.zhibaoteacher.activity.SchoolLibraryActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends AppTest {

    /** Hands the screen that was started for a result the answer of the screen that gave it. */
    private static void answer(Activity caller, Activity callee) {
        // getNextStartedActivityForResult removes the recorded start, so each peeked start is
        // answered once. The result code and intent are whatever the callee passed to setResult.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private static void clickRight(Activity a) {
        // The header's right text button acts as the confirm or save action on these screens.
        click(((HeadTitle) a.findViewById(R.id.headTitle)).getRightTextView());
    }

    @Test
    public void publishAPostWithTaggedPhotos() throws Exception {
        signIn();
        // The home controller is kept so that the feed can be paused and resumed at the end, which
        // reloads it and shows the new post.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ListView feed = main.findViewById(R.id.lv);
        waitFor(() -> feed.getAdapter().getCount() == 3);
        click(main.findViewById(R.id.rlAtSchool));
        SchoolTimeActivity list = next(main);
        click(list.findViewById(R.id.tvRelease));
        ReleaseSchoolActivity release = next(list);

        // Trying to go to the next step before any photo is chosen only shows a toast.
        click(release.findViewById(R.id.tvNext));
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        click(release.findViewById(R.id.tvSample));
        SampleActivity sample = Robolectric.buildActivity(SampleActivity.class, shadowOf(release).peekNextStartedActivityForResult().intent).setup().get();
        ListView examples = sample.findViewById(R.id.listView);
        waitFor(() -> examples.getAdapter().getCount() == 2);
        // With the server down, a refresh of the sample list fails and keeps both samples. The
        // server is restarted before a sample is chosen.
        server.stop();
        SmartRefreshLayout refresh = sample.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForNetworkError();
        assertEquals(2, examples.getAdapter().getCount());
        server = SchoolServer.start(8088);
        row(examples, 1).findViewById(R.id.tvChoice).performClick();
        // Choosing sample row 1 finishes the sample screen with a result, and that result fills
        // the release screen's title.
        answer(release, sample);
        assertEquals("户外活动", text(release, R.id.etTitle));

        click(release.findViewById(R.id.tvAddPic));
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), "pick" + i + ".png");
            Files.copy(new File("stubs/files/photo" + i + ".png").toPath(), f.toPath());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            chosen.add(m);
        }
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        // The three copied files come back as the picker's result, and the label then counts 3
        // photos.
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        assertEquals("已选3张照片", text(release, R.id.tvPicNum));

        click(release.findViewById(R.id.tvNext));
        // The tagging screen is built from the peeked start and shows the class's three children.
        PutInBookActivity book = Robolectric.buildActivity(PutInBookActivity.class, shadowOf(release).peekNextStartedActivityForResult().intent).setup().get();
        GridView children = book.findViewById(R.id.gridView);
        waitFor(() -> children.getAdapter().getCount() == 3);
        click(book.findViewById(R.id.llXZ));
        // The test's own LocalMedia now has a path ending in zbwBitmap.png. This shows that
        // rotating the current photo rewrites the path on the selected media itself.
        String rotated = chosen.get(0).getPath();
        assertTrue(rotated, rotated.endsWith("zbwBitmap.png") && new File(rotated).length() > 0);
        GridView thumbnails = book.findViewById(R.id.grid);
        // Deleting after selecting thumbnail 2 leaves two photos, with the second one current, so
        // the title reads 2/2. Rotating then applies to chosen.get(1).
        row(thumbnails, 2).findViewById(R.id.iv).performClick();
        click(book.findViewById(R.id.llDel));
        assertEquals("2/2", ((HeadTitle) book.findViewById(R.id.headTitle)).getTitleTextView().getText().toString());
        click(book.findViewById(R.id.llXZ));
        assertTrue(chosen.get(1).getPath().endsWith("zbwBitmap.png"));
        row(thumbnails, 0).findViewById(R.id.iv).performClick();
        row(children, 0).performClick();
        click(book.findViewById(R.id.tvSave));
        row(children, 0).performClick();
        // Fling events are passed straight to onFling: first rightward from x=100 to 300 at
        // velocity 1000, then leftward. The stored result at the end is child 11 on the first
        // photo and children 12 and 13 on the second.
        book.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0), MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 300, 100, 0), 1000, 0);
        assertEquals("1", text(row(children, 0), R.id.tvNum));
        assertEquals(View.VISIBLE, row(children, 0).findViewById(R.id.tvNum).getVisibility());
        book.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0), MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0), -1000, 0);
        row(children, 1).performClick();
        row(children, 2).performClick();
        click(book.findViewById(R.id.tvSave));
        assertEquals("已到最后一张", ShadowToast.getTextOfLatestToast());
        // Confirming returns the two tagged photos to the release screen, which then starts the
        // second step with the TITLE extra.
        clickRight(book);
        answer(release, book);
        assertEquals("已选2张照片", text(release, R.id.tvPicNum));
        ReleaseSchoolTwoActivity two = next(release);
        assertEquals("户外活动", two.getIntent().getStringExtra("TITLE"));

        click(two.findViewById(R.id.rlTheme));
        // The theme and reminder choices appear in popup windows, so their lists are found through
        // the latest popup. Reminder row 1 gives the label checked below.
        ListView themes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        waitFor(() -> themes.getAdapter().getCount() == 1);
        row(themes, 0).performClick();
        click(two.findViewById(R.id.rlRead));
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView), 1).performClick();
        assertEquals("1小时后", text(two, R.id.tvRemind));

        click(two.findViewById(R.id.rlTo));
        ReleaseSchoolWayActivity way = Robolectric.buildActivity(ReleaseSchoolWayActivity.class, shadowOf(two).peekNextStartedActivityForResult().intent).setup().get();
        ListView kids = way.findViewById(R.id.listView);
        waitFor(() -> kids.getAdapter().getCount() == 3);
        // All children start selected, so tapping cbAll clears them, and confirming with none
        // selected gives a toast. Picking only child 0 returns the other two, 12 and 13, in the
        // unSee extra.
        click(way.findViewById(R.id.cbAll));
        clickRight(way);
        assertEquals("请选择幼儿", ShadowToast.getTextOfLatestToast());
        kids.performItemClick(null, 0, 0);
        clickRight(way);
        assertEquals("12,13", shadowOf(way).getResultIntent().getStringExtra("unSee"));
        answer(two, way);
        assertEquals("指定发送（已选1个孩子）", text(two, R.id.tvTo));
        click(two.findViewById(R.id.rlTo));
        // Confirming a fresh recipient screen without any change means the whole class, and the
        // stored post ends with an empty unsee.
        ReleaseSchoolWayActivity whole = Robolectric.buildActivity(ReleaseSchoolWayActivity.class, shadowOf(two).peekNextStartedActivityForResult().intent).setup().get();
        clickRight(whole);
        answer(two, whole);
        assertEquals("全班发送", text(two, R.id.tvTo));

        server.stop();
        // A failed publish must re-enable the right button so that the user can retry. The retry
        // finishes both release screens.
        clickRight(two);
        waitForNetworkError();
        assertTrue(((HeadTitle) two.findViewById(R.id.headTitle)).getRightTextView().isEnabled());
        server = SchoolServer.start(8088);
        clickRight(two);
        waitFor(two::isFinishing);
        assertTrue(release.isFinishing());
        // Offset 0 with limit 1 returns the newest post of class 1, which is the one just
        // published. Its menuName is the theme chosen above.
        JSONObject post = backend("getReplaylist", "userid", "1", "classid", "1", "type", "1", "offset", "0", "limit", "1")
                .getJSONArray("data").getJSONObject(0);
        assertEquals("户外活动", post.getString("title"));
        assertEquals("秋天来了", post.getString("menuName"));
        assertEquals("", post.getString("unsee"));
        JSONArray photos = new JSONArray(post.getString("photolist"));
        assertEquals("[11]", photos.getJSONObject(0).getString("collectchildrenidlist"));
        assertEquals("[12,13]", photos.getJSONObject(1).getString("collectchildrenidlist"));
        assertEquals(2, photos.length());

        home.pause().resume();
        waitFor(() -> feed.getAdapter().getCount() == 4);
        assertEquals("户外活动", text(row(feed, 0), R.id.tvTitle));
        click(main.findViewById(R.id.tvClass));
        // The class chooser on the home screen lists two classes for this user.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    public void exampleLibraryUseAndCreate() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.rlKu));
        ActivityController<SchoolLibraryActivity> c =
                Robolectric.buildActivity(SchoolLibraryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SchoolLibraryActivity library = c.get();
        ListView rows = library.findViewById(R.id.listView);
        // The library starts with 3 examples. Picking term entry 4 changes the label and shows
        // that term's 2 examples.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        click(library.findViewById(R.id.tvTerm));
        choose(4);
        assertEquals("中班上学期", text(library, R.id.tvTerm));
        waitFor(() -> rows.getAdapter().getCount() == 2);

        clickRight(library);
        CreateExampleActivity create = next(library);
        // Saving without a title gives a toast. The created example appears only after the library
        // is paused and resumed, as row 0 of 3.
        clickRight(create);
        assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etTitle)).setText("认识秋叶");
        ((EditText) create.findViewById(R.id.etContent)).setText("观察树叶的颜色和形状。");
        clickRight(create);
        waitFor(create::isFinishing);
        c.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 3);

        row(rows, 0).performClick();
        ExampleDetailActivity detail = next(library);
        assertEquals("认识秋叶", text(detail, R.id.tvTitle));
        // Choosing an example finishes the library and opens the release screen with the example's
        // content filled in.
        click(detail.findViewById(R.id.tvChoice));
        assertTrue(library.isFinishing());
        ReleaseSchoolActivity release = next(detail);
        assertEquals("观察树叶的颜色和形状。", text(release, R.id.etContent));
    }
}
