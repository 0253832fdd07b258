/*
 * Parses the source into an ordered map from category name to question rows, each row holding the
 * pipe-split fields of one line. It then writes two DES-encrypted, Java-serialized files. dkey
 * holds the data key, encrypted under the certificate's Base64 SHA-1 hash. data.map holds the map,
 * gzipped and then encrypted under the data key.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Writes the assets data.map and dkey that quiz.data.ChapterRepository reads.
 *
 * java tools/MakeData.java SOURCE KEYSTORE OUTDIR [DATAKEY]
 *
 * SOURCE holds "[Category]" lines, each followed by its "question|option|...|letter" lines.
 * KEYSTORE (password "android") holds the signing certificate that the app checks.
 */
public class MakeData {
	
	public static void main(String[] args) throws Exception {
		Map<String, List<String[]>> questions = new LinkedHashMap<String, List<String[]>>();
		List<String[]> rows = null;
		
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			// Drops the header's brackets, so "[Science]" gives Science. rows is null until a
			// header is read, so one must come first.
			if (line.startsWith("[")) {
				rows = new ArrayList<String[]>();
				questions.put(line.substring(1, line.length() - 1), rows);
			} else if (!line.isBlank()) {
				// split drops trailing empty fields, so "Q|A|B|" gives three.
				rows.add(line.split("\\|"));
			}
		}
		
		KeyStore store = KeyStore.getInstance(new File(args[1]), "android".toCharArray());
		byte[] certificate = store.getCertificate(store.aliases().nextElement()).getEncoded();
		// As getSignatureHash computes it: SHA-1, then Base64 with DEFAULT flags, which end in a
		// newline.
		String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA").digest(certificate)) + "\n";
		// 16 hex digits of a random long; for example, 255 gives 00000000000000ff.
		String dataKey = args.length > 3 ? args[3] : String.format("%016x", new SecureRandom().nextLong());
		
		write(new File(args[2], "dkey"), hash, dataKey, false);
		write(new File(args[2], "data.map"), dataKey, questions, true);
	}
	
	private static void write(File file, String key, Object value, boolean zip) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		OutputStream out;
		
		// DESKeySpec uses only the key string's first 8 bytes, which are 8 of a data key's 16 hex
		// digits.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
		out = new CipherOutputStream(new FileOutputStream(file), cipher);
		
		// Closing the ObjectOutputStream closes the gzip and cipher streams, writing the gzip
		// trailer and the final padded block.
		try (ObjectOutputStream oos = new ObjectOutputStream(zip ? new GZIPOutputStream(out) : out)) {
			oos.writeObject(value);
		}
	}
}
