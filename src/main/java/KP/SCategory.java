/*
 * Serializable category record: an id, a name that starts empty and a non-null logo file.
 */
package KP;

import java.io.Serializable;

public class SCategory implements Serializable {
	public long uID;
	public String strName = "";
	public SRFile sLogo = new SRFile();
}
