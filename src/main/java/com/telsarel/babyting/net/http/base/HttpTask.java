/*
 * Runs one HTTP GET or POST on whatever thread executes it and reports the result to an
 * HttpTaskListener. run() may percent-encode the last path segment, opens a connection through
 * getConnection (which can route via the system proxy on mobile networks and installs process-wide
 * TLS defaults for https), and may ask for gzip. By default it encrypts the request body and
 * decrypts the response with TeaCryptUtil. The raw response is decrypted first and only then
 * gunzipped and decoded as UTF-8. The close* switches must be set before run() starts, while
 * cancel() is checked at several points during run().
 */
package com.telsarel.babyting.net.http.base;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.webkit.URLUtil;

import com.telsarel.babyting.utils.KPLog;
import com.telsarel.babyting.utils.TeaCryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpTask implements Runnable {
	public enum RequestType {
		POST, GET
	}

	protected static final int DEFAULT_CONN_TIMEOUT = 30 * 1000;
	protected static final int DEFAULT_READ_TIMEOUT = 30 * 1000;

	// 系统原有的主机名校验器，在替换默认校验器之前保存
	private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	protected String mUrl;
	protected RequestType mRequestType = RequestType.POST;
	protected byte[] mRequestData;
	/**
	 * All three flags start on, and the close* methods below only turn them off.
	 */
	protected boolean isUseGzip = true;
	protected boolean isUseTCryptor = true;
	protected boolean isEncodeUrl = true;
	protected boolean isCancel = false;
	protected HttpTaskListener mHttpTaskListener;

	/**
	 * type picks the HTTP method; a null or empty requestdata means no body is written, and a null
	 * listener silences every result.
	 */
	public HttpTask(String url, RequestType type, byte[] requestdata, HttpTaskListener listener) {
		this.mUrl = url;
		this.mRequestType = type;
		this.mRequestData = requestdata;
		this.mHttpTaskListener = listener;
	}

	public void closeTCryptor() {
		isUseTCryptor = false;
	}

	public void closeGZIP() {
		isUseGzip = false;
	}

	public void closeURlEncode() {
		isEncodeUrl = false;
	}

	public void cancel() {
		isCancel = true;
	}


	/**
	 * Failures reach onRequestError with code -1, except non-200/206 statuses, which carry the
	 * HTTP status code; the third argument is always null, and once cancelled no callback fires.
	 */
	@Override
	public void run() {
		if (isEncodeUrl) {
			mUrl = encodeUrl(mUrl);
		}
		if (!isCancel) {
			HttpURLConnection httpURLConnection = null;
			try {
				if (!checkUrlAvailable(mUrl)) {
					throw new HttpException(-1, "无效的网络请求地址");
				}
				httpURLConnection = getConnection(mUrl);
				if (httpURLConnection != null) {
					// 设置超时时间
					httpURLConnection.setConnectTimeout(DEFAULT_CONN_TIMEOUT);
					httpURLConnection.setReadTimeout(DEFAULT_READ_TIMEOUT);
					if (isUseGzip) {
						httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
					}
					if (mRequestType == RequestType.POST) {
						httpURLConnection.setRequestMethod("POST");
						httpURLConnection.setDoOutput(true);
						if (isUseTCryptor) {
							// 告诉服务器请求数据已加密，并要求返回加密的数据
							httpURLConnection.setRequestProperty("Accept-Encrypt", "qencrypt");
							httpURLConnection.setRequestProperty("Content-Encrypt", "qencrypt");
						}
					} else {
						httpURLConnection.setRequestMethod("GET");
					}
					// Checking cancel before connect() avoids network I/O; clearing the reference
					// keeps the finally block from disconnecting a second time.
					if (isCancel) {
						httpURLConnection.disconnect();
						httpURLConnection = null;
						return;
					}
					httpURLConnection.connect();
					if (mRequestData != null && mRequestData.length > 0) {
						OutputStream ops = httpURLConnection.getOutputStream();
						if (isUseTCryptor) {
							ops.write(TeaCryptUtil.doTeaEncrypt2(TeaCryptUtil.getKey(), mRequestData));
						} else {
							ops.write(mRequestData);
						}
						ops.flush();
					}

					int iStatusCode = httpURLConnection.getResponseCode();
					// Only 200 and 206 count as success; for example, a 404 is thrown as
					// HttpException(404, ...) and reported with code 404.
					if (iStatusCode == HttpURLConnection.HTTP_OK || iStatusCode == HttpURLConnection.HTTP_PARTIAL) {
						InputStream reader = httpURLConnection.getInputStream();
						String content_encode = httpURLConnection.getContentEncoding();
						if (isCancel) {
							httpURLConnection.disconnect();
							httpURLConnection = null;
							return;
						}
						// Decryption runs on the raw body before the gzip check, so the encrypted
						// payload is expected to wrap the compressed bytes.
						if (isUseTCryptor) {
							reader = decryptData(reader);
						}
						if (reader == null) {
							if (mHttpTaskListener != null && !isCancel) {
								mHttpTaskListener.onRequestError(-1, "网络请求失败，请检查网络", null);
							}
							return;
						}
						String receiveStr = null;
						// Unzipping follows the response's Content-Encoding header, not isUseGzip,
						// so a plain response is read as-is even when gzip was requested.
						if (content_encode != null && content_encode.equalsIgnoreCase("gzip")) {
							receiveStr = getResponseGZIPString(reader);
						} else {
							receiveStr = getResponseString(reader);
						}
						if (mHttpTaskListener != null && !isCancel) {
							mHttpTaskListener.onRequestSuccess(receiveStr);
						}
					} else {
						throw new HttpException(iStatusCode, "网络请求失败，请检查网络");
					}
				} else {
					if (mHttpTaskListener != null && !isCancel) {
						mHttpTaskListener.onRequestError(-1, "网络请求失败，请检查网络", null);
					}
				}
			} catch (HttpException e) {
				if (mHttpTaskListener != null && !isCancel) {
					mHttpTaskListener.onRequestError(e.getErrorCode(), e.getErrorMessage(), null);
				}
			} catch (Exception e) {
				if (mHttpTaskListener != null && !isCancel) {
					mHttpTaskListener.onRequestError(-1, "网络请求失败，请检查网络", null);
				}
			} catch (Error e) {
				if (mHttpTaskListener != null && !isCancel) {
					mHttpTaskListener.onRequestError(-1, "网络请求失败，请检查网络", null);
				}
			} finally {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			}
		}
	}


	protected String encodeUrl(String url) {

		Uri tempUri = Uri.parse(url);
		String encodeUrl = new String(url);

		String oldPath = tempUri.getLastPathSegment();
		if (oldPath != null && oldPath.length() > 0) {
			String path = tempUri.getLastPathSegment();
			path = URLEncoder.encode(path).replace("+", "%20");
			encodeUrl = encodeUrl.replace(oldPath, path);
		}
		return encodeUrl;
	}

	protected boolean checkUrlAvailable(String url) {
		return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
	}

	/**
	 * Sets process-wide defaults on HttpsURLConnection: a hostname verifier that delegates to the
	 * one saved at class load, and a TLS socket factory built from BabytingX509TrustManager's
	 * trust managers. Every later https connection in the process uses them.
	 */
	public void allowAllSSL() throws NoSuchAlgorithmException, KeyManagementException {
		HostnameVerifier hv = new HostnameVerifier() {
			@Override
			public boolean verify(String s, SSLSession sslsession) {
				return DEFAULT_HOSTNAME_VERIFIER.verify(s, sslsession);
			}
		};
		HttpsURLConnection.setDefaultHostnameVerifier(hv);

		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, BabytingX509TrustManager.getTrustManagers(), new SecureRandom());
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

	/**
	 * For https, the TLS defaults are reinstalled on each call, and a setup failure returns null,
	 * which run() reports as an error.
	 */
	protected HttpURLConnection getConnection(String encodeUrl) throws IOException {
		if (encodeUrl.startsWith("https")) {
			try {
				allowAllSSL();
			} catch (KeyManagementException e) {
				KPLog.w(e);
				return null;
			} catch (NoSuchAlgorithmException e) {
				KPLog.w(e);
				return null;
			}
		}

		String proxyHost = Proxy.getDefaultHost();
		String targetUrl = new String(encodeUrl);
		int proxyPort = Proxy.getDefaultPort();

		HttpURLConnection conn = null;
		NetworkInfo networkInfo = HttpManager.getInstance().getNetworkInfo();
		String exrea = null;
		int type = -1;
		if(networkInfo != null){
			type = networkInfo.getType();
			exrea = networkInfo.getExtraInfo();
		}
			
		// A proxy is used only on a mobile network with a system proxy host and a positive port;
		// other network types, or -1 when there is no NetworkInfo, connect directly.
		if (type == ConnectivityManager.TYPE_MOBILE && proxyHost != null && proxyPort > 0) {
			if (exrea !=null && (exrea.startsWith("cmwap") || exrea.startsWith("uniwap") || exrea.startsWith("3gwap"))) {
				String parts1 = "http://";
				int pos = parts1.length();
				pos = encodeUrl.indexOf('/', pos);
				String host;
				String file;
				if (pos < 0) {
					host = encodeUrl.substring(parts1.length());
					file = "";
				} else {
					host = encodeUrl.substring(parts1.length(), pos);
					file = encodeUrl.substring(pos);
				}
				targetUrl = "http://" + proxyHost + ":" + proxyPort + file;
				conn = (HttpURLConnection) new URL(targetUrl).openConnection();
				conn.setRequestProperty("X-Online-Host", host);
			} else {
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
				conn = (HttpURLConnection) new URL(targetUrl).openConnection(proxy);
			}
		} else {
			conn = (HttpURLConnection) new URL(encodeUrl).openConnection();
		}
		return conn;
	}

	/**
	 * Buffers the whole body, decrypts it in one call with the shared key, and wraps it in a new
	 * stream. The input stream is always closed, and a read failure returns null.
	 */
	private InputStream decryptData(InputStream in) {
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			int iLength = 1024;
			byte[] buff = new byte[iLength];
			int iReadSize = 0;
			while ((iReadSize = in.read(buff, 0, iLength)) > 0) {
				baos.write(buff, 0, iReadSize);
			}
			is = new ByteArrayInputStream(TeaCryptUtil.doTeadecrypt2(TeaCryptUtil.getKey(), baos.toByteArray()));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return is;
	}

	/**
	 * Errors from a malformed gzip stream propagate to run() as a generic failure; closing gzin
	 * also closes the stream beneath it.
	 */
	private String getResponseGZIPString(InputStream in) throws IOException {
		ByteArrayOutputStream baos = null;
		GZIPInputStream gzin = null;
		String getStr = null;
		try {
			baos = new ByteArrayOutputStream();
			int iLength = 1024;
			byte[] iBuffer = new byte[iLength];
			gzin = new GZIPInputStream(in);
			int readBytes;
			while ((readBytes = gzin.read(iBuffer)) > 0) {
				baos.write(iBuffer, 0, readBytes);
			}
			getStr = new String(baos.toByteArray(), "utf-8");
		} catch (IOException e) {
			throw e;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (gzin != null) {
				try {
					gzin.close();
				} catch (IOException e) {
				}

			}
		}
		return getStr;
	}

	/**
	 * An empty body yields "", and the stream is left open for run()'s disconnect to clean up.
	 */
	private String getResponseString(InputStream in) throws IOException {
		String getStr = "";
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			int iLength = 1024;
			byte[] buff = new byte[iLength];
			int iReadSize = 0;
			while ((iReadSize = in.read(buff)) > 0) {
				baos.write(buff, 0, iReadSize);
			}
			getStr = new String(baos.toByteArray(), "utf-8");
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
			throw e;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
		}

		return getStr;
	}
}
