/*
 * Serializable request carrying uMainlistID and the common SComm fields, both set by its
 * constructor.
 */
package KP;

import java.io.Serializable;

public class SGetCollectionsReq implements Serializable {
	public long uMainlistID;
	public SComm sComm;

	public SGetCollectionsReq(long uMainlistID, SComm sComm) {
		this.uMainlistID = uMainlistID;
		this.sComm = sComm;
	}
}
