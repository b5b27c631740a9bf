/*
 * Serializable request carrying uHomeID and the common SComm fields; it has no constructor.
 */
package KP;

import java.io.Serializable;

public class SGetCoursesReq implements Serializable {
	public long uHomeID;
	public SComm sComm;
}
