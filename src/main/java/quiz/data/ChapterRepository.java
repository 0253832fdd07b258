/*
 * Loads the quiz data once per process and serves it in 30-question chapters, along with
 * per-chapter progress. The first getInstance call builds the single instance, whose constructor
 * runs loadData. That method decrypts a key from the "dkey" or "skey" asset using a hash of the
 * app's signing certificate. With that key it decrypts, unzips and deserializes the "data.map"
 * asset into a map from category name to question rows. The getters slice each category's row list
 * by chapter, and progress is kept in the "progress" SharedPreferences file under the category
 * name followed by the chapter number.
 */
package quiz.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ChapterRepository {
	
	/**
	 * Maps each category to its rows; each row is a String[] of question text, options and answer
	 * letter, as QuestionDisplayActivity reads it.
	 */
	private Map<String, List<String[]>> questionMap = null;
	
	/**
	 * A copy of questionMap's keys in the map's own iteration order; this is the order the
	 * category list shows.
	 */
	private List<String> categoryNames = null;
	
	private static ChapterRepository instance = null;
	
	private Context context = null;
	
	/**
	 * Chapter size used for the chapter count and for every slice offset: chapter c covers indexes
	 * (c - 1) * 30 up to, but not including, c * 30.
	 */
	private static final int Q_PER_CHAPTER = 30;
	
	/**
	 * Digests each signing certificate and keeps the Base64 text of the last one. The encoded
	 * string, including the line break Base64.DEFAULT adds, becomes the key text for
	 * readStoredKey. Lookup or digest errors are swallowed and the value reached so far is
	 * returned.
	 */
	private String getSignatureHash() {
		String hash = "";
		
		try {
			PackageInfo pckginfo = context.getPackageManager().getPackageInfo(context.getPackageName(),  PackageManager.GET_SIGNATURES);
					
	        for (Signature signat : pckginfo.signatures) 
	        {
	        	MessageDigest md_signat = MessageDigest.getInstance("SHA");
	        	
	            md_signat.update(signat.toByteArray());
	            
	            hash = Base64.encodeToString(md_signat.digest(), Base64.DEFAULT);
	        }
		} catch (NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
        
        return hash;
	}
	
	// The data key is kept in assets, encrypted with the signing certificate hash
	private String getDecryptionKey()
	{
		String key;
		
		key = readStoredKey("dkey");
		
		// Falls back to the "skey" asset when "dkey" is missing or cannot be decrypted, because
		// readStoredKey returns null in both cases.
		if (key == null)
		{
			key = readStoredKey("skey");
		}
		
		return key;
	}
	
	/**
	 * Only the first call's context is kept, and that call also carries the whole decrypt-and-load
	 * cost.
	 */
	public static ChapterRepository getInstance(Context cnt) {
		if (instance == null) {
			instance = new ChapterRepository(cnt);
		}
		
		return instance;
	}
	
	/**
	 * DESKeySpec takes the first 8 bytes of the key string and throws InvalidKeyException if there
	 * are fewer. The asset stream is decrypted first and then, when zip is true, gunzipped before
	 * object deserialization. The caller must close the returned stream.
	 */
	private ObjectInputStream openEncryptedStream(String file, String key, boolean zip) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		ObjectInputStream ois = null;
		
		byte[] kdata = key.getBytes();
		SecretKey secret;
		DESKeySpec secretSpec;
		SecretKeyFactory factory;
		Cipher cipher;
		
		secretSpec = new DESKeySpec(kdata);
		factory = SecretKeyFactory.getInstance("DES");
		secret = factory.generateSecret(secretSpec);
		cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, secret);
		
		if (zip) {
			ois = new ObjectInputStream(new GZIPInputStream(new CipherInputStream(context.getAssets().open(file), cipher)));
		} else {
			ois = new ObjectInputStream(new CipherInputStream(context.getAssets().open(file), cipher));
		}
		
		return ois;
	}
	
	private ChapterRepository(Context cnt) {
		context = cnt;
		
		loadData();
	}

	/**
	 * Inverts the titles built by getChapterTitles by dropping the 8 characters of "Chapter ", so
	 * "Chapter 12" gives 12. Text that is not in that form makes parseInt throw.
	 */
	public static int parseChapterNumber(String chapterTitle) {
		return Integer.parseInt(chapterTitle.substring(8));
	}

	@SuppressWarnings("unchecked")
    private void loadData() {
		ObjectInputStream ois = null;
		
		try {
			// The data file uses the decrypted key and is gzipped, while the key files use the
			// signature hash and are not.
			ois = openEncryptedStream("data.map", getDecryptionKey(), true);
			
			// If any step throws, questionMap and categoryNames stay null.
			questionMap = (Map<String, List<String[]>>) ois.readObject();
			categoryNames = new ArrayList<String>();
			categoryNames.addAll(questionMap.keySet());
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} finally {
			// Closing the outer stream also closes the layers under it, down to the asset.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Decrypts one key asset with the signing-certificate hash and reads a single String from it.
	 * Every listed failure is swallowed and null is returned, which getDecryptionKey relies on to
	 * choose its fallback.
	 */
	private String readStoredKey(String file)
	{
		ObjectInputStream ois = null;
		String key = null;
		
		try {
			ois = openEncryptedStream(file, getSignatureHash(), false);
			
			key = (String) ois.readObject();
			
        } catch (InvalidKeyException e) {
        } catch (InvalidKeySpecException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (ClassNotFoundException e) {
        } catch (IOException e) {
        } finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
				}
			}
		}
		
		return key;
	}

	public List<String> getCategoryNames() {
		return categoryNames;
	}

	public List<String> getChapterTitles(String catname) {
		List<String[]> qlist;
		int qcount, chapterCount;
		
		qlist = questionMap.get(catname);
		qcount = qlist.size();
		// Rounds up, so a partial last chapter still gets a title: 60 questions give 2 chapters,
		// 61 give 3.
		chapterCount = qcount / Q_PER_CHAPTER + (qcount % Q_PER_CHAPTER != 0 ? 1 : 0);
		
		List<String> titles = new ArrayList<String>();
		
		for (int i = 0; i < chapterCount; i++) {
			titles.add("Chapter " + (i + 1));
		}
		
		return titles;
	}

	public int getProgress(String catname, int chapter) {
		SharedPreferences preferences = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
		
		// The preference key is the category name followed by the chapter number, e.g. "History"
		// and 2 give "History2". It returns 0 when nothing has been saved, so the first question
		// is always open.
		return preferences.getInt(catname + chapter, 0);
	}

	public List<String> getQuestionTexts(String catname, int chapter) {
		List<String[]> qlist = questionMap.get(catname);
		List<String> qnames = new ArrayList<String>();
		// Chapter 2 reads indexes 30 to 59, and the min stops a short last chapter at the end of
		// the list.
		int offset = (chapter - 1) * Q_PER_CHAPTER;
		int stop = Math.min(qlist.size(), offset + Q_PER_CHAPTER);
		
		for (int i = offset; i < stop; i++) {
			qnames.add(qlist.get(i)[0]);
		}
		
		return qnames;
	}

	/**
	 * Same slicing as getQuestionTexts, but the full row arrays are put into a new list.
	 */
	public List<String[]> getQuestions(String catname, int chapter) {
		List<String[]> ques = null;
		List<String[]> qlist = questionMap.get(catname);
		int offset = (chapter - 1) * Q_PER_CHAPTER;
        int stop = Math.min(qlist.size(), offset + Q_PER_CHAPTER);
        
        ques = new ArrayList<String[]>();
        
        for (int i = offset; i < stop; i++) {
        	ques.add(qlist.get(i));
        }
        
        return ques;
	}

	public void saveProgress(String catname, int chapter, int question) {
		int oldq = getProgress(catname, chapter);
		
		// Progress only rises: revisiting an earlier question leaves the higher stored index in
		// place.
		if (question < oldq) {
			return;
		}
		
		SharedPreferences pref = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		
		edit.putInt(catname + chapter, question);
		
		// commit writes synchronously, so getProgress calls made right after see the new value.
		edit.commit();
	}

}
