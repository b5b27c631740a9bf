/*
 * Runs one HTTP exchange whose body comes from a subclass's getRequestData and reports the outcome
 * to a HttpJceTaskListener. run checks the URL, opens a connection through getConnection, gzips
 * and then encrypts a POST body, and sends it. On a 200 or 206 status it reads the whole response,
 * then decrypts and ungzips it as the response headers say, before calling onRequestSuccess.
 * Failures end in onRequestError with -100 for a socket timeout, the HttpException's own code, or
 * -1 otherwise. No callback fires once isCancel is set, and the connection is disconnected in
 * finally on every path.
 */
package com.telsarel.babyting.net.http.base.jce;

import com.telsarel.babyting.net.http.base.HttpException;
import com.telsarel.babyting.net.http.base.HttpTask;
import com.telsarel.babyting.utils.TeaCryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * HTTP请求的基本类，该类的所有JCE请求接口类均继承此类
 */
public abstract class HttpJceTask extends HttpTask{
	//网络请求服务器返回之后回调的结果
	protected HttpJceTaskListener mHttpJceTaskListener;

	/**
	 * 构造方法，子类需要主动调用的方法
	 * 
	 * @param aUrl
	 *            网络请求地址
	 * @param type
	 *            网络请求的类型:POST VS GET
	 * @param listener
	 *            请求服务器返回之后回调的结果处理接口
	 */
	public HttpJceTask(String aUrl, RequestType type, HttpJceTaskListener listener) {
		super(aUrl, type, null, null);
		//默认使用Gzip的方法
		isUseGzip = true;
		//默认使用T-Crypt的方法
		isUseTCryptor = true;
		// May be null; every callback site in run checks for null first, so a task with no
		// listener runs and reports nothing.
		mHttpJceTaskListener = listener;
	}
	
