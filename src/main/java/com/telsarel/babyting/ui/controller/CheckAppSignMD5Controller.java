/*
 * Reads the app's first signing certificate, passes its encoded bytes together with a version
 * string and the package name to a native check, and, when that check returns a positive value,
 * stores the upper-case hex MD5 of the certificate in the static MD5_KEY. getMD5KeyPublic computes
 * the key on first request and returns the stored value afterwards. The private check does the
 * same lookup but shows a toast and finishes the activity when the key stays empty. An empty key
 * is looked up again on the next request, because emptiness marks it as not yet set.
 */
package com.telsarel.babyting.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.Toast;

import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.utils.KPLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CheckAppSignMD5Controller {
	
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CheckAppSignMD5Controller instance = null;
	/**
	 * Shared by all callers; a null or empty value means not computed yet or rejected, so it is
	 * looked up again next time.
	 */
	public static String MD5_KEY = "";
	private CheckAppSignMD5Controller () {
		
	}
	
	public static CheckAppSignMD5Controller getInstance () {
		if (instance == null)
			instance = new CheckAppSignMD5Controller();
		return instance;
	}
	
	public CheckAppSignMD5Controller initWithActivity (Activity activity) {
		return this;
	}
	
	private void check (Activity act) {
		if (MD5_KEY == null || MD5_KEY.equals(""))
			MD5_KEY = getMD5Key(act);
		// Still empty after the lookup means the native check rejected the certificate or reading
		// it failed, so the activity is closed.
		if (MD5_KEY == null || "".equals(MD5_KEY)) {
			showPircyErrorDialog(act);
		}
	}
	
	public String getMD5KeyPublic (Context aContext) {
		if (MD5_KEY == null || "".equals(MD5_KEY)) {
			initMD5Key(aContext);
		}
		return MD5_KEY;
	}
	
	private void initMD5Key (Context aContext) {
		MD5_KEY = getMD5Key(aContext);
	}
	
	// Returns the upper-case MD5 of the signing certificate if the native check accepts it, otherwise ""
	private String getMD5Key(Context aContext) {
		ByteArrayInputStream in = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// Only the first signature is used; the GET_SIGNATURES flag is needed for the
			// signatures array to be filled.
			Signature signature = aContext
					.getPackageManager()
					.getPackageInfo(aContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
			in = new ByteArrayInputStream(signature.toByteArray());
			// Parsing as X.509 and re-encoding gives the certificate bytes that both the native
			// check and the digest use.
			X509Certificate x509cert = (X509Certificate) cf.generateCertificate(in);
			byte[] cc = x509cert.getEncoded();
			int idd = checkMD5("5.3.2".getBytes("UTF-8"), "com.telsarel.babyting".getBytes("UTF-8"), cc);
			// Only a positive native result lets the digest be built; zero or a negative value
			// yields an empty key.
			if (idd > 0) {
			char hexdigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
			};
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(cc);
			byte[]result = md.digest();
			// Each byte becomes two hex characters, so the 16-byte MD5 gives 32 characters.
			StringBuilder sb = new StringBuilder(result.length * 3);
			for (byte b : result) {
				// Masking makes the byte unsigned, e.g. -1 becomes 255, which is written as "ff".
				int i = b & 0xff;
				sb.append(hexdigits[i >> 4]).append(hexdigits[i & 0xf]);
			}
			return sb.toString().toUpperCase();
			} else
				return "";
		} catch (Exception e) {
			// A missing package, a bad certificate or a missing algorithm is logged and ends in
			// the empty result below.
			KPLog.e("error", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					
				}
			}
		}
		return "";
	}
	
	/**
	 * Implemented in native code through JNI, so its library has to be loaded before the first
	 * call.
	 */
	private native int checkMD5 (byte[] appVersion, byte[] packageName, byte[] certBytes);
	
	public void showPircyErrorDialog(Activity act) {
		// The toast is shown before finish, so the prompt stays visible after the screen closes.
		Toast.makeText(act, R.string.error_prompt, Toast.LENGTH_LONG).show();
		act.finish();
	}
	
}
