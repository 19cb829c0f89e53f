/*
 * Robolectric tests of the teacher's own pages: theme management with class switching, giving a
 * post a theme and creating a theme; editing the profile and uploading a cropped head photo; and
 * the message list. Saved changes are checked by asking the backend directly, and stopping the
 * backend checks that failed reloads keep what is shown and raise the network-error toast.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.example.schoolbackend.SchoolServer;
import com.example.zhibaoteacher.activity.ChangeInformationActivity;
import com.example.zhibaoteacher.activity.CreateThemeActivity;
import com.example.zhibaoteacher.activity.MainActivity;
import com.example.zhibaoteacher.activity.MessageActivity;
import com.example.zhibaoteacher.activity.ThemeDetailActivity;
import com.example.zhibaoteacher.activity.ThemeManageActivity;
import com.example.zhibaoteacher.view.HeadTitle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the teacher reaches from the launcher's bottom row and the home's message link: themes, profile, messages. */
public class MineTest extends AppTest {

    /**
     * Clicks the right-hand text of a screen's title bar, which acts as each form's action here.
     */
    private static void clickRight(Activity a) {
        click(((HeadTitle) a.findViewById(R.id.headTitle)).getRightTextView());
    }

    @Test
    public void themesGiveAPostAThemeAndCreateOne() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.tvTheme));
        ActivityController<ThemeManageActivity> c =
                Robolectric.buildActivity(ThemeManageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ThemeManageActivity themes = c.get();
        ListView created = themes.findViewById(R.id.lvHadCreated);
        ListView noTheme = themes.findViewById(R.id.lvNoTheme);
        // Both lists load asynchronously; the seed class has one created theme holding one post,
        // and one post with no theme.
        waitFor(() -> created.getAdapter().getCount() == 1 && noTheme.getAdapter().getCount() == 1);
        assertEquals("1条记录", text(row(created, 0), R.id.tvNum));

        // With the backend down, reloading on resume shows the error toast and keeps both lists; a
        // new server is started on the same port for the rest of the test.
        server.stop();
        c.pause().resume();
        waitForNetworkError();
        assertEquals(1, created.getAdapter().getCount());
        assertEquals(1, noTheme.getAdapter().getCount());
        server = SchoolServer.start(8088);

        // Choosing class 1 shows the other class's theme and no unthemed posts, and choosing 0
        // returns to the first class.
        click(themes.findViewById(R.id.tvClass));
        choose(1);
        waitFor(() -> text(row(created, 0), R.id.tvName).equals("我爱运动") && noTheme.getAdapter().getCount() == 0);
        click(themes.findViewById(R.id.tvClass));
        choose(0);
        waitFor(() -> text(row(created, 0), R.id.tvName).equals("秋天来了") && noTheme.getAdapter().getCount() == 1);

        // Giving the unthemed post the first theme moves it out of that list and raises the
        // theme's count from one to two.
        row(noTheme, 0).findViewById(R.id.tvChoice).performClick();
        choose(0);
        waitFor(() -> noTheme.getAdapter().getCount() == 0 && created.getAdapter().getCount() == 1
                && text(row(created, 0), R.id.tvNum).equals("2条记录"));

        clickRight(themes);
        CreateThemeActivity create = next(themes);
        // Submitting with no name gives a prompt toast.
        clickRight(create);
        assertEquals("请输入主题名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etName)).setText("冬天的雪");
        click(create.findViewById(R.id.tvStart));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 11 shows as 12 in the start field.
        date.updateDate(2026, 11, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-12-01", text(create, R.id.tvStart));
        clickRight(create);
        waitFor(create::isFinishing);
        // Resuming the theme list reloads it, so the new theme appears as the second row.
        c.pause().resume();
        waitFor(() -> created.getAdapter().getCount() == 2);

        row(created, 1).performClick();
        ThemeDetailActivity detail = next(themes);
        assertEquals("冬天的雪", text(detail, R.id.tvName));
        // No end date was picked, so the time line ends with nothing after its separator.
        assertEquals("时间：2026-12-01 至 ", text(detail, R.id.tvTime));
    }

    @Test
    public void profileSavedAndNewPhotoUploaded() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.tvMine));
        ChangeInformationActivity profile = next(main);
        waitFor(() -> text(profile, R.id.tvPhone).equals("13800000001"));
        ((EditText) profile.findViewById(R.id.etNickName)).setText("芳芳老师");
        click(profile.findViewById(R.id.rlSex));
        // Item 0 of the sex picker is stored as sex 1.
        choose(0);
        click(profile.findViewById(R.id.tvSave));
        waitFor(profile::isFinishing);
        JSONObject user = backend("getUserInfo", "userid", "1").getJSONObject("data");
        assertEquals("芳芳老师", user.getString("nicknick"));
        assertEquals("1", user.getString("sex"));

        click(main.findViewById(R.id.tvMine));
        ChangeInformationActivity again = next(main);
        click(again.findViewById(R.id.ivHead));
        // The head tap shows a dialog; its album option is found by its text and starts the
        // picture picker for a result.
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.IntentForResult picker = shadowOf(again).getNextStartedActivityForResult();
        File cropped = new File(Environment.getExternalStorageDirectory(), "head.png");
        // Builds the result the picture library would return: one media entry whose path and crop
        // path both point at a copy of a test image.
        Files.copy(new File("stubs/files/photo2.png").toPath(), cropped.toPath());
        LocalMedia m = new LocalMedia();
        m.setPath(cropped.getPath());
        m.setCutPath(cropped.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(m);
        // Clearing earlier toasts lets the wait below see only the upload's toast.
        ShadowToast.reset();
        shadowOf(again).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String pic = backend("getUserInfo", "userid", "1").getJSONObject("data").getString("pic");
        // The backend names stored uploads u followed by digits, under its files path.
        assertTrue(pic, pic.matches("http://server.example:8088/files/u\\d+\\.png"));

        server.stop();
        // Sending the same result with the backend stopped must end in the network-error toast.
        shadowOf(again).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        waitForNetworkError();
    }

    @Test
    public void messagesListCommentsAndLikesAndOpenThePost() {
        MainActivity main = home();
        click(main.findViewById(R.id.tvNewMessage));
        MessageActivity messages = next(main);
        ListView rows = messages.findViewById(R.id.listView);
        // Three seed messages: a like in row 1 and a comment in row 2; tapping the comment opens
        // its post with the post id as the ID extra.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("小红的妈妈", text(row(rows, 1), R.id.tvName));
        assertEquals("赞了你的动态", text(row(rows, 1), R.id.tvContent));
        assertEquals("评论：孩子玩得很开心！", text(row(rows, 2), R.id.tvContent));
        row(rows, 2).performClick();
        assertEquals("101", shadowOf(messages).getNextStartedActivity().getStringExtra("ID"));
    }
}