	@Override
	public void run() {
		HttpURLConnection httpConnection = null;
		// SocketTimeoutException must be caught before IOException because it is a subclass; in
		// the other order a timeout would be reported as -1 instead of -100.
		try {
			//========1.如果该地址为无效地址，则不发送任何请求========
			if (!checkUrlAvailable(mUrl)) {
				// Caught by the HttpException handler below and passed to onRequestError with code
				// -1 and this message.
				throw new HttpException(-1, "无效的网络请求地址");
			}
			//========2.根据加密解密模式创建相应格式的Http连接========
			httpConnection = getConnection(mUrl);
			if (httpConnection != null) {
				// getRequestData is called once per run, and only after a connection exists; the
				// following steps then replace mRequestData with its gzipped and encrypted forms.
				mRequestData = getRequestData();
				//========设置底层进行连接的超时时间========
				httpConnection.setConnectTimeout(DEFAULT_CONN_TIMEOUT);
				httpConnection.setReadTimeout(DEFAULT_READ_TIMEOUT);
				
				//========3.设置请求头========
				//3.1无论任何类型，都进行Gzip的协议设置参数
				if (isUseGzip) {
					httpConnection.setRequestProperty("QQ-S-ZIP", "gzip");
					// getResponseData decides whether to decompress by the custom zip header, not
					// by Content-Encoding.
					httpConnection.setRequestProperty("Accept-Encoding", "");
					// Compression runs before encryption, so the POST body is encrypted gzip.
					// getResponseData undoes the steps in reverse order, and the two sides must
					// stay mirrored. A GET sends no body, so nothing is compressed for it.
					if (mRequestType == RequestType.POST) {
						mRequestData = gzipRequestData(mRequestData);
					}
				}
				
				//3.2根据GET和POST请求的结果，设置请求头的参数内容
				if (mRequestType == RequestType.POST) {
					httpConnection.setRequestMethod("POST");
					httpConnection.setDoOutput(true);
					// Encryption and its header apply only to POST.
					if (isUseTCryptor) {
						httpConnection.setRequestProperty("QQ-S-Encrypt", "mttecr2");
						// When isUseGzip is also set, these are the gzipped bytes, so the server
						// must decrypt before it decompresses.
						mRequestData = encodeRequestData(mRequestData);
					}
				} else {
					httpConnection.setRequestMethod("GET");
					// A GET connection takes no output, so its request data is not sent.
					mRequestData = null;
				}
				//========4.连接请求地址========
				if (isCancel) {
					//如果发起请请时，已经判断出为取消状态，直接关闭Http连接
					httpConnection.disconnect();
				} else {
					//如果不是取消状态，开始连接服务器请求数据
					httpConnection.connect();
					
					//========5.如果有请求数据，则进行数据的输出========
					if ((mRequestData != null) && ( mRequestData.length > 0)) {
						// The body is written before getResponseCode, since reading the status
						// completes the request.
						OutputStream ops =  httpConnection.getOutputStream();
						ops.write(mRequestData);
						ops.flush();
					}
					
					//========6.设置服务器返回信息========
					int iStatusCode = httpConnection.getResponseCode();
					//6.1如果返回服务器的请求状态码不为200或206的返回，则发送错误状态
					if (iStatusCode != HttpURLConnection.HTTP_OK
							&& iStatusCode != HttpURLConnection.HTTP_PARTIAL) {
						//如果返回的服务器错误
						throw new HttpException(iStatusCode, "网络请求失败，请检查网络");
					}
					//6.2如果请求状态为成功状态，则开始解析网络请求的结果
					InputStream reader = httpConnection.getInputStream();
					// A cancel seen here closes the stream without reading it, and no success or
					// error callback is made.
					if (isCancel) {
						//如果已经取消请求，则关闭http连接
						if (reader != null) {
							try {
								reader.close();
							} catch (Exception e) {
								
							}
						}
						httpConnection.disconnect(); 
					} else {
						//如果未取消请求，则开始解析请求
						if (reader != null) {
							//如果服务器返回的结果不为null，则进行下一步处理
							if (mHttpJceTaskListener != null && !isCancel) {
								String encoding = httpConnection.getHeaderField("QQ-S-ZIP");
								String encrypt = httpConnection.getHeaderField("QQ-S-Encrypt");
								// Decryption happens only if the encrypt header equals "mttecr2",
								// ignoring case; decompression happens only if the zip header is
								// "gzip" or "qqzip". Without either header the raw bytes are
								// returned.
								byte[] responseData = getResponseData(reader, encoding, encrypt);
								//回调请求服务器成功
								mHttpJceTaskListener.onRequestSuccess(responseData);
							}							
						} else {
							//如果服务器返回的结果为null，则表示"联网失败"，则进行处理
							if (mHttpJceTaskListener != null && !isCancel) {
								//回调请求服务器失败
								mHttpJceTaskListener.onRequestError(-1, "联网失败，请稍后再试！", null);
							}	
						}						
					}
				}			
			} else {
				// getConnection returned null, so this is reported as a connection failure with
				// code -1.
				if (mHttpJceTaskListener != null && !isCancel) {
					//回调请求服务器失败
					mHttpJceTaskListener.onRequestError(-1, "联网失败了，请稍后再试！", null);
				}
			}			
		} catch (SocketTimeoutException e) {
			//如果网络连接超时
			if (mHttpJceTaskListener != null && !isCancel) {
				//回调请求服务器失败
				mHttpJceTaskListener.onRequestError(-100, "网络连接超时", null);
			}
		} catch (IOException e) {
			//如果IO流数据错误
			if (mHttpJceTaskListener != null && !isCancel) {
				//回调请求服务器失败
				mHttpJceTaskListener.onRequestError(-1, "网络请求失败，请检查网络", null);
			}
		} catch (HttpException e) {
			//如果HTTP通讯错误
			if (mHttpJceTaskListener != null && !isCancel) {
				//回调请求服务器失败
				mHttpJceTaskListener.onRequestError(e.getErrorCode(), e.getErrorMessage(), null);
			}
		} catch (Exception e) {
			//未知错误
			if (mHttpJceTaskListener != null && !isCancel) {
				//回调请求服务器失败
				mHttpJceTaskListener.onRequestError(-1, "联网失败，请稍后再试！", null);
			}
		} finally {
			if (httpConnection != null) {
				// Runs on every path, including after the explicit disconnects in the cancel
				// branches.
				httpConnection.disconnect();
			}
		}
	}
	
