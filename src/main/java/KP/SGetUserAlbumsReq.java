/*
 * Serializable request for one user's albums by user id, together with the common SComm fields.
 */
package KP;

import java.io.Serializable;

public class SGetUserAlbumsReq implements Serializable {
	public long uUserID;
	public SComm sComm;

	public SGetUserAlbumsReq(long uUserID, SComm sComm) {
		this.uUserID = uUserID;
		this.sComm = sComm;
	}
}
