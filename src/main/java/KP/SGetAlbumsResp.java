/*
 * Serializable response with a total and a list of SAlbum that starts empty.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetAlbumsResp implements Serializable {
	public long uTotal;
	public ArrayList<SAlbum> vecAlbums = new ArrayList<SAlbum>();
}
