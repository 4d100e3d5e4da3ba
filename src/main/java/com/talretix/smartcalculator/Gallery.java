/*
 * Browses files kept in a vault directory on external storage and moves them back. `onCreate`
 * calls `readDataFile`, which reads one line from data.txt: "emp" means nothing is hidden, and
 * anything else is a list of "folder!extension" entries separated by semicolons. `loadFolders`
 * shows one grid item per distinct extension (view mode 1). `showExtensionsDialog` puts the
 * entries with one extension into `folderNames` and `extensions`; `selectedIndex` then picks the
 * entry that `loadFilesInFolder` (view mode 2), `unhideFolderFiles` and `removeEntry` act on.
 * Those shared fields must be filled in that order before the later calls run.
 */
package com.talretix.smartcalculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Gallery extends Activity {
    /**
     * Reused: first the split entries of `dataContent`, later the labels shown in the extension
     * dialog.
     */
    String[] entries;
    String[] entryParts;
    String dataContent = null;
    String updatedData = null;
    /**
     * Counts regular files seen; `unhideFolderFiles` resets it, `loadFilesInFolder` only adds to
     * it.
     */
    int fileCount = 0;
    String[] displayNames;
    Bitmap[] thumbnails;
    int selectedIndex;
    String[] folderNames;
    boolean pending = false;

    /**
     * Distinct extensions found in the index, in first-seen order.
     */
    String[] hiddenExtensions;
    String[] extensions;

    private GridView gridView;
    private ArrayList gridItems;
    private FileGridAdapter gridAdapter;
    /**
     * 1 while extension folders are shown, 2 while the files of one entry are shown; unhide-all
     * acts only in mode 2.
     */
    int viewMode;

    /**
     * Returns a subsampled bitmap near the target size, or null when the file cannot be decoded.
     * For a 4000x3000 image to 50x50, the height gives scale round(3000/50)=60; 4000/60=66 is
     * still wider than 50, so the scale becomes round(4000/50)=80.
     */
    public static Bitmap decodeScaledBitmap(String pathName, int dstWidth, int dstHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // read only the bounds first
        options.inJustDecodeBounds = true;
        // With bounds-only decoding no pixels are loaded; only outWidth and outHeight are filled.
        BitmapFactory.decodeFile(pathName, options);

        int srcHeight = options.outHeight;
        int scale = 1;

        int srcWidth = options.outWidth;

        // RGB_565 uses two bytes per pixel instead of four, at the cost of alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        if (srcHeight > dstHeight) {
            scale = Math.round((float) srcHeight / (float) dstHeight);
        }

        // The width check replaces the height-based scale rather than combining with it.
        int scaledWidth = srcWidth / scale;
        if (scaledWidth > dstWidth) {
            scale = Math.round((float) srcWidth / (float) dstWidth);
        }

        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }



    /**
     * Builds a fresh adapter over the current `gridItems` each time and rebinds the click handler.
     */
    public void refreshGrid(){

        gridView = (GridView) findViewById(R.id.gridView);
        gridAdapter = new FileGridAdapter(this, R.layout.row_grid, gridItems);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

    }


    /**
     * Example: with "DCIM!jpg;Music!mp3;Pics!jpg;" and the index of "jpg", `folderNames` is [DCIM,
     * Pics] and the labels read "DCIM  Extension: jpg". A trailing ";" adds no empty entry,
     * because String.split drops trailing empty strings.
     */
    public  void showExtensionsDialog(int extensionIndex){
        entries = dataContent.split(";");
        String[] allFolderNames = new String[entries.length];
        String[] allExtensions = new String[entries.length];
        int extensionsCount = 0;
        for(int a=0;a<entries.length;a++){
            entryParts = entries[a].split("!");
            // Each entry needs a "!"; an entry without one throws here.
            if(entryParts[1].equals(hiddenExtensions[extensionIndex])){
                allFolderNames[extensionsCount] = entryParts[0];
                allExtensions[extensionsCount] = entryParts[1];
                extensionsCount++;
            }
        }
        // Copies the matches into arrays of exact size, so `selectedIndex` lines up with the
        // dialog rows.
        folderNames = new String[extensionsCount];
        extensions = new String[extensionsCount];
        for(int b=0;b<extensionsCount;b++){
            folderNames[b] = allFolderNames[b];
            extensions[b] = allExtensions[b];
        }
        entries = new String[extensionsCount];
        for(int l=0;l<extensionsCount;l++){
            entries[l] = folderNames[l] + "  Extension: " +  extensions[l];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select the hidden files");

        builder.setItems(entries, new ExtensionSelectListener(Gallery.this));
        builder.show();

    }

    /**
     * The entry's files sit under idsVault/<folder>/<extension>. Each stored name either ends in
     * ".hidden", which is stripped, or is the Base64 of the original name, which is decoded. The
     * result fills the grid with 50x50 thumbnails.
     */
    public void loadFilesInFolder(){
        File sdCard = Environment.getExternalStorageDirectory();
        File vault = new File(sdCard, "/ProgramData/Android/Language/.de/idsVault/" + folderNames[selectedIndex] + "/" + extensions[selectedIndex]);

        // Recreates the original folder on external storage so later unhiding has a target.
        File folder = new File(sdCard, folderNames[selectedIndex]);
        if(!folder.exists() || !folder.isDirectory())
        {
            folder.mkdirs();
        }

        File[] files = vault.listFiles();
        // Sized to the full listing, directories included, because items are stored by listing
        // index `i`.
        displayNames = new String[vault.listFiles().length];
        thumbnails = new Bitmap[vault.listFiles().length];
        gridItems = new ArrayList();
        refreshGrid();

        for (int i = 0; i < files.length; i++)
        {
            if(files[i].isFile()){
                String fileName = files[i].getName();
                fileCount++;
                File f = new File(vault, fileName);
                String fName = "";
                if(fileName.contains(".hidden")){
                    fName = fileName.substring(0, fileName.lastIndexOf(".hidden"));
                }else {
                    byte[] data = Base64.decode(fileName, Base64.DEFAULT);
                    fName = new String(data);
                }

                Bitmap thumbnail = null;

                try{
                    thumbnail = decodeScaledBitmap(f.getAbsolutePath(), 50, 50);
                    if(thumbnail == null){
                        // Files that do not decode as images get the no-preview drawable scaled to
                        // the same 50x50.
                        thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.no_preview);
                        thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, 50, 50);
                    }

                    displayNames[i] = fName;
                    thumbnails[i] = thumbnail;
                    gridItems.add(new GridItem(thumbnails[i], displayNames[i]));
                    // The grid is rebound after every file, so items appear as they load.
                    gridAdapter.notifyDataSetChanged();
                    refreshGrid();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"" +
                            e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        viewMode=2;
        refreshGrid();
    }

    /**
     * If data.txt is missing it is created holding "emp". If it exists, its first line becomes
     * `dataContent`, and unless it is "emp" the folder grid is built. All failures end as a toast.
     */
    public void readDataFile(){
        try{
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard, "/ProgramData/Android/Language/.de/idsVault/cdncucwicdjcnk/data/");
            // This only warns; if the directory is missing, creating the file below throws, and
            // the outer catch shows that message.
            if(!dir.exists()){
                Toast.makeText(getApplicationContext(),"" +
                        "No files Hidden", Toast.LENGTH_SHORT).show();
            }
            File file = new File(dir, "/data.txt");
            if(!file.exists()){
                file.createNewFile();
                FileOutputStream os = new FileOutputStream(dir + "/data.txt", false);
                String nothing = "emp";
                try {
                    os.write(nothing.getBytes());
                    os.flush();
                } finally {
                    os.close();
                }
                Toast.makeText(getApplicationContext(),"" +
                        "No files Hidden", Toast.LENGTH_SHORT).show();
            }
            else if(dir.exists()){
                try{
                    FileInputStream fis = new FileInputStream(dir + "/data.txt");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                    // The whole index is kept on one line, so only the first line is read; on a
                    // null line `dataContent` keeps its earlier value.
                    String line = reader.readLine();
                    if (line != null)
                    {
                        dataContent = line;
                        Log.d("File" , "Value : " +  dataContent );
                    }
                    fis.close();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"" +
                            e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("TAG", "" + e.getMessage());
                }
                if(dataContent.equals("emp")){
                    Toast.makeText(getApplicationContext(),"" +
                            "No files Hidden", Toast.LENGTH_SHORT).show();
                }else{
                    // `loadFolders` re-reads the file and fills `gridItems` before mode 1 is set
                    // and the grid is bound.
                    loadFolders();
                    viewMode=1;
                    refreshGrid();
                }

            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"" +
                    e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("TAG", "" + e.getMessage());
        }
    }

    /**
     * Re-reads the index, finds its distinct extensions and makes one folder-icon item per
     * extension; the caller binds the grid.
     */
    public void loadFolders(){
        readIndexFile();
        collectHiddenExtensions();

        Bitmap folderIcon  = BitmapFactory.decodeResource(this.getResources(), R.drawable.folder_icon);
        displayNames = new String[hiddenExtensions.length];
        thumbnails = new Bitmap[hiddenExtensions.length];
        gridItems = new ArrayList();
        for(int k=0;k < hiddenExtensions.length;k++){
            displayNames[k] = hiddenExtensions[k];
            thumbnails[k] = folderIcon;
            gridItems.add(new GridItem(thumbnails[k], displayNames[k]));
        }

    }

    /**
     * Opens the same data.txt as `readDataFile`. Errors are only logged, which leaves
     * `dataContent` unchanged.
     */
    public void readIndexFile(){
        try{

            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard, "/ProgramData/Android/Language/.de/idsVault/cdncucwicdjcnk/data");
            FileInputStream fis = new FileInputStream(dir + "/data.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line;

            line = reader.readLine();
            dataContent = line;
            fis.close();
        }catch(Exception e){
            Log.d("TAG", "" + e.getMessage());

        }
    }

    // collects the distinct extensions of the "folder!extension" entries
    public void collectHiddenExtensions(){

        // Assumes `dataContent` is not "emp" and every entry has a "!".
        entries = dataContent.split(";");

        String[] allExtensions = new String[entries.length];
        int allExtensionsCount = 0;
        for(int a = 0; a<entries.length; a++){
            // Scans the extensions found so far. Any match, or appending at the end, sets b to
            // 1000 to leave the loop. Example: "A!jpg;B!png;C!jpg" gives [jpg, png]. The count
            // never exceeds the number of entries already processed, so `b` stays inside
            // `allExtensions`.
            for(int b = 0; b<=allExtensionsCount; b++){
                if(entries[a].split("!")[1].equals(allExtensions[b])){
                    b = 1000;
                }else if(b == allExtensionsCount){
                    allExtensions[allExtensionsCount] = entries[a].split("!")[1];
                    allExtensionsCount++;
                    b = 1000;
                }
            }
        }
        hiddenExtensions = new String[allExtensionsCount];
        for(int c=0; c<allExtensionsCount; c++){
            hiddenExtensions[c] = allExtensions[c];
        }

    }

    /**
     * Moves each regular file of the selected entry back into its original folder under its
     * decoded or stripped name. It then sends a media-scan broadcast for each file so other apps
     * see it again.
     */
    public void unhideFolderFiles(){
        fileCount = 0;
        File sdCard = Environment.getExternalStorageDirectory();
        File vault = new File(sdCard, "/ProgramData/Android/Language/.de/idsVault/" + folderNames[selectedIndex] + "/" + extensions[selectedIndex]);

        File folder = new File(sdCard, folderNames[selectedIndex]);
        if(!folder.exists() || !folder.isDirectory())
        {
            folder.mkdirs();
        }

        File[] files = vault.listFiles();

        for (int i = 0; i < files.length; i++)
        {
            if(files[i].isFile()){
                String fName;
                String fileName = files[i].getName();

                fileCount++;

                if(fileName.contains(".hidden")){
                    fName = fileName.substring(0, fileName.lastIndexOf(".hidden"));
                }else{
                    byte[] data = Base64.decode(fileName, Base64.DEFAULT);
                    fName = new String(data);
                }
                files[i].renameTo(new File(folder, fName));

                File file = new File(folder, fName);
                Uri uri = Uri.fromFile(file);
                Intent scanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(scanIntent);
            }
        }
    }

    /**
     * Rewrites data.txt without the entry that `selectedIndex` points to, then reloads the grid
     * through `readDataFile`. Example: "DCIM!jpg;Pics!jpg;" with Pics selected becomes
     * "DCIM!jpg;". An index with a single entry is written as "emp" without comparing it.
     */
    public void removeEntry(){
        entries = dataContent.split(";");
        try{
            File sdCard = Environment.getExternalStorageDirectory();
            File file = new File(sdCard, "/ProgramData/Android/Language/.de/idsVault/cdncucwicdjcnk/data");
            file.delete();
            if(!file.exists()){
                file.mkdirs();
            }
            // Opened with append false, so the kept entries replace the whole file.
            FileOutputStream os = new FileOutputStream(file + "/data.txt", false);

            try {
                if(entries.length!=1){
                    for(int i=0;i<entries.length;i++){
                        if(!entries[i].equals(folderNames[selectedIndex] + "!" + extensions[selectedIndex])){
                            updatedData = entries[i].split("!")[0] + "!" + entries[i].split("!")[1] + ";";
                            os.write(updatedData.getBytes());
                        }
                    }
                }else{
                    updatedData = "emp";
                    os.write(updatedData.getBytes());
                }
                os.flush();
            } finally {
                os.close();
            }
        }catch(Exception e){
            Log.d("TAG", "" + e.getMessage());
        }
        readDataFile();
    }

    /**
     * Closes this screen and opens SmartHide in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(getBaseContext(), SmartHide.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Loads the index and grid as soon as the layout and ad view are set up.
        readDataFile();

        setTitle("Unhide Files");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.unhide_all:
                // Outside file view the item is consumed and does nothing.
                if(viewMode ==2){
                    new UnhideAllTask(Gallery.this).execute();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
    }

}
