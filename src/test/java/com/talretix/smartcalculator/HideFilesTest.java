/*
 * Walks SmartHide's hide-files flow end to end on files under external storage. It covers the
 * folder browser, the extension prompt, the move into the vault and the data.txt list. It then
 * covers the Gallery, which shows hidden groups, opens a hidden file and unhides all. Each test
 * starts with a Pictures folder holding a.jpg, b.jpg and c.png and opens SmartHide directly.
 */
package com.talretix.smartcalculator;

import static com.talretix.smartcalculator.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class HideFilesTest {
    File pictures;
    Activity vault;

    @Before
    public void makeFolderAndOpenVault() throws Exception {
        // AsyncTask work runs on the calling thread, so the browser's and gallery's work is done
        // when each step returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        write(new File(pictures, "a.jpg"), "a");
        write(new File(pictures, "b.jpg"), "b");
        write(new File(pictures, "c.png"), "c");
        vault = start(new Intent(RuntimeEnvironment.getApplication(), SmartHide.class));
    }

    static void pickItem(AlertDialog dialog, String item) {
        // Finds the entry by its text in the dialog's list adapter, clicks it, then lets queued
        // work run.
        int position = ((ArrayAdapter) dialog.getListView().getAdapter()).getPosition(item);
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    static void enter(String text) {
        // The prompt's own view is the EditText, which must be filled before OK.
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    // Hide files: the folder is picked in the browser and OK pressed, then the extension is typed
    void hide(String extension) {
        tap(vault, "Hide files");
        AlertDialog browser = dialog();
        pickItem(browser, "Pictures");
        press(browser, AlertDialog.BUTTON_POSITIVE);
        enter(extension);
    }

    static String label(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void hidesAFoldersFilesAndTheGalleryUnhidesThem() throws Exception {
        hide("jpg");
        assertEquals("2 files with file extension jpg hidden", ShadowToast.getTextOfLatestToast());
        assertTrue(vault("Pictures/jpg/a.jpg.hidden").isFile());
        assertTrue(vault("Pictures/jpg/b.jpg.hidden").isFile());
        assertFalse(new File(pictures, "a.jpg").exists());
        assertTrue(new File(pictures, "c.png").exists());
        // Folder paths are stored relative to the browser's root, so the Pictures folder is listed
        // as /Pictures.
        assertEquals("/Pictures!jpg;", read(data("data.txt")));

        tap(vault, "Unhide files");
        Activity gallery = next(vault);
        GridView grid = gallery.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // The grid first shows one tile per hidden extension. Choosing the folder and extension
        // entry fills it with the files, named without .hidden.
        assertEquals("jpg", label(grid, 0));
        grid.performItemClick(null, 0, 0);
        AlertDialog group = dialog();
        assertEquals("/Pictures  Extension: jpg", group.getListView().getAdapter().getItem(0));
        shadowOf(group).clickOnItem(0);
        assertEquals(2, grid.getAdapter().getCount());
        // The two labels are compared as sets because their order in the grid is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.jpg")), new HashSet<>(Arrays.asList(label(grid, 0), label(grid, 1))));
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Viewing opens the hidden file itself, at its vault path ending in .hidden.
        assertEquals(vault("Pictures/jpg/" + label(grid, 1) + ".hidden").getPath(), view.getData().getPath());

        shadowOf(gallery).clickMenuItem(R.id.unhide_all);
        idle();
        assertEquals("a", read(new File(pictures, "a.jpg")));
        assertEquals("b", read(new File(pictures, "b.jpg")));
        // Unhide all moves the files back with their content and leaves emp, which hideFolderFiles
        // reads as an empty list.
        assertEquals("emp", read(data("data.txt")));
    }

    @Test
    public void hidesNothingWithoutSuchFilesAndListsAFolderOnce() throws Exception {
        hide("");
        // The empty extension shows as two spaces in the message.
        assertEquals("No files with file extension  found", ShadowToast.getTextOfLatestToast());
        hide("gif");
        assertEquals("No files with file extension gif found", ShadowToast.getTextOfLatestToast());
        // Hides that moved nothing leave data.txt uncreated.
        assertFalse(data("data.txt").exists());
        hide("png");
        write(new File(pictures, "d.png"), "d");
        // Only d.png is new, since the first png hide already moved c.png, so the count is 1 and
        // the entry stays listed once.
        hide("png");
        assertEquals("1 files with file extension png hidden", ShadowToast.getTextOfLatestToast());
        assertEquals("/Pictures!png;", read(data("data.txt")));
        assertTrue(vault("Pictures/png/d.png.hidden").isFile());
    }

    @Test
    public void theFolderBrowserMakesANewFolderAndGoesBack() throws Exception {
        tap(vault, "Hide files");
        AlertDialog browser = dialog();
        tap(browser.getWindow().getDecorView(), "New folder");
        enter("Music");
        // The new folder is made at the browser's root, beside Pictures. The browser then moves
        // into it, so its list is empty.
        assertTrue(new File(pictures.getParentFile(), "Music").isDirectory());
        ArrayAdapter folders = (ArrayAdapter) browser.getListView().getAdapter();
        assertEquals(0, folders.getCount());
        // The dialog handles Back: it returns to the root listing and stays open.
        assertTrue(browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(folders.getPosition("Music") >= 0);
        assertTrue(folders.getPosition("Pictures") >= 0);
        assertTrue(browser.isShowing());
    }
}
