/*
 * Tests the publish screen and the full-screen photo pager against the ServerRule server. The
 * publish tests play the gallery and camera by answering the screen's started intents with
 * receiveResult between pause and resume. They then press publish and read the server's post list
 * back through posts() to see what was stored. One test breaks the login between upload and
 * publish, then checks that the resend stores only the newly uploaded photo. The last test waits
 * for a photo to load and zooms it with a two-finger gesture built by pinch().
 */
package com.ralnoria.lrjc.client.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.app.Constants;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.photoView.PhotoView;
import com.ralnoria.lrjc.client.type.TResResultDynamicList;
import com.ralnoria.lrjc.client.type.TResResultDynamicListDataItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.ServerRule;

/**
 * J26 (a post's photos full screen, zoomed) and J27 (publishing a post with a photo), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** The posts of game 1 as the server's GetDynamicList answers them, newest first. */
    private static List<TResResultDynamicListDataItem> posts() {
        // ServerRule.call passes a handler to the request and returns the parsed result for key
        // 100021. In the tests, get(0) is therefore the post just published.
        return ((TResResultDynamicList) ServerRule.call(100021,
                h -> LRJCApplication.getApiClient().getDynamicList("1", 1, 10, h))).getData().getItems();
    }

    private static Button headerButton(Activity activity, int id) {
        return (Button) activity.findViewById(id);
    }

    @Test
    public void publishesPostWithTextAndPhoto() throws Exception {
        ServerRule.login("13800000001", "123456");
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
        PublishActivity activity = controller.get();
        // Publish is enabled by non-blank text or by a photo. Blank text alone, such as three
        // spaces, leaves it disabled.
        assertFalse(headerButton(activity, R.id.bt_update).isEnabled());

        ((EditText) activity.findViewById(R.id.et_publish_content)).setText("五杀截图");
        assertTrue(headerButton(activity, R.id.bt_update).isEnabled());

        // The "add" cell opens the photo source popup; the gallery is asked for a picture.
        GridView grid = (GridView) activity.findViewById(R.id.gv_publish_images);
        // With no photo held, cell 0 is the add cell. performItemClick needs a view, so one is
        // made from the adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_select_photo).performClick();
        // Picking a source closes the popup before the gallery intent is started.
        assertFalse(popup.isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(activity.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Pause and resume around receiveResult match a real return from another screen, where
        // onActivityResult comes before onResume.
        controller.pause();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        controller.resume();
        // One photo plus the add cell gives two items.
        assertEquals(2, grid.getAdapter().getCount());

        headerButton(activity, R.id.bt_update).performClick();
        // The upload and the post run in the background, and the screen finishes once they are
        // done.
        ServerRule.waitFor(activity::isFinishing);
        assertEquals("动态发表成功", ShadowToast.getTextOfLatestToast());

        TResResultDynamicListDataItem post = posts().get(0);
        assertEquals("五杀截图", post.getContent());
        // Images come as a comma-separated list of URLs. The server names the first upload
        // upload_1.jpg.
        String[] images = post.getImages().split(",");
        assertEquals(1, images.length);
        assertTrue(images[0], images[0].endsWith("/img/upload_1.jpg"));
    }

    @Test
    public void takesUpToThreeCameraPhotosAndUploadsEachBeforePublishing() throws Exception {
        ServerRule.login("13800000001", "123456");
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
        PublishActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_publish_images);
        for (int shot = 1; shot <= 3; shot++) {
            // With fewer than three photos the add cell is the last one, at count − 1. The counts
            // are 1, 2 and 3, so it sits at 0, 1 and 2.
            int add = grid.getAdapter().getCount() - 1;
            grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
            shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.btn_camera).performClick();
            Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera is given a content URI from the app's file provider. The test writes the
            // picture under files/photos with the URI's last segment as its name.
            assertEquals("com.ralnoria.lrjc.client.fileprovider", output.getAuthority());
            // The camera app writes the photo where it was asked to.
            File photo = new File(activity.getFilesDir(), "photos/" + output.getLastPathSegment());
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
            controller.pause();
            // The camera sends back no data intent, so the screen must take the photo from the URI
            // it handed out.
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
            controller.resume();
            // The counts go 2, 3, 3. After the third photo the add cell is gone and the grid holds
            // just the three photos.
            assertEquals(shot < 3 ? shot + 1 : 3, grid.getAdapter().getCount());
        }
        assertTrue(headerButton(activity, R.id.bt_update).isEnabled());

        headerButton(activity, R.id.bt_update).performClick();
        ServerRule.waitFor(activity::isFinishing);
        // All three photos are uploaded before the post, so the post lists three images.
        assertEquals(3, posts().get(0).getImages().split(",").length);
    }

    @Test
    public void aPublishRefusedAfterTheUploadIsSentAgainWithTheNewPhotoOnly() throws Exception {
        ServerRule.login("13800000001", "123456");
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
        PublishActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_publish_content)).setText("重新发表");
        GridView grid = (GridView) activity.findViewById(R.id.gv_publish_images);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_select_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "again.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        controller.pause();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        controller.resume();

        // Once the server holds the photo, and before the app reads its answer, the user logs in on
        // another phone: the publish that follows is refused.
        headerButton(activity, R.id.bt_update).performClick();
        // Polls every 20 ms, for up to 10 s, until the upload is stored on the server.
        long end = System.currentTimeMillis() + 10000;
        while (!uploaded("upload_1.jpg") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A direct POST to LoginByMobile that goes around the app's ApiClient, so the login the
        // app has stored is left as it was.
        HttpURLConnection other = (HttpURLConnection) new URL(Constants.SERVER_URL
                + "LoginByMobile?mobile_no=13800000001&pass=123456").openConnection();
        other.setRequestMethod("POST");
        assertEquals(200, other.getResponseCode());
        ServerRule.waitFor(() -> "登录超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // Logged in again, sending again posts the one photo.
        ServerRule.login("13800000001", "123456");
        headerButton(activity, R.id.bt_update).performClick();
        ServerRule.waitFor(activity::isFinishing);
        String[] images = posts().get(0).getImages().split(",");
        // The resend uploads the photo again as upload_2.jpg, and the post lists that upload
        // alone.
        assertEquals(Arrays.asList(images).toString(), 1, images.length);
        assertTrue(images[0], images[0].endsWith("/img/upload_2.jpg"));
    }

    /** The stand-in server draws a PNG for an image name it does not hold; an upload is a JPEG. */
    private static boolean uploaded(String name) throws Exception {
        // Only the first byte is read. 0x89 starts the PNG signature, so any other first byte
        // means the uploaded JPEG is there.
        try (InputStream in = new URL(Constants.SERVER_URL + "img/" + name).openStream()) {
            return in.read() != 0x89;
        }
    }

    @Test
    public void emptyPostIsRefusedBeforeAnyRequestAndDraftAsksBeforeLeaving() {
        ServerRule.login("13800000001", "123456");
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_publish_content)).setText("   ");
        assertFalse(headerButton(activity, R.id.bt_update).isEnabled());
        headerButton(activity, R.id.bt_update).performClick();
        // performClick runs the listener even on a disabled button, so the screen's own blank
        // check shows the toast.
        assertEquals("亲，你神马也木有输入啊", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        // No post was sent: the server's list still holds two posts.
        assertEquals(2, posts().size());

        // With a draft, leaving asks first.
        ((EditText) activity.findViewById(R.id.et_publish_content)).setText("草稿");
        // With a draft, back opens a confirm dialog instead of finishing; the dialog's bt_sure
        // then finishes the screen.
        headerButton(activity, R.id.bt_back).performClick();
        TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("确认放弃发表动态", question.getText().toString());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsPostPhotosFullScreenAndZooms() {
        ArrayList<String> urls = new ArrayList<>();
        for (TResResultDynamicListDataItem post : posts()) {
            // Splitting an empty string gives one empty element, so posts without photos are
            // skipped.
            if (post.getImages().length() > 0) {
                urls.addAll(Arrays.asList(post.getImages().split(",")));
            }
        }
        assertEquals(2, urls.size());
        Intent intent = new Intent(LRJCApplication.getAppContext(), ImagePagerActivity.class)
                .putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.indicator)).getText().toString());

        View page = null;
        // The pager also keeps fragments for neighbouring pages, so the shown page is found by its
        // url argument rather than by position.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (urls.get(1).equals(fragment.getArguments().getString("url"))) {
                page = fragment.getView();
            }
        }
        final PhotoView image = (PhotoView) page.findViewById(R.id.image);
        // The served photo is 64 px wide; the placeholder shown while loading is not.
        ServerRule.waitFor(() -> {
            Drawable d = image.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
        });

        // Two fingers spread apart zoom the photo in.
        assertEquals(1f, image.getScale(), 0.001f);
        float cy = image.getHeight() / 2f;
        // The first finger goes down at x=60, then a second at x=260 on the same row, 200 px
        // apart. The second pointer's index goes into the action's high bits. Five moves end at
        // −40 and 360, 400 px apart, twice the start, and the scale must then exceed 1.4.
        pinch(image, MotionEvent.ACTION_DOWN, 1, 60, cy, 0, 0);
        pinch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 60, cy, 260, cy);
        for (int step = 1; step <= 5; step++) {
            pinch(image, MotionEvent.ACTION_MOVE, 2, 60 - 20 * step, cy, 260 + 20 * step, cy);
        }
        assertTrue("scale " + image.getScale(), image.getScale() > 1.4f);
    }

    private static void pinch(View view, int action, int count, float x0, float y0, float x1, float y1) {
        // Builds a single MotionEvent holding count pointers with ids 0 and 1, taken from the
        // first count coordinate pairs. xy has two rows, so count must be 1 or 2.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both the current uptime. The event is recycled once the
        // view has handled it.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
