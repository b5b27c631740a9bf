/*
 * Serializable request for one album by id, together with the common SComm fields.
 */
package KP;

import java.io.Serializable;

public class SGetAlbumReq implements Serializable {
	public long uAlbumID;
	public SComm sComm;

	public SGetAlbumReq(long uAlbumID, SComm sComm) {
		this.uAlbumID = uAlbumID;
		this.sComm = sComm;
	}
}
