/*
 * Reads data/debug.keystore from the working directory and sets its certificate as the app
 * package's only signature in Robolectric's package manager. It then clears ChapterRepository's
 * static instance, so the next getInstance builds it anew.
 */
package com.evvadex.apps.general.knowledge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import quiz.data.ChapterRepository;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyStore;

/**
 * Does the host's part that Robolectric leaves out: as a device does for an installed APK, it
 * reports the project's debug certificate as the package's signer, which ChapterRepository needs
 * to read the question data.
 */
final class Host {
	
	static void start() throws Exception {
		// getCertificate gives null if the alias androiddebugkey is missing, and getEncoded then
		// throws.
		KeyStore store = KeyStore.getInstance(new File("data/debug.keystore"), "android".toCharArray());
		Application app = RuntimeEnvironment.getApplication();
		// Found by name, so renaming the field makes this throw NoSuchFieldException.
		Field instance = ChapterRepository.class.getDeclaredField("instance");
		
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(store.getCertificate("androiddebugkey").getEncoded()) };
		
		// Robolectric keeps statics between tests; a new process would start without the
		// repository, and with it the Context of an earlier test.
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
