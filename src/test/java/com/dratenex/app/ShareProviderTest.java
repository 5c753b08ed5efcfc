package com.dratenex.app;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import java.io.*;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {
    final Context app = RuntimeEnvironment.getApplication();
    final ContentResolver cr = app.getContentResolver();

    Uri uri(String name) { return Uri.parse("content://" + ShareProvider.AUTHORITY + "/" + name); }

    File staged(String path, String text) throws IOException {
        File f = new File(app.getCacheDir(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test public void readsAndWritesShareFiles() throws IOException {
        staged("share/a.txt", "hello");
        try (InputStream in = cr.openInputStream(uri("a.txt"))) {
            assertEquals("hello", new String(in.readAllBytes()));
        }
        File old = staged("share/b.txt", "long old text");
        try (OutputStream out = cr.openOutputStream(uri("b.txt"), "w")) { out.write("new".getBytes()); }
        try (OutputStream out = cr.openOutputStream(uri("c.txt"), "w")) { out.write("made".getBytes()); }
        assertEquals("new", new String(Files.readAllBytes(old.toPath())));
        try (OutputStream out = cr.openOutputStream(uri("b.txt"), "rw")) { out.write("N".getBytes()); }
        try (OutputStream out = cr.openOutputStream(uri("b.txt"), "wa")) { out.write("!".getBytes()); }
        assertEquals("New!", new String(Files.readAllBytes(old.toPath())));
        assertEquals("made", new String(Files.readAllBytes(new File(old.getParent(), "c.txt").toPath())));
    }

    @Test public void refusesNamesOutsideShareAndMissingFiles() throws IOException {
        staged("x", "secret");
        staged("share2/y", "secret");
        new File(app.getCacheDir(), "share").mkdir();  // else the OS can't resolve share/..
        for (String name : new String[]{"..%2Fx", "..%2Fshare2%2Fy", "missing"}) {
            try {
                cr.openInputStream(uri(name)).close();
                fail(name);
            } catch (FileNotFoundException expected) {}
        }
    }

    @Test public void typeFollowsName() {
        assertEquals("image/jpeg", cr.getType(uri("photo.jpg")));
        assertEquals("application/pdf", cr.getType(uri("doc.pdf")));
        assertEquals("application/octet-stream", cr.getType(uri("notes.txt")));
    }
}
