package KP;

import java.io.Serializable;

/**
 * Serializable file reference: a URL that starts empty, plus uVer and uSize.
 */
public class SRFile implements Serializable {
	public String strUrl = "";
	public long uVer;
	public long uSize;
}
