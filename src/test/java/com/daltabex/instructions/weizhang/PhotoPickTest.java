/*
 * Covers adding photos to a comment: taking one with the camera, picking from the album with
 * preview and delete, the nine-photo limit, and picking from a single folder. The selection lives
 * in static lists and flags, so @Before empties them first; it then seeds the media store with ten
 * real PNG files and opens the comment screen for a signed-in user. addPhotoFrom taps the "+" cell
 * and a button of its popup, openAlbum builds the folder activity from the intent the comment
 * screen started and takes the album opened on top of it, and toggle taps the check button of
 * album cells. The folder activity is kept in a field so a test can bring it back after the album
 * closes.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.SelectedPhotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class PhotoPickTest extends AppTestCase {
	CommitActivity commit;

	/** Ten photos on the device, eight in DCIM/Camera and two in Pictures/Screenshots, and the comment screen. */
	@Before
	public void commentScreenAndPhotos() throws IOException {
		// These lists and flags are static, so picks from one test would otherwise carry into the
		// next.
		SelectedPhotos.selectedItems.clear();
		OverAllVariable.pickedPhotos.clear();
		ActivityStack.activities.clear();
		AlbumActivity.isSelecting = false;
		ShowAllPhotoActivity.isSelecting = false;
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Ten images are created: indices 0 to 7 go into DCIM/Camera and 8 to 9 into
		// Pictures/Screenshots.
		for (int i = 0; i < 10; i++) {
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".png");
			image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			image.put(MediaStore.Images.Media.RELATIVE_PATH, i < 8 ? "DCIM/Camera" : "Pictures/Screenshots");
			// Inserting a row and then querying its DATA column gives the file path the media
			// store assigned, and the PNG is written there so the album has a file to decode.
			Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			row.moveToFirst();
			File file = new File(row.getString(0));
			row.close();
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			// A 60x40 bitmap compressed as PNG at quality 100.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		signIn("13800000121", "pw0121");
		ForumCardView card = new ForumCardView();
		card.setPk("106");
		card.setType(4);
		// The card carries page pk 106 and type 4, and TALK is the screen's type extra.
		commit = open(CommitActivity.class, new Intent().putExtra("type", "TALK").putExtra("fv", card));
	}

	GridView grid(Activity activity, int id) {
		GridView grid = (GridView) activity.findViewById(id);
		// Runs the pending main-looper work so the grid's adapter and children reflect the latest
		// selection.
		ShadowLooper.idleMainLooper();
		return grid;
	}

	/** "+" cell, then a button of the popup. */
	void addPhotoFrom(int button) {
		// The "+" cell sits after the picked photos at position selectedItems.size(): position 0
		// with nothing picked, position 2 after two picks.
		grid(commit, R.id.noScrollgridview).performItemClick(null, SelectedPhotos.selectedItems.size(), 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(button).performClick();
		assertFalse(popup.isShowing());
	}

	/** Taps the photos of an album grid at these positions. */
	void toggle(Activity activity, int id, int... positions) {
		GridView grid = grid(activity, id);
		for (int p : positions)
			((ViewGroup) grid.getChildAt(p)).getChildAt(1).performClick();
	}

	ActivityController<ImageFileActivity> folders;

	/** The album button opens the folder list, which opens the album with all photos on top of it. */
	AlbumActivity openAlbum() {
		addPhotoFrom(R.id.item_popupwindows_Photo);
		// Builds the folder list from the intent the comment screen started; that activity starts
		// the album, which next() takes, and it is then paused and stopped as it would be behind
		// the album.
		folders = Robolectric.buildActivity(ImageFileActivity.class, shadowOf(commit).getNextStartedActivity()).setup();
		AlbumActivity album = next(AlbumActivity.class);
		folders.pause().stop();
		return album;
	}

	@Test
	public void takePhotoThenDeleteItInPreview() {
		addPhotoFrom(R.id.item_popupwindows_camera);
		Intent camera = shadowOf(commit).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries a bitmap in the data extra; afterwards the grid shows that
		// photo plus the "+" cell, two in all.
		shadowOf(commit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
		assertEquals(1, SelectedPhotos.selectedItems.size());
		assertEquals(2, grid(commit, R.id.noScrollgridview).getAdapter().getCount());
		// Tapping the photo opens the gallery preview; deleting there closes it, empties the
		// selection and leaves only the "+" cell on the comment screen.
		grid(commit, R.id.noScrollgridview).performItemClick(null, 0, 0);
		GalleryActivity gallery = next(GalleryActivity.class);
		tap(gallery, R.id.gallery_del);
		assertTrue(gallery.isFinishing());
		assertTrue(SelectedPhotos.selectedItems.isEmpty());
		assertEquals(1, grid(next(CommitActivity.class), R.id.noScrollgridview).getAdapter().getCount());
	}

	@Test
	public void pickFromAlbumPreviewDeleteAndReturn() {
		AlbumActivity album = openAlbum();
		// Picks the photos at positions 0 and 3, so the button reads two of nine.
		toggle(album, R.id.album_myGrid, 0, 3);
		assertEquals("完成(2/9)", ((TextView) album.findViewById(R.id.album_ok_button)).getText().toString());
		tap(album, R.id.album_preview);
		GalleryActivity gallery = next(GalleryActivity.class);
		tap(gallery, R.id.gallery_del);
		assertEquals("完成(1/9)", ((TextView) gallery.findViewById(R.id.gallery_ok_button)).getText().toString());
		tap(gallery, R.id.gallery_back);
		assertTrue(gallery.isFinishing());
		tap(album, R.id.album_ok_button);
		assertTrue(album.isFinishing());
		CommitActivity back = next(CommitActivity.class);
		assertEquals(1, SelectedPhotos.selectedItems.size());
		// The remaining photo is the one at position 3, whose file name starts with p3.
		assertTrue(SelectedPhotos.selectedItems.get(0).getPath().contains("/p3-"));
		assertEquals(2, grid(back, R.id.noScrollgridview).getAdapter().getCount());
		album = openAlbum();
		// Reopening the album shows position 3 still checked because the selection persists;
		// unchecking it empties the selection.
		assertTrue(((ToggleButton) ((ViewGroup) grid(album, R.id.album_myGrid).getChildAt(3)).getChildAt(1)).isChecked());
		toggle(album, R.id.album_myGrid, 3);
		assertEquals("完成(0/9)", ((TextView) album.findViewById(R.id.album_ok_button)).getText().toString());
		assertTrue(SelectedPhotos.selectedItems.isEmpty());
	}

	@Test
	public void atMostNinePhotos() {
		AlbumActivity album = openAlbum();
		// Ten taps are made; the tenth is refused with the limit toast, so nine stay selected.
		toggle(album, R.id.album_myGrid, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		assertEquals("最多选择9张图片", toast());
		assertEquals(9, SelectedPhotos.selectedItems.size());
		tap(album, R.id.album_ok_button);
		CommitActivity back = next(CommitActivity.class);
		GridView grid = grid(back, R.id.noScrollgridview);
		// With nine photos the grid shows no "+" cell, so position 8 opens the gallery instead of
		// the popup.
		assertEquals(9, grid.getAdapter().getCount());
		grid.performItemClick(null, 8, 0);
		assertEquals(GalleryActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickFromAFolder() {
		AlbumActivity album = openAlbum();
		tap(album, R.id.album_back);
		assertTrue(album.isFinishing());
		// After the album closes, the kept folder activity is brought back through restart, start
		// and resume.
		GridView grid = grid(folders.restart().start().resume().get(), R.id.fileGridView);
		assertEquals(2, grid.getAdapter().getCount());
		View screenshots = grid.getChildAt(1);
		// The second folder is Screenshots, holding the two photos p8 and p9.
		assertEquals("Screenshots(2)", ((TextView) ((ViewGroup) screenshots).getChildAt(1)).getText().toString());
		screenshots.performClick();
		ShowAllPhotoActivity photos = next(ShowAllPhotoActivity.class);
		// The header shortens the 11-letter folder name to its first nine letters followed by
		// "...".
		assertEquals("Screensho...", ((TextView) photos.findViewById(R.id.showallphoto_headtitle)).getText().toString());
		// Position 1 in Screenshots is the photo whose file name starts with p9.
		toggle(photos, R.id.showallphoto_myGrid, 1);
		tap(photos, R.id.showallphoto_ok_button);
		assertTrue(photos.isFinishing());
		next(CommitActivity.class);
		assertEquals(1, SelectedPhotos.selectedItems.size());
		assertTrue(SelectedPhotos.selectedItems.get(0).getPath().contains("/p9-"));
	}
}
