package KP;

import java.io.Serializable;

/**
 * Serializable user record holding an id, a name and a picture URL; both strings start empty.
 */
public class SUser implements Serializable {
	public long uID;
	public String strName = "";
	public String strPic = "";
}
