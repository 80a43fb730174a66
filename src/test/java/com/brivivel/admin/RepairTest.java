/*
 * Covers the repair task tabs, repair detail screens, feedback writing with photo picking and
 * uploads, and repair push messages. texts walks a view tree depth-first and collects each visible
 * TextView's text followed by '|'. screen applies it to a whole window, so many assertions compare
 * a complete screen as one string. detail opens a task and waits for its loading mask to go.
 * feedbackOf, pick and submitted are used in that order: they open the feedback screen, bring it
 * photos from the photo wall, and return its result to the detail screen. The field opened carries
 * the feedback intent from feedbackOf to submitted.
 */
package com.brivivel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivivel.admin.activity.BrowseImageActivity;
import com.brivivel.admin.activity.RepairDetailActivity_;
import com.brivivel.admin.activity.RepairListActivity_;
import com.brivivel.admin.activity.RepairPushActivity_;
import com.brivivel.admin.activity.WriteFeedbackActivity_;
import com.brivivel.admin.fragment.RepairListFragment;
import com.brivivel.common.library.pickphoto.PhotoPreviewActivity;
import com.brivivel.common.library.pickphoto.PhotoWallActivity;
import com.brivivel.quanlinadmin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** Repair tasks, repair detail, write feedback, new repair task push. */
public class RepairTest extends AppTestBase {

