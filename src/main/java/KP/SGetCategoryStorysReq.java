/*
 * Serializable request naming a category by id, together with the common SComm fields.
 */
package KP;

import java.io.Serializable;

public class SGetCategoryStorysReq implements Serializable {
	public long uCategoryID;
	public SComm sComm;
}
