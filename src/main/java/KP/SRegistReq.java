package KP;

import java.io.Serializable;

/**
 * Serializable registration request: five strings that start empty, two int sizes, uBirthday and
 * eGender; it has no constructor, so its fields are set directly.
 */
public class SRegistReq implements Serializable {
	public String strKey = "";
	public String strKeyOld = "";
	public String strMachine = "";
	public String strOS = "";
	public String strOSVer = "";
	public int usHeight;
	public int usWidth;
	public long uBirthday;
	public int eGender;
}