	/** The visible texts under a view, each followed by '|'. */
	static String texts(View v) {
		String s = "";
		// An invisible or gone view adds nothing, and its children are not visited either.
		if (v.getVisibility() != View.VISIBLE) {
			return s;
		}
		// Buttons are TextViews, so their labels appear in the string as well.
		if (v instanceof TextView) {
			s += ((TextView) v).getText() + "|";
		}
		// The loop only runs for ViewGroups; a plain TextView has no children to visit.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	RepairDetailActivity_ detail(int repairId) throws Exception {
		final RepairDetailActivity_ d = start(RepairDetailActivity_.class,
				new Intent(app, RepairDetailActivity_.class).putExtra("repairId", repairId).putExtra("distributeId", repairId + 100));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The mask goes once the detail's data has arrived.
				return d.findViewById(R.id.mask_layout).getVisibility() == View.GONE;
			}
		});
		return d;
	}

	static String time(JSONObject o, String key) {
		// Formats the stub's millisecond time with the same pattern the detail screen displays.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.getLongValue(key)));
	}

	static int colour(Activity v, int id) {
		return ((TextView) v.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void repairListShowsBothTabsPagesAndOpensARow() throws Exception {
		loggedIn();
		RepairListActivity_ a = start(RepairListActivity_.class, new Intent(app, RepairListActivity_.class));
		// Fragments are indexed by their "type" argument, so each slot holds one tab. Only types 1
		// (pending) and 2 (done) are used here.
		PullToRefreshListView[] lists = new PullToRefreshListView[3];
		RepairListFragment[] tabs = new RepairListFragment[3];
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			int type = f.getArguments().getInt("type");
			tabs[type] = (RepairListFragment) f;
			lists[type] = (PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list);
		}
		final ListView pending = lists[1].getRefreshableView();
		final ListView done = lists[2].getRefreshableView();
		// The wait needs both tabs answered and an image loaded in the pending list before any row
		// is read.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(done).contains("楼道灯") && texts(pending).contains("卫生间灯")
						&& ((ImageView) pending.findViewById(R.id.image)).getDrawable() != null;
			}
		});
		// 12 pending tasks of member 1: the first page of 10, newest first
		assertEquals(12, pending.getAdapter().getCount());
		// Pending rows list reporter, part, age and status in that order, newest first.
		assertTrue(texts(pending), texts(pending).startsWith("陈明|厨房水管|5分钟前|待处理|刘芳|卫生间灯|25分钟前|待处理|杨洋|入户门锁|"));
		assertTrue(texts(done), texts(done).startsWith("黄磊|厨房水龙头|"));
		assertTrue(texts(done), texts(done).contains("|已完成|周婷|楼道灯|"));
		// a row that showed 陈明's photo, reused for 刘芳's task without one, shows none
		View row = pending.getAdapter().getView(1, null, pending);
		final ImageView photo = (ImageView) row.findViewById(R.id.image);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return photo.getDrawable() != null;
			}
		});
		pending.getAdapter().getView(2, row, pending);
		settle(300);
		assertNull(photo.getDrawable());

		// The first pull-up adds the last two tasks (12 to 14). A second pull-up finds no further
		// page and leaves 14, and a pull-down reloads only the first page (12).
		tabs[1].onPullUpToRefresh(lists[1]);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pending.getAdapter().getCount() == 14;
			}
		});
		tabs[1].onPullUpToRefresh(lists[1]);
		settle(500);
		assertEquals(14, pending.getAdapter().getCount());
		tabs[1].onPullDownToRefresh(lists[1]);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pending.getAdapter().getCount() == 12;
			}
		});

		// Position 2 of the done list is task 14, so the intent carries repair id 14 and
		// distribute id 114.
		done.performItemClick(done.getChildAt(1), 2, 0);
		Intent next = nextStarted(a);
		assertEquals(RepairDetailActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(14, next.getIntExtra("repairId", 0));
		assertEquals(114, next.getIntExtra("distributeId", 0));
	}

	@Test
	public void repairDetailShowsTaskPhotosFeedbackAndCalls() throws Exception {
		loggedIn();
		RepairDetailActivity_ d = detail(1);
		assertEquals("维修信息|报修人|陈明|联系电话|13957100101|地址|1栋101|报修部位|厨房水管|报修内容|水槽下水管漏水|提交时间|"
				+ time(BackendStub.find("repairs", "repairId", 1), "commitDate") + "|期望维修|今天下午|维修状态|待处理|填写反馈|", screen(d));
		// A pending task's status is shown in red.
		assertEquals(Color.RED, colour(d, R.id.repair_status));
		ViewPager pager = (ViewPager) d.findViewById(R.id.imagePager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, d.findViewById(R.id.imageIndicator).getVisibility());
		// Tapping the second page opens the image browser with every image URL. The browser starts
		// on the tapped page, item 1.
		pager.getChildAt(1).performClick();
		Intent browse = nextStarted(d);
		assertEquals(BrowseImageActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(Arrays.asList("http://media.portal.example/repair-1a", "http://media.portal.example/repair-1b"),
				browse.getStringArrayListExtra("allImagePaths"));
		BrowseImageActivity b = start(BrowseImageActivity.class, browse);
		assertEquals(1, ((ViewPager) ((ViewGroup) b.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());
		d.findViewById(R.id.repair_phone).performClick();
		Intent call = nextStarted(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13957100101", call.getDataString());

		// Task 13 is done: status and feedback status are green, and its feedback has two photos.
		d = detail(13);
		JSONObject r = BackendStub.find("repairs", "repairId", 13);
		assertTrue(screen(d), screen(d).endsWith("|维修状态|已完成|维修反馈|反馈状态|维修已完成|反馈内容|已更换水龙头|反馈时间|" + time(r, "feedDate") + "|"));
		assertEquals(Color.GREEN, colour(d, R.id.repair_status));
		assertEquals(Color.GREEN, colour(d, R.id.feedback_status));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.feedPager)).getAdapter().getCount());

		// no photos, and feedback without text
		d = detail(15);
		assertEquals(View.GONE, d.findViewById(R.id.imagePager).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.feedPager).getVisibility());
		// Feedback without text shows the placeholder "无".
		assertTrue(screen(d), screen(d).contains("|反馈内容|无|"));
	}

	/**
	 * Intent captured by feedbackOf, so that submitted can deliver a result for it to the detail
	 * screen.
	 */
	Intent opened;

	/** Taps the detail's feedback button and starts the screen it opened for a result. */
	ActivityController<WriteFeedbackActivity_> feedbackOf(RepairDetailActivity_ d) throws Exception {
		d.findViewById(R.id.btn_feedback).performClick();
		opened = shadowOf(d).getNextStartedActivityForResult().intent;
		// The check assumes the detail was opened with detail(2), so its distribute id is 102.
		assertEquals(102, opened.getIntExtra("distributeId", 0));
		// Built with a controller so that pick can later hand the screen a new intent.
		ActivityController<WriteFeedbackActivity_> c = Robolectric.buildActivity(WriteFeedbackActivity_.class, opened).setup();
		settle(100);
		return c;
	}

	void submitted(final WriteFeedbackActivity_ w, RepairDetailActivity_ d) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return w.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		// Robolectric does not carry the result back by itself, so it is delivered by hand. The
		// detail then reloads and shows the feedback block in place of the feedback button.
		shadowOf(d).receiveResult(opened, Activity.RESULT_OK, null);
		final View block = d.findViewById(R.id.feedback_layout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return block.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, d.findViewById(R.id.btn_feedback).getVisibility());
	}

	@Test
	public void feedbackWithoutPhotosIsStoredAndTheDetailReloads() throws Exception {
		loggedIn();
		RepairDetailActivity_ d = detail(2);
		WriteFeedbackActivity_ w = feedbackOf(d).get();
		assertTrue(screen(w), screen(w).startsWith("维修反馈|"));
		((EditText) w.findViewById(R.id.feedback_detail)).setText("已上门查看，需换灯座");
		w.findViewById(R.id.btn_submit).performClick();
		submitted(w, d);
		JSONObject r = BackendStub.find("repairs", "repairId", 2);
		assertEquals("已上门查看，需换灯座", r.getString("feedDetail"));
		// Without the completed switch, the feedback status is 1 and the repair status stays
		// pending, 1. No images are stored, and the feedback status is shown in red.
		assertEquals(1, r.getIntValue("feedStatus"));
		assertEquals(1, r.getIntValue("repairStatus"));
		assertEquals(0, r.getJSONArray("feedImages").size());
		assertTrue(screen(d), screen(d).endsWith("|维修状态|待处理|维修反馈|反馈状态|维修未完成|反馈内容|已上门查看，需换灯座|反馈时间|" + time(r, "feedDate") + "|"));
		assertEquals(Color.RED, colour(d, R.id.feedback_status));
	}

	static File photo(String dir, String name, int rgb) throws Exception {
		// Writes a solid 40 x 30 image in the given colour, as PNG if the name ends in "png" and
		// as JPEG otherwise, creating the directories first.
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		ImageIO.write(img, name.endsWith("png") ? "png" : "jpg", f);
		return f;
	}

	/** Taps the cells at the given positions of the photo wall the feedback screen opened, confirms, and brings the selection back. */
	void pick(ActivityController<WriteFeedbackActivity_> c, int... cells) throws Exception {
		// The feedback screen has just started the photo wall, so its intent is taken from
		// nextStarted and the wall is built from it.
		PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, nextStarted(c.get())).setup().get();
		GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
		settle(100);
		for (int cell : cells) {
			grid.performItemClick(grid.getChildAt(cell), cell, 0);
		}
		wall.findViewById(R.id.photo_wall_confirm).performClick();
		// The wall's result intent reaches the feedback screen through newIntent, which is how it
		// gets the selection.
		c.newIntent(nextStarted(wall));
		settle(100);
	}

	@Test
	public void feedbackWithPhotosUploadsEachAfterARefusedUpload() throws Exception {
		loggedIn();
		// Three photos in two public folders: red and green JPEGs under DCIM/Camera, and a blue
		// PNG under Pictures.
		String camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getPath();
		photo(camera, "a.jpg", 0xFF0000);
		photo(camera, "b.jpg", 0x00FF00);
		photo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "c.png", 0x0000FF);
		RepairDetailActivity_ d = detail(2);
		ActivityController<WriteFeedbackActivity_> fc = feedbackOf(d);
		final WriteFeedbackActivity_ w = fc.get();
		GridView grid = (GridView) w.findViewById(R.id.main_gridView);
		// With no photos yet, cell 0 is the add cell and opens the photo wall.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pick(fc, 0, 1);
		assertEquals(3, grid.getAdapter().getCount()); // two photos and the add cell
		// drop a.jpg again in the preview
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent open = nextStarted(w);
		PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup().get();
		// The preview starts on the tapped photo, first of two.
		assertTrue(screen(preview), screen(preview).startsWith("1/2|"));
		// Unchecking the photo and confirming drops it. The preview's result is passed to the
		// feedback screen by hand.
		preview.findViewById(R.id.photo_preview_check).performClick();
		preview.findViewById(R.id.photo_preview_confirm).performClick();
		shadowOf(w).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		settle(100);
		// One photo and the add cell remain.
		assertEquals(2, grid.getAdapter().getCount());
		// The add cell has moved to position 1; the third wall photo is added. The two kept photos
		// are checked at the end as green and blue.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		pick(fc, 2);
		assertEquals(3, grid.getAdapter().getCount());
		((EditText) w.findViewById(R.id.feedback_detail)).setText("已更换灯座");
		((CompoundButton) w.findViewById(R.id.switch_status)).setChecked(true);
		final Button submit = (Button) w.findViewById(R.id.btn_submit);

		// the first photo is stored, then the storage service forgets the token: the second photo's upload fails
		submit.performClick();
		// While uploading, the submit button shows the uploading text.
		assertEquals("上传图片中...", submit.getText().toString());
		// Static stub state, reached through field(...).get(null): the accepted upload tokens and
		// the stored pictures.
		final Set<?> tokens = (Set<?>) field("tokens").get(null);
		final Map<?, ?> pictures = (Map<?, ?>) field("pictures").get(null);
		final int before = pictures.size();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The check and the clearing of the tokens happen under the BackendStub class
				// lock. The test clears the tokens as soon as the first picture is stored, so the
				// second upload's token is unknown.
				synchronized (BackendStub.class) {
					if (pictures.size() > before) {
						tokens.clear();
					}
					return pictures.size() > before;
				}
			}
		});
		// After the failed upload the button shows its error text, and the toast names the 2nd
		// image.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "出错了,请重试".equals(submit.getText().toString());
			}
		});
		assertEquals("第2张图片上传失败,请重试", ShadowToast.getTextOfLatestToast());
		// No feedback date means no feedback was stored while an upload failed.
		assertNull(BackendStub.find("repairs", "repairId", 2).get("feedDate"));

		// A second submit succeeds, storing both photos and the feedback. The completed switch
		// makes the feedback status 2.
		submit.performClick();
		submitted(w, d);
		JSONObject r = BackendStub.find("repairs", "repairId", 2);
		assertEquals("已更换灯座", r.getString("feedDetail"));
		assertEquals(2, r.getIntValue("feedStatus"));
		JSONArray keys = r.getJSONArray("feedImages");
		assertEquals(2, keys.size());
		for (Object key : keys) {
			byte[] stored = BackendStub.picture((String) key);
			// compressed to JPEG, the PNG too
			assertTrue(stored.length > 0 && (stored[0] & 0xFF) == 0xFF && (stored[1] & 0xFF) == 0xD8);
		}
		assertTrue(screen(d), screen(d).contains("|维修状态|已完成|维修反馈|反馈状态|维修已完成|反馈内容|已更换灯座|"));
		final ViewPager feed = (ViewPager) d.findViewById(R.id.feedPager);
		// Both feedback pages have to have loaded their images before the pixels are compared.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return feed.getChildCount() == 2 && ((ImageView) feed.getChildAt(0)).getDrawable() != null
						&& ((ImageView) feed.getChildAt(1)).getDrawable() != null;
			}
		});
		Bitmap first = ((BitmapDrawable) ((ImageView) feed.getChildAt(0)).getDrawable()).getBitmap();
		Bitmap second = ((BitmapDrawable) ((ImageView) feed.getChildAt(1)).getDrawable()).getBitmap();
		// The pages keep the picked order: green (b.jpg) first, then blue (c.png).
		assertTrue(Color.green(first.getPixel(1, 1)) > 200 && Color.red(first.getPixel(1, 1)) < 50);
		assertTrue(Color.blue(second.getPixel(1, 1)) > 200 && Color.green(second.getPixel(1, 1)) < 50);
	}

	@Test
	public void feedbackTakesAtMostFourPhotos() throws Exception {
		loggedIn();
		// Five photos, one more than the feedback screen accepts.
		for (int i = 0; i < 5; i++) {
			photo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "p" + i + ".jpg", 0x808080);
		}
		ActivityController<WriteFeedbackActivity_> fc = feedbackOf(detail(2));
		WriteFeedbackActivity_ w = fc.get();
		GridView grid = (GridView) w.findViewById(R.id.main_gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Picking all five toasts the limit of 4.
		pick(fc, 0, 1, 2, 3, 4);
		assertEquals("最多只能选择4张图片", ShadowToast.getTextOfLatestToast());
		// four photos and no add cell: the last cell is a photo and opens the preview
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(3), 3, 0);
		Intent open = nextStarted(w);
		assertEquals(PhotoPreviewActivity.class.getName(), open.getComponent().getClassName());
		// The preview opened from the last cell shows the fourth of four.
		assertTrue(screen(start(PhotoPreviewActivity.class, open)).startsWith("4/4|"));
	}

	@Test
	public void pushShowsNotificationAndDialog() throws Exception {
		loggedIn();
		UMessage m = new UMessage();
		m.title = "陈明";
		m.text = "厨房水管";
		m.extra.put("repairId", "1");
		m.extra.put("distributeId", "101");
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, m);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the distribute id, so each task gets its own notification.
		Notification n = shadowOf(nm).getNotification(101);
		// The notification text joins the message title and text with a colon.
		assertEquals("新的维修任务", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("陈明:厨房水管", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(RepairDetailActivity_.class.getName(), tap.getComponent().getClassName());
		assertEquals(1, tap.getIntExtra("repairId", 0));
		assertEquals(101, tap.getIntExtra("distributeId", 0));
		// a second task's notification opens that task
		UMessage second = new UMessage();
		second.title = "杨洋";
		second.text = "入户门锁";
		second.extra.put("repairId", "3");
		second.extra.put("distributeId", "103");
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, second);
		tap = shadowOf(shadowOf(nm).getNotification(103).contentIntent).getSavedIntent();
		assertEquals(3, tap.getIntExtra("repairId", 0));
		assertEquals(103, tap.getIntExtra("distributeId", 0));
		// The second push did not overwrite the first: notification 101 still opens task 1.
		assertEquals(1, shadowOf(shadowOf(nm).getNotification(101).contentIntent).getSavedIntent().getIntExtra("repairId", 0));
		// a push without task ids opens no task
		UMessage noTask = new UMessage();
		noTask.title = "物业通知";
		noTask.text = "明日停水";
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, noTask);

		shadowOf(app).getNextStartedActivity(); // the newest: the second task's dialog
		// The next intent is the first task's dialog.
		Intent dialog = shadowOf(app).getNextStartedActivity();
		RepairPushActivity_ p = start(RepairPushActivity_.class, dialog);
		assertEquals("新的维修任务|报修人|陈明|报修部位|厨房水管|取消|确定|", screen(p));
		// Confirming opens that task's detail, closes the dialog and cancels its notification.
		p.findViewById(R.id.btn_done).performClick();
		Intent open = nextStarted(p);
		assertEquals(RepairDetailActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("repairId", 0));
		assertEquals(101, open.getIntExtra("distributeId", 0));
		assertTrue(p.isFinishing());
		assertNull(shadowOf(nm).getNotification(101));

		p = start(RepairPushActivity_.class, dialog);
		// Cancelling closes the dialog without opening anything.
		p.findViewById(R.id.btn_cancel).performClick();
		assertTrue(p.isFinishing());
		assertNull(nextStarted(p));

		m = new UMessage();
		m.custom = "今晚停水检修";
		// A message with only custom text is shown as a toast.
		PushAgent.getInstance(app).getMessageHandler().handleMessage(app, m);
		settle(50);
		assertEquals("今晚停水检修", ShadowToast.getTextOfLatestToast());
	}
}
