package imagepicker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Robolectric has no media provider: this one keeps the "media" authority's image rows in memory and
 * their bytes in files, so the app's queries, inserts and streams of MediaStore uris work in tests.
 */
public class TestMediaStore extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();
    private File dir;

    /** Registers a fresh store for the "media" authority. */
    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        try {
            dir = Files.createTempDirectory("media").toFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    /** Adds a JPEG of width x height to the album (newest last), as the camera or a download would. */
    public Uri addImage(String album, int width, int height, byte[] jpeg) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (FileOutputStream out = new FileOutputStream(file(uri))) {
            out.write(jpeg);
        }
        return uri;
    }

    public byte[] bytes(Uri uri) throws Exception {
        return Files.readAllBytes(file(uri).toPath());
    }

    /** A plain JPEG; with an EXIF orientation tag (1-8) when orientation is above 0. */
    public static byte[] jpeg(int width, int height, int orientation) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        byte[] plain = out.toByteArray();
        if (orientation <= 0) {
            return plain;
        }
        // APP1 "Exif", big-endian TIFF header, one IFD entry: Orientation (0x0112), SHORT, 1 value.
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0,
                0, 0, 0, 0};
        ByteArrayOutputStream exif = new ByteArrayOutputStream();
        exif.write(plain, 0, 2);
        exif.write(app1);
        exif.write(plain, 2, plain.length - 2);
        return exif.toByteArray();
    }

    private File file(Uri uri) {
        return new File(dir, String.valueOf(ContentUris.parseId(uri)));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Newest first, as the picker's DATE_ADDED DESC asks.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = rows.get(i).get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Images.Media._ID, rows.size() + 1L);
        rows.add(row);
        Uri inserted = ContentUris.withAppendedId(uri, rows.size());
        // Plain file streams: closing Robolectric's ParcelFileDescriptor streams fails on Java 17.
        File file = file(inserted);
        ShadowContentResolver resolver = Shadow.extract(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStreamSupplier(inserted, () -> {
            try {
                return new FileInputStream(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        resolver.registerOutputStreamSupplier(inserted, () -> {
            try {
                return new FileOutputStream(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return inserted;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
