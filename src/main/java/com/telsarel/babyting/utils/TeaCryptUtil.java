package com.telsarel.babyting.utils;

/**
 * TEA (32 rounds, 128-bit key) over 8-byte blocks, each block chained to the one before it. The
 * data is padded to whole blocks with 1 to 8 bytes, each holding the pad length, so any length
 * round-trips.
 */
public class TeaCryptUtil {
	private static final int DELTA = 0x9E3779B9;

	private static final byte[] KEY = {
		0x62, 0x74, 0x2D, 0x68, 0x74, 0x74, 0x70, 0x2D, 0x35, 0x1A, 0x7C, 0x0E, 0x4D, 0x22, 0x69, 0x13 };
	private static final byte[] JCE_KEY = {
		0x62, 0x74, 0x2D, 0x6A, 0x63, 0x65, 0x2D, 0x77, 0x1F, 0x53, 0x08, 0x6E, 0x2B, 0x40, 0x11, 0x7D };

	/** Key of the plain HTTP requests (HttpTask). */
	public static byte[] getKey() {
		return KEY.clone();
	}

	/** Key of the JCE requests (HttpJceTask). */
	public static byte[] getJceKey() {
		return JCE_KEY.clone();
	}

	public static byte[] doTeaEncrypt2(byte[] key, byte[] data) {
		int[] k = toInts(key, 0, 4);
		int pad = 8 - data.length % 8;
		byte[] out = new byte[data.length + pad];
		System.arraycopy(data, 0, out, 0, data.length);
		for (int i = data.length; i < out.length; i++) {
			out[i] = (byte) pad;
		}
		int[] prev = new int[2];
		for (int off = 0; off < out.length; off += 8) {
			int[] v = toInts(out, off, 2);
			v[0] ^= prev[0];
			v[1] ^= prev[1];
			prev = encryptBlock(v, k);
			putInts(prev, out, off);
		}
		return out;
	}

	/** Returns null for data that is not whole blocks or whose padding is wrong. */
	public static byte[] doTeadecrypt2(byte[] key, byte[] data) {
		if (data == null || data.length == 0 || data.length % 8 != 0) {
			return null;
		}
		int[] k = toInts(key, 0, 4);
		byte[] out = new byte[data.length];
		int[] prev = new int[2];
		for (int off = 0; off < data.length; off += 8) {
			int[] c = toInts(data, off, 2);
			int[] v = decryptBlock(c, k);
			v[0] ^= prev[0];
			v[1] ^= prev[1];
			putInts(v, out, off);
			prev = c;
		}
		int pad = out[out.length - 1];
		if (pad < 1 || pad > 8) {
			return null;
		}
		byte[] plain = new byte[out.length - pad];
		System.arraycopy(out, 0, plain, 0, plain.length);
		return plain;
	}

	private static int[] encryptBlock(int[] v, int[] k) {
		int y = v[0], z = v[1], sum = 0;
		for (int i = 0; i < 32; i++) {
			sum += DELTA;
			y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
			z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
		}
		return new int[] { y, z };
	}

	private static int[] decryptBlock(int[] v, int[] k) {
		int y = v[0], z = v[1], sum = DELTA << 5;
		for (int i = 0; i < 32; i++) {
			z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
			y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
			sum -= DELTA;
		}
		return new int[] { y, z };
	}

	private static int[] toInts(byte[] b, int off, int count) {
		int[] r = new int[count];
		for (int i = 0; i < count; i++, off += 4) {
			r[i] = (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | (b[off + 3] & 0xFF);
		}
		return r;
	}

	private static void putInts(int[] v, byte[] b, int off) {
		for (int x : v) {
			b[off++] = (byte) (x >>> 24);
			b[off++] = (byte) (x >>> 16);
			b[off++] = (byte) (x >>> 8);
			b[off++] = (byte) x;
		}
	}
}
