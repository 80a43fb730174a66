/*
 * Drives the user-centre screen against the back-end stub. The tests check the logged-in user's
 * details, the one-time avatar tip, the password button, and a full avatar change through the
 * chooser and upload. They also check three upload failures, and ConfigUtils' stored defaults and
 * read-back. picture puts one-colour PNGs in device storage so the chooser has files and each
 * avatar can be told apart by colour; shown reads that colour back from an ImageView; open returns
 * a set-up controller so tests can later deliver new intents.
 */
package com.brivivel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.admin.activity.ModifyPasswordActivity_;
import com.brivivel.admin.activity.UserCenterActivity_;
import com.brivivel.common.library.avatar.AvatarChooseActivity;
import com.brivivel.linquan.common.utils.ConfigUtils;
import com.brivivel.linquan.common.utils.ConfigUtils.RefreshType;
import com.brivivel.quanlinadmin.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** User centre and avatar change, stored settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterTest extends AppTestBase {

	static final String TIP = "点击头像图标可以更换头像哦";
	/**
	 * The avatar URL the preferences must keep when an upload fails; it matches the stub record's
	 * picture key avatar-1.
	 */
	static final String AVATAR_1 = "http://images.server.example/avatar-1";

	/** A small one-colour PNG written where the device keeps its pictures; its path. */
	static String picture(File dir, String name, int rgb) throws Exception {
		// mkdirs makes the DCIM/Camera and Pictures folders if needed; its result is ignored
		// because the folder may already exist.
		dir.mkdirs();
		// 16×16, so the pixel shown reads at (8,8) lies inside; TYPE_INT_RGB has no alpha, which
		// is why callers pass colours such as 0xFF6F00 without the FF byte.
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		File file = new File(dir, name);
		ImageIO.write(image, "png", file);
		return file.getAbsolutePath();
	}

	/** The colour in the middle of the bitmap the view shows (0 while it shows none). */
	static int shown(ImageView view) {
		Drawable d = view.getDrawable();
		// A drawable that is not a bitmap gives 0, which never equals the opaque colours the tests
		// wait for.
		if (!(d instanceof BitmapDrawable)) {
			return 0;
		}
		// OR-ing in 0xFF000000 forces full alpha: a pixel of 0x00FF6F00 or 0xFFFF6F00 both give
		// 0xFFFF6F00, the value compared in the tests.
		return ((BitmapDrawable) d).getBitmap().getPixel(8, 8) | 0xFF000000;
	}

	ActivityController<UserCenterActivity_> open() {
		// The controller is returned instead of the activity so that newIntent can deliver the
		// chooser's reply later.
		return Robolectric.buildActivity(UserCenterActivity_.class, new Intent(app, UserCenterActivity_.class)).setup();
	}

	@Test
	public void userCentreShowsUserAndChangesAvatar() throws Exception {
		loggedIn();
		// Two pictures in two folders: the chooser must list both, and the test expects b.png, the
		// orange one, at position 1.
		picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "a.png", 0x00C853);
		final String chosen = picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "b.png", 0xFF6F00);
		ActivityController<UserCenterActivity_> controller = open();
		final UserCenterActivity_ activity = controller.get();
		final ImageView avatar = (ImageView) activity.findViewById(R.id.user_avatar);
		assertEquals("13800000001", ((TextView) activity.findViewById(R.id.user_phone)).getText().toString());
		assertEquals("张伟(维修组)", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
		// The tip appears on the first open and the first-open flag is cleared right away; the
		// next test relies on this to see the tip only once.
		assertEquals(TIP, ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.isFirstOpenUserCenterActivity().get());
		// Waits for the avatar loaded from the user's current picture URL to show its colour
		// before anything is changed.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown(avatar) == 0xFF1E88E5;
			}
		});

		// The click only records the start intent; nextStarted reads it without launching the
		// password screen.
		activity.findViewById(R.id.btn_modify_pwd).performClick();
		assertEquals(ModifyPasswordActivity_.class.getName(), nextStarted(activity).getComponent().getClassName());

		activity.findViewById(R.id.user_center_avatar_layout).performClick();
		Intent choose = nextStarted(activity);
		assertEquals(AvatarChooseActivity.class.getName(), choose.getComponent().getClassName());
		// The chooser is built from the exact intent the user centre sent, so any extras it passes
		// are kept.
		AvatarChooseActivity chooser = Robolectric.buildActivity(AvatarChooseActivity.class, choose).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.photo_wall_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping position 1 picks b.png; the chooser replies by starting UserCenterActivity_ with
		// the path in avatarPath and by finishing itself.
		grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
		Intent back = nextStarted(chooser);
		assertTrue(chooser.isFinishing());
		assertEquals(UserCenterActivity_.class.getName(), back.getComponent().getClassName());
		assertEquals(chosen, back.getStringExtra("avatarPath"));

		// newIntent delivers the chooser's reply to the activity that is still open, which starts
		// the upload.
		controller.newIntent(back);
		assertEquals("头像正在上传...", ShadowToast.getTextOfLatestToast());
		waitFor(toastIs("头像上传成功"));
		// The key is whatever the stub assigned to the stored file, so the expected URL is built
		// from it as the image-server prefix plus the key.
		String key = BackendStub.find("staff", "userId", 1).getString("picture");
		assertEquals("http://images.server.example/" + key, prefs.userImg().get());
		// A byte-for-byte comparison shows the file reached the stub unchanged.
		assertTrue(Arrays.equals(Files.readAllBytes(new File(chosen).toPath()), BackendStub.picture(key)));
		assertEquals(View.GONE, activity.findViewById(R.id.mask_layout).getVisibility());
		assertTrue(BackendStub.overTls("/oaUserCenter/changeUserImg.do"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown(avatar) == 0xFFFF6F00;
			}
		});
	}

	@Test
	public void tipShownOnceAndRefusedUploadTold() throws Exception {
		loggedIn();
		// The second open must not show the tip again, so the toast count stays at one.
		open();
		assertEquals(TIP, ShadowToast.getTextOfLatestToast());
		ActivityController<UserCenterActivity_> controller = open();
		View mask = controller.get().findViewById(R.id.mask_layout);
		assertEquals(1, ShadowToast.shownToastCount());

		// the storage service refuses the upload: the token just handed out is forgotten before it is used
		Set<?> tokens = (Set<?>) field("tokens").get(null);
		String path = picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "c.png", 0x2962FF);
		// This intent imitates the chooser's reply without going through the chooser.
		Intent chosen = new Intent(app, UserCenterActivity_.class).putExtra("avatarPath", path);
		controller.newIntent(chosen);
		tokenIssued(tokens);
		// tokenIssued does not idle the main looper, so main-thread work queued after the token
		// arrives has not run yet when the set is cleared.
		tokens.clear();
		waitFor(toastIs("头像上传失败，请重试"));
		settle(300);
		// A refused upload must change neither the stored preference nor the stub's record, which
		// both stay at avatar-1.
		assertEquals(AVATAR_1, prefs.userImg().get());
		assertEquals("avatar-1", BackendStub.find("staff", "userId", 1).getString("picture"));
		assertEquals(View.GONE, mask.getVisibility());

		// the upload is stored, then the back-end fails to save it
		controller.newIntent(chosen);
		tokenIssued(tokens);
		serverFails();
		waitFor(toastIs("上传头像失败,请重试"));
		assertEquals(View.GONE, mask.getVisibility());
		// the back-end fails to hand out the token
		final int shown = ShadowToast.shownToastCount();
		controller.newIntent(chosen);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two new toasts are expected: the uploading notice shown when the intent arrives,
				// then the failure message.
				return ShadowToast.shownToastCount() == shown + 2;
			}
		});
		assertEquals(View.GONE, mask.getVisibility());
		assertEquals(AVATAR_1, prefs.userImg().get());
	}

	/** Waits, leaving the main looper alone, until the back-end has handed out an upload token. */
	static void tokenIssued(Set<?> tokens) throws Exception {
		// Ten-second cap: if no token comes, it returns anyway, so the next wait or assertion
		// fails instead of the test hanging.
		long end = System.currentTimeMillis() + 10000;
		// It sleeps instead of idling the main looper, so only threads other than the main one can
		// fill the set meanwhile.
		while (tokens.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	@Test
	public void storedSettingsDefaultsAndReadBack() {
		// Fresh storage: numbers read as -1, most strings as null, and building, user name and
		// user image as empty strings.
		assertEquals(-1, ConfigUtils.getVersionCode());
		assertNull(ConfigUtils.getDeviceToken());
		assertNull(ConfigUtils.getUserPhone());
		assertNull(ConfigUtils.getUserPassword());
		assertEquals(Integer.valueOf(-1), ConfigUtils.getHouseBindNum());
		assertEquals(Integer.valueOf(-1), ConfigUtils.getSiteId());
		assertEquals(Integer.valueOf(-1), ConfigUtils.getHouseId());
		assertEquals(Integer.valueOf(-1), ConfigUtils.getUserId());
		// A post id with nothing stored gives 0 for both attitude and comment.
		assertEquals(0, ConfigUtils.hasGiveAttitude(7));
		assertEquals(0, ConfigUtils.hasGiveComment(7));
		for (RefreshType type : RefreshType.values()) {
			assertEquals(-1, ConfigUtils.getLastRefreshTime(type));
		}
		assertNull(ConfigUtils.getCity());
		assertNull(ConfigUtils.getSite());
		assertNull(ConfigUtils.getHouse());
		assertNull(ConfigUtils.getRegion());
		assertEquals("", ConfigUtils.getBuilding());
		assertEquals("", ConfigUtils.getUserName());
		assertEquals("", ConfigUtils.getUserImg());
		assertFalse(ConfigUtils.isHouseBindSuccess());
		assertFalse(ConfigUtils.isLoginSuccess());
		assertTrue(ConfigUtils.isUseDefaultBGImage());
		// Only the first call gives true, because reading the flag also clears it.
		assertTrue(ConfigUtils.isFirstStart());
		assertFalse(ConfigUtils.isFirstStart());
		assertFalse(ConfigUtils.isFirstStart());

		// every value set first, then all read: a key shared by two settings would show
		ConfigUtils.setVersionCode(12);
		ConfigUtils.setDeviceToken("dev-token");
		ConfigUtils.setUserPhone("13800000001");
		ConfigUtils.setUserPassword("md5-hash");
		ConfigUtils.setHouseBindNum(2);
		ConfigUtils.setSiteId(3);
		ConfigUtils.setHouseId(4);
		ConfigUtils.setUserId(5);
		// Post 7 gets attitude 1 and comment 2; post 8 later reads 0, which shows the values are
		// stored per id.
		ConfigUtils.GiveAttitudeTo(7, 1);
		ConfigUtils.GiveCommentAttitudeTo(7, 2);
		RefreshType[] types = RefreshType.values();
		for (int i = 0; i < types.length; i++) {
			// 1000 plus the index gives each refresh type its own time, so two types sharing a key
			// would read back the wrong value.
			ConfigUtils.setLastRefreshTime(types[i], 1000L + i);
		}
		ConfigUtils.setCity("北京");
		ConfigUtils.setSite("阳光花园");
		ConfigUtils.setHouse("101");
		ConfigUtils.setRegion("朝阳区");
		ConfigUtils.setBuilding("3号楼");
		ConfigUtils.setUserName("张伟");
		ConfigUtils.setUserImg("avatar-1");
		ConfigUtils.setHouseBindStatus(true);
		ConfigUtils.setLoginSuccess(true);
		ConfigUtils.setUseDefaultBgImage(false);
		assertEquals(12, ConfigUtils.getVersionCode());
		assertEquals("dev-token", ConfigUtils.getDeviceToken());
		assertEquals("13800000001", ConfigUtils.getUserPhone());
		assertEquals("md5-hash", ConfigUtils.getUserPassword());
		assertEquals(Integer.valueOf(2), ConfigUtils.getHouseBindNum());
		assertEquals(Integer.valueOf(3), ConfigUtils.getSiteId());
		assertEquals(Integer.valueOf(4), ConfigUtils.getHouseId());
		assertEquals(Integer.valueOf(5), ConfigUtils.getUserId());
		assertEquals(1, ConfigUtils.hasGiveAttitude(7));
		assertEquals(2, ConfigUtils.hasGiveComment(7));
		assertEquals(0, ConfigUtils.hasGiveAttitude(8));
		for (int i = 0; i < types.length; i++) {
			assertEquals(1000L + i, ConfigUtils.getLastRefreshTime(types[i]));
		}
		assertEquals("北京", ConfigUtils.getCity());
		assertEquals("阳光花园", ConfigUtils.getSite());
		assertEquals("101", ConfigUtils.getHouse());
		assertEquals("朝阳区", ConfigUtils.getRegion());
		assertEquals("3号楼", ConfigUtils.getBuilding());
		assertEquals("张伟", ConfigUtils.getUserName());
		assertEquals("avatar-1", ConfigUtils.getUserImg());
		assertTrue(ConfigUtils.isHouseBindSuccess());
		assertTrue(ConfigUtils.isLoginSuccess());
		assertFalse(ConfigUtils.isUseDefaultBGImage());
	}
}
