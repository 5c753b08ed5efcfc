/*
 * Serves files from the app's cache share folder to other apps through content URIs, looking each
 * one up by the URI's last path segment. openFile opens the file and getType guesses its MIME type
 * from the name. Query, insert, delete and update do nothing.
 */
package com.dratenex.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Minimal file provider: serves files staged in cacheDir/share/ by their name.
 */
public class ShareProvider extends ContentProvider {
    public static final String AUTHORITY = "com.example.app.shareprovider";

    @Override public boolean onCreate() { return true; }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        File f = new File(getContext().getCacheDir(), "share/" + name);
        // Only files inside the share directory may be opened
        try {
            // Canonical paths resolve "..", so a name like "../x" that lands outside share/ is
            // refused, and the trailing separator keeps a sibling folder such as "share2" from
            // matching.
            String base = new File(getContext().getCacheDir(), "share").getCanonicalPath() + File.separator;
            if (!f.getCanonicalPath().startsWith(base)) throw new FileNotFoundException(name);
        } catch (IOException e) {
            throw new FileNotFoundException(name);
        }
        // "r" reads, "rw" writes in place, "wa" appends, and "w" truncates like "wt"; every write
        // mode creates the file if needed.
        int flags = ParcelFileDescriptor.parseMode(mode.equals("w") ? "wt" : mode);
        return ParcelFileDescriptor.open(f, flags);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name != null) {
            // The test matches anywhere in the name, so "photo.jpg" gives image/jpeg, and jpg is
            // checked before pdf.
            if (name.contains("jpg")) return "image/jpeg";
            if (name.contains("pdf")) return "application/pdf";
        }
        return "application/octet-stream";
    }

    // Unsupported operations.
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