	//将服务器返回的流数据读为byte数据，并按返回头进行解密和解压
	private byte[] getResponseData(InputStream is, String encoding, String encrypt) throws IOException {
		//读服务器返回的回包信息
		byte[] responseData = null;
		ByteArrayOutputStream responseStream = null;
		try {
			responseStream = new ByteArrayOutputStream();
			//读取全部返回数据
			byte[] buffer = new byte[1024];
			int readSize = 0;
			// Reads until read returns -1 at end of stream; an empty body yields an empty array.
			while ((readSize = is.read(buffer, 0, 1024)) > 0) {
				responseStream.write(buffer, 0, readSize);
			}
			responseData = responseStream.toByteArray();
			// Decrypt comes before ungzip, the reverse of the request order in run.
			if (encrypt != null && encrypt.equalsIgnoreCase("mttecr2")) {
				//表明T-Crypt方式加密
				responseData = decodeResponseData(responseData);
			}
			//qqzip与gzip按同样的方式解压
			if (encoding != null && (encoding.equalsIgnoreCase("gzip") || encoding.equalsIgnoreCase("qqzip"))) {
				//如果是Gzip的方式，将返回的数据解压
				responseData =  ungzipResonseData(responseData);
			}
		} catch (IOException e) {
			// Propagates to run, where it is reported as -1.
			throw e;
		} finally {
			//关闭资源
			if (responseStream != null) {
				try {
					responseStream.close();
				} catch (IOException e) {
				}
			}
		}
		return responseData;
	}
	
	//对请求的数据进行Encode
	private byte[] encodeRequestData(byte[] sourceData) {
		// The same getJceKey key is used for decodeResponseData, so request and response share one
		// key.
		return TeaCryptUtil.doTeaEncrypt2(TeaCryptUtil.getJceKey(), sourceData);
	}
	//对返回的数据进行Decode
	private byte[] decodeResponseData(byte[] sourceData) {
		return TeaCryptUtil.doTeadecrypt2(TeaCryptUtil.getJceKey(), sourceData);
	}
	//对请求的数据进行Gzip
	private byte[] gzipRequestData(byte[] sourceData) throws IOException {
		//对请求的数据进行压缩，并返回最新的数据 
		ByteArrayOutputStream ops = null;
		GZIPOutputStream gzipOut = null;
		try {
			ops = new ByteArrayOutputStream();
			gzipOut = new GZIPOutputStream(ops);
			gzipOut.write(sourceData);
			// finish writes the gzip trailer into ops; reading ops before this would give
			// incomplete gzip data.
			gzipOut.finish();
			sourceData = ops.toByteArray();
		} catch (IOException e) {
			throw e;
		} finally {
			if (ops != null) {
				try {
					ops.close();
				} catch (IOException ex) {

				}
			}
			if (gzipOut != null) {
				try {
					gzipOut.close();
				} catch (IOException ex) {
				}
			}
		}
		return sourceData;
	}
	//对返回的数据进行Ungzip
	private byte[] ungzipResonseData(byte[] responseData) throws IOException {
		//如果服务器返回为Gzip的解压缩方式
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPInputStream gzipIs = null;
		byte[] iBuffer = new byte[1024];
		int bytesRead = 0;
		ByteArrayInputStream bis = new ByteArrayInputStream(responseData);
		try {
			gzipIs = new GZIPInputStream(bis);
			// Corrupt or non-gzip input raises IOException here, which run reports as -1.
			while ((bytesRead = gzipIs.read(iBuffer)) > 0) {
				baos.write(iBuffer, 0, bytesRead);
			}
			responseData = baos.toByteArray();
		} catch (IOException e) {
			throw e;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}
			}
			if (gzipIs != null) {
				try {
					gzipIs.close();
				} catch (IOException e) {
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
		}
		return responseData;
	}
	
	/**
	 * Supplies the raw body. run discards its result for GET, and for POST it is gzipped and
	 * encrypted before sending.
	 */
	public abstract byte[] getRequestData();
}
