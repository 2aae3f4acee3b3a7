package host;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: the device has no media provider, so scanning a file handed to another app (the
 * camera's EXTRA_OUTPUT, which Android scans into a content Uri for old target SDKs) gives back
 * the file's own Uri.
 */
@Implements(MediaStore.class)
public class ShadowMediaStore {
	@Implementation
	protected static Uri scanFile(ContentResolver resolver, File file) {
		return Uri.fromFile(file);
	}
}
