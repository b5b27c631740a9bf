/*
 * Small working replacement for the JCE packet codec (not served). A packet is a request id, a
 * servant, a function and named values. encode() writes a 4-byte big-endian length that counts
 * itself, then the packet in Java serialization, so every value keeps its type through
 * encode and decode.
 */
package com.qq.jce.wup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class UniPacket {
	private String mEncodeName = "UTF-8";
	private int mRequestId;
	private String mServantName = "";
	private String mFuncName = "";
	private HashMap<String, Object> mValues = new HashMap<String, Object>();

	public void setEncodeName(String encodeName) {
		mEncodeName = encodeName;
	}

	public void setRequestId(int requestId) {
		mRequestId = requestId;
	}

	public int getRequestId() {
		return mRequestId;
	}

	public void setServantName(String servantName) {
		mServantName = servantName;
	}

	public String getServantName() {
		return mServantName;
	}

	public void setFuncName(String funcName) {
		mFuncName = funcName;
	}

	public String getFuncName() {
		return mFuncName;
	}

	public void put(String name, Object value) {
		mValues.put(name, value);
	}

	public Object get(String name) {
		return mValues.get(name);
	}

	/** A packet to answer this one: same id, servant and function, no values. */
	public UniPacket createResponse() {
		UniPacket response = new UniPacket();
		response.setEncodeName(mEncodeName);
		response.setRequestId(mRequestId);
		response.setServantName(mServantName);
		response.setFuncName(mFuncName);
		return response;
	}

	public byte[] encode() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bytes.write(new byte[4]);
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeInt(mRequestId);
			out.writeUTF(mServantName);
			out.writeUTF(mFuncName);
			out.writeObject(mValues);
			out.close();
			byte[] data = bytes.toByteArray();
			int len = data.length;
			data[0] = (byte) (len >>> 24);
			data[1] = (byte) (len >>> 16);
			data[2] = (byte) (len >>> 8);
			data[3] = (byte) len;
			return data;
		} catch (IOException e) {
			throw new IllegalArgumentException("packet value can't be encoded", e);
		}
	}

	@SuppressWarnings("unchecked")
	public void decode(byte[] data) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, 4, data.length - 4));
		mRequestId = in.readInt();
		mServantName = in.readUTF();
		mFuncName = in.readUTF();
		mValues = (HashMap<String, Object>) in.readObject();
	}
}
