/*
 * Wraps each X509 trust manager produced by the platform's default TrustManagerFactory, so callers
 * get this type back. The constructor is private, so getTrustManagers is the only way to build
 * one.
 */
package com.telsarel.babyting.net.http.base;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509 trust for HttpTask's https connections: every check goes to the platform's default trust.
 */
public class BabytingX509TrustManager implements X509TrustManager {
	private final X509TrustManager mDefault;

	private BabytingX509TrustManager(X509TrustManager defaultManager) {
		mDefault = defaultManager;
	}

	public static TrustManager[] getTrustManagers() throws NoSuchAlgorithmException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		try {
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);
		} catch (KeyStoreException e) {
			// The KeyStoreException is rethrown inside the one checked exception this method
			// declares.
			throw new NoSuchAlgorithmException(e);
		}
		TrustManager[] managers = factory.getTrustManagers();
		// Managers of any other kind stay in the array unchanged, so the array keeps its length
		// and its order.
		for (int i = 0; i < managers.length; i++) {
			if (managers[i] instanceof X509TrustManager) {
				managers[i] = new BabytingX509TrustManager((X509TrustManager) managers[i]);
			}
		}
		return managers;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		mDefault.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		mDefault.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return mDefault.getAcceptedIssuers();
	}
}
