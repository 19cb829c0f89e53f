/*
 * Drives the teacher's post screens through Robolectric against the backend on port 8088. The
 * screens covered are the school-time list with paging, the post detail (likes, comments,
 * replies), adding and deleting photos, tagging photos to children, and editing. Each test acts on
 * the UI through inherited helpers, then reads the stored post back with post() to check that the
 * change reached the backend. Several tests stop the server partway through to check that a failed
 * request leaves the screen as it was and ready to retry. Tests that need the server again restart
 * it on the same port.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.schoolbackend.SchoolServer;
import com.example.zhibaoteacher.activity.AllPicActivity;
import com.example.zhibaoteacher.activity.CollectPicActivity;
import com.example.zhibaoteacher.activity.EditActivityActivity;
import com.example.zhibaoteacher.activity.MainActivity;
import com.example.zhibaoteacher.activity.SchoolTimeActivity;
import com.example.zhibaoteacher.activity.SchoolTimeDetailActivity;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PostTest extends AppTest {

    /** The detail of the seed post 101 (the teacher's, 3 photos, 2 comments, 1 like), opened from the home feed. */
    private static ActivityController<SchoolTimeDetailActivity> openDetail() {
        // Row 2 of the home feed is post 101.
        MainActivity main = home();
        row(main.findViewById(R.id.lv), 2).performClick();
        // The detail is built from the intent that MainActivity recorded, so the caller keeps a
        // controller and can pause and resume the screen later, as editAPost does.
        ActivityController<SchoolTimeDetailActivity> c =
                Robolectric.buildActivity(SchoolTimeDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Waiting for the loaded title means the post's data has arrived before any caller
        // inspects the screen.
        waitFor(() -> text(c.get(), R.id.tvTitle).equals("捡树叶"));
        return c;
    }

    /**
     * Drops the controller, so tests that need lifecycle calls use openDetail instead.
     */
    private static SchoolTimeDetailActivity detail() {
        return openDetail().get();
    }

    private static JSONObject post(String id) throws Exception {
        // Asks the backend as user 1. The data field is read as a string and parsed again into an
        // object.
        return new JSONObject(backend("getReplayinfo", "replayid", id, "userid", "1").getString("data"));
    }

    private static View photo(SchoolTimeDetailActivity detail, int position) {
        // Gives the item view at an adapter position of the detail's photo grid. A view holder
        // exists only once the RecyclerView has laid out that position.
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void schoolTimeListOpensAPost() throws Exception {
        // These ten photo-less posts fill the first page exactly, which is why the list waits for
        // a count of 10.
        for (int i = 0; i < 10; i++) {
            backend("addReplay", "userid", "1", "classid", "1", "title", "第" + i + "篇", "fileids", "");
        }
        MainActivity main = home();
        click(main.findViewById(R.id.rlAtSchool));
        ActivityController<SchoolTimeActivity> c =
                Robolectric.buildActivity(SchoolTimeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SchoolTimeActivity list = c.get();
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Advances the main looper's clock so that the delayed load-more callback runs. Loading
        // more then appends two older seed posts: row 10 and row 11, which is post 101.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows.getAdapter().getCount() == 12);
        assertEquals("今天的午餐是番茄炒蛋。", text(row(rows, 10), R.id.tvContent));
        // Asks for post 101's row while passing a photo-less row as the view to reuse. This checks
        // that a recycled row shows the photo strip again instead of keeping it hidden.
        View reused = rows.getAdapter().getView(11, row(rows, 0), rows);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.llPic).getVisibility());
        row(rows, 11).performClick();
        assertEquals("101", shadowOf(list).getNextStartedActivity().getStringExtra("ID"));

        // Resuming reloads the list from its first page, so the count drops back to 10.
        c.pause().resume();
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // With the server down, a pull-to-refresh fails and must leave the ten rows in place
        // rather than clearing them.
        server.stop();
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForNetworkError();
        assertEquals(10, rows.getAdapter().getCount());
    }

    @Test
    public void likeCommentReplyAndDeleteComments() throws Exception {
        SchoolTimeDetailActivity detail = detail();
        assertEquals("1", text(detail, R.id.tvNumLike));
        // Each tap on the like icon toggles the like. The count goes from 1 to 2 and back, and the
        // stored selflikeflag goes from "1" to "0".
        click(detail.findViewById(R.id.ivLike));
        waitFor(() -> text(detail, R.id.tvNumLike).equals("2"));
        assertEquals("1", post("101").getString("selflikeflag"));
        click(detail.findViewById(R.id.ivLike));
        waitFor(() -> text(detail, R.id.tvNumLike).equals("1"));
        assertEquals("0", post("101").getString("selflikeflag"));

        click(detail.findViewById(R.id.tvComment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending while the edit box is still empty only shows a toast. The comment is added by
        // the second send, taking the list from 2 rows to 3.
        dialog.findViewById(R.id.send).performClick();
        assertEquals("评论内容不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("大家都很棒");
        dialog.findViewById(R.id.send).performClick();
        ListView comments = detail.findViewById(R.id.lvComment);
        waitFor(() -> comments.getAdapter().getCount() == 3);

        // Tapping a comment row opens a reply dialog aimed at that comment. Row 0 is comment 501,
        // as the stored replaytoid shows.
        row(comments, 0).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.edit_text)).setText("小明真棒");
        reply.findViewById(R.id.send).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 4);
        JSONObject answer = new JSONArray(post("101").getString("commentlist")).getJSONObject(4);
        assertEquals("501", answer.getString("replaytoid"));
        assertEquals("小明真棒", answer.getString("content"));

        // After the reset, a null from getLatestDialog proves that long-pressing row 0 opened no
        // dialog at all. Row 1 does open a confirm dialog, and its positive button deletes that
        // comment.
        ShadowDialog.reset();
        row(comments, 0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        row(comments, 1).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> comments.getAdapter().getCount() == 3);
        assertFalse(post("101").getString("commentlist").contains("谢谢家长的支持"));
    }

    @Test
    public void addDeletePhotosAndDeleteThePost() throws Exception {
        SchoolTimeDetailActivity detail = detail();
        // Position 3 is the tile after the post's three photos. Tapping it starts the picker with
        // request code 188, and every result below is delivered under that code.
        waitFor(() -> photo(detail, 3) != null);
        assertEquals("2", text(photo(detail, 0), R.id.tvNum));
        photo(detail, 3).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // An empty selection is sent first. The short sleep and idle let any background work
        // settle, and the later total of 5 (3 + 2) shows that nothing was added.
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        LocalMedia unreadable = new LocalMedia();
        unreadable.setPath("content://media/external/images/media/9");
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(unreadable))));
        waitFor(() -> "图片读取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<LocalMedia> chosen = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Real PNG files are copied into external storage so that the upload has bytes to
            // read.
            File f = new File(Environment.getExternalStorageDirectory(), "new" + i + ".png");
            Files.copy(new File("stubs/files/photo" + (i + 4) + ".png").toPath(), f.toPath());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            chosen.add(m);
        }
        // An upload that fails while offline must close the progress dialog and re-enable the
        // header's right button so that the user can retry.
        server.stop();
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(chosen)));
        waitForNetworkError();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((HeadTitle) detail.findViewById(R.id.headTitle)).getRightTextView().isEnabled());
        server = SchoolServer.start(8088);
        // Sends the same two files again after restarting the server on the same port. This brings
        // the post to 5 photos.
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(chosen)));
        waitFor(() -> text(detail, R.id.tvCheck).startsWith("共5张"));
        assertEquals(5, new JSONArray(post("101").getString("photo")).length());

        // Deletes the first photo, after which fileid 1002 becomes the first stored photo.
        photo(detail, 0).findViewById(R.id.tvDel).performClick();
        waitFor(() -> text(detail, R.id.tvCheck).startsWith("共4张"));
        JSONArray photos = new JSONArray(post("101").getString("photo"));
        assertEquals("1002", photos.getJSONObject(0).getString("fileid"));

        // Confirming the delete dialog removes the whole post. The screen finishes, and the
        // backend no longer finds post 101.
        click(detail.findViewById(R.id.tvDel));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(detail::isFinishing);
        assertEquals("活动不存在", backend("getReplayinfo", "replayid", "101", "userid", "1").getString("msg"));
    }

    @Test
    public void allPhotosDeleteOneAndOpenCollectOrPreview() throws Exception {
        SchoolTimeDetailActivity detail = detail();
        click(detail.findViewById(R.id.tvCheck));
        AllPicActivity all = next(detail);
        RecyclerView grid = all.findViewById(R.id.recyclerView);
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // As the poster, tapping photo 1 opens the tagging screen at INDEX "1" and finishes the
        // all-photos screen.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent collect = shadowOf(all).getNextStartedActivity();
        assertEquals(CollectPicActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("1", collect.getStringExtra("INDEX"));

        assertTrue(all.isFinishing());
        CollectPicActivity marking = Robolectric.buildActivity(CollectPicActivity.class, collect).setup().get();
        GridView children = marking.findViewById(R.id.gridView);
        // The class has three children. Tapping the child at row 1 tags photo 1002 with child 12.
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() == 3);
        row(children, 1).performClick();
        waitFor(() -> photoCollect("1002").equals("[12]"));

        // The first all-photos screen has finished, so a fresh one is built from its intent.
        // Deleting the photo at position 2 finishes it and leaves 2 stored photos.
        AllPicActivity again = Robolectric.buildActivity(AllPicActivity.class, all.getIntent()).setup().get();
        RecyclerView grid2 = again.findViewById(R.id.recyclerView);
        waitFor(() -> grid2.findViewHolderForAdapterPosition(2) != null);
        grid2.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvDel).performClick();
        waitFor(again::isFinishing);
        assertEquals(2, new JSONArray(post("101").getString("photo")).length());

        // Sets ReleaseUserID to "3", which is not the signed-in user 1. A tap then opens the
        // picture library's external preview instead of the tagging screen.
        Intent asParent = new Intent(all.getIntent()).putExtra("ReleaseUserID", "3");
        AllPicActivity other = Robolectric.buildActivity(AllPicActivity.class, asParent).setup().get();
        RecyclerView grid3 = other.findViewById(R.id.recyclerView);
        waitFor(() -> grid3.findViewHolderForAdapterPosition(0) != null);
        grid3.findViewHolderForAdapterPosition(0).itemView.performClick();
        String started = shadowOf(other).getNextStartedActivity().getComponent().getClassName();
        assertTrue(started, started.startsWith("com.luck.picture.lib.PictureExternalPreviewActivity"));
    }

    @Test
    public void collectAPhotoForAChild() throws Exception {
        SchoolTimeDetailActivity detail = detail();
        waitFor(() -> photo(detail, 1) != null);
        // Photo 1 is fileid 1002, which starts with no children tagged. Tapping child row 2 twice
        // adds child 13 and then removes it.
        photo(detail, 1).performClick();
        CollectPicActivity collect = next(detail);
        GridView children = collect.findViewById(R.id.gridView);
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() == 3);
        row(children, 2).performClick();
        waitFor(() -> photoCollect("1002").equals("[13]"));
        row(children, 2).performClick();
        waitFor(() -> photoCollect("1002").equals("[]"));
        // The first save moves on from photo 2 of 3 to the last photo. The second save finds no
        // next photo and shows a toast.
        click(collect.findViewById(R.id.tvSave));
        click(collect.findViewById(R.id.tvSave));
        assertEquals("已到最后一张", ShadowToast.getTextOfLatestToast());

        // Tapping thumbnail 0 switches to photo 1001, where child row 1 (child 12) is already
        // highlighted. Tapping that child toggles it off and leaves only child 11 stored.
        row(collect.findViewById(R.id.grid), 0).findViewById(R.id.iv).performClick();
        assertEquals(View.VISIBLE, row(children, 1).findViewById(R.id.ivHeadBg).getVisibility());
        row(children, 1).performClick();
        waitFor(() -> photoCollect("1001").equals("[11]"));

        // The offline screen is built from the same intent at INDEX 1. Its load fails, yet one
        // save still moves it to the third photo, so the title reads 3/3.
        server.stop();
        CollectPicActivity offline = Robolectric.buildActivity(CollectPicActivity.class, collect.getIntent()).setup().get();
        waitForNetworkError();
        click(offline.findViewById(R.id.tvSave));
        assertEquals("3/3", ((HeadTitle) offline.findViewById(R.id.headTitle)).getTitleTextView().getText().toString());
    }

    /**
     * Returns the stored collectchildrenidlist of the photo with the given fileid in post 101, or
     * "" when no photo has that id. Checked exceptions are rethrown as AssertionError so that the
     * method can run inside waitFor lambdas.
     */
    private static String photoCollect(String fileid) {
        try {
            JSONArray photos = new JSONArray(post("101").getString("photo"));
            for (int i = 0; i < photos.length(); i++) {
                if (photos.getJSONObject(i).getString("fileid").equals(fileid)) {
                    return photos.getJSONObject(i).getString("collectchildrenidlist");
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aParentsPostAndTheLastPhotoAreKept() throws Exception {
        MainActivity main = home();
        // Row 0 of the feed is a parent's post. It gets a family-time title, has no delete button,
        // and shows neither a count badge nor a delete button on its photos.
        row(main.findViewById(R.id.lv), 0).performClick();
        SchoolTimeDetailActivity parents = next(main);
        waitFor(() -> text(parents, R.id.tvTitle).equals("在家画画"));
        assertEquals("家庭时光详情", ((HeadTitle) parents.findViewById(R.id.headTitle)).getTitleTextView().getText().toString());
        assertEquals(View.GONE, parents.findViewById(R.id.tvDel).getVisibility());
        waitFor(() -> photo(parents, 0) != null);
        assertEquals(View.GONE, photo(parents, 0).findViewById(R.id.tvNum).getVisibility());
        assertEquals(View.GONE, photo(parents, 0).findViewById(R.id.tvDel).getVisibility());

        // Row 1 is post 102, which has one photo. Deleting that last photo is refused with a
        // toast, and the backend still stores exactly one photo.
        row(main.findViewById(R.id.lv), 1).performClick();
        SchoolTimeDetailActivity mine = next(main);
        waitFor(() -> photo(mine, 0) != null);
        photo(mine, 0).findViewById(R.id.tvDel).performClick();
        assertEquals("动态内至少保留一张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new JSONArray(post("102").getString("photo")).length());
    }

    @Test
    public void editAPost() throws Exception {
        ActivityController<SchoolTimeDetailActivity> c = openDetail();
        SchoolTimeDetailActivity detail = c.get();
        click(detail.findViewById(R.id.tvChange));
        EditActivityActivity edit = next(detail);
        assertEquals("捡树叶", text(edit, R.id.etTitle));
        ((EditText) edit.findViewById(R.id.etTitle)).setText("秋天的树叶");
        ((EditText) edit.findViewById(R.id.etContent)).setText("黄色和红色的叶子。");
        // Saving the edit through the header's right button writes the new title to the backend.
        // The detail only shows the new content after it is paused and resumed.
        click(((HeadTitle) edit.findViewById(R.id.headTitle)).getRightTextView());
        waitFor(edit::isFinishing);
        assertEquals("秋天的树叶", post("101").getString("title"));
        c.pause().resume();
        waitFor(() -> text(detail, R.id.tvContent).equals("黄色和红色的叶子。"));
    }
}
