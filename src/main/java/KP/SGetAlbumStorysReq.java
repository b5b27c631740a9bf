/*
 * Serializable request naming an album by id; it has no constructor, so both fields are set
 * directly.
 */
package KP;

import java.io.Serializable;

public class SGetAlbumStorysReq implements Serializable {
	public long uAlbumID;
	public SComm sComm;
}
