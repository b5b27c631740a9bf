/*
 * Serializable wrapper of one SAlbum; the field starts null, unlike the nested objects of the
 * other records.
 */
package KP;

import java.io.Serializable;

public class SHAlbum implements Serializable {
	public SAlbum sAlbum;
}
