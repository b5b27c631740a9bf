/*
 * Serializable request for one collection by id, together with the common SComm fields.
 */
package KP;

import java.io.Serializable;

public class SGetCollectionReq implements Serializable {
	public long uID;
	public SComm sComm;

	public SGetCollectionReq(long uID, SComm sComm) {
		this.uID = uID;
		this.sComm = sComm;
	}
}
