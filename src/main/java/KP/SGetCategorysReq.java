/*
 * Serializable request carrying uAgeID and the common SComm fields; it has no constructor.
 */
package KP;

import java.io.Serializable;

public class SGetCategorysReq implements Serializable {
	public long uAgeID;
	public SComm sComm;
}
