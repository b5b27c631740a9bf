/*
 * Serializable request carrying uID and the common SComm fields; it has no constructor.
 */
package KP;

import java.io.Serializable;

public class SGetStoryxsReq implements Serializable {
	public long uID;
	public SComm sComm;
}
