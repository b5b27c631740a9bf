/*
 * Serializable request naming a category by id, together with SComm; it has no constructor.
 */
package KP;

import java.io.Serializable;

public class SGetAlbumsReq implements Serializable {
	public long uCategoryID;
	public SComm sComm;
}
