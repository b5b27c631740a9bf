/*
 * Serializable request carrying uMainlistID, an int uRankID and the common SComm fields, all three
 * set by its constructor.
 */
package KP;

import java.io.Serializable;

public class SGetRankStorysReq implements Serializable {
	public long uMainlistID;
	public int uRankID;
	public SComm sComm;

	public SGetRankStorysReq(long uMainlistID, int uRankID, SComm sComm) {
		this.uMainlistID = uMainlistID;
		this.uRankID = uRankID;
		this.sComm = sComm;
	}
}
